package fast.live.cricketscore.listeners;

import com.android.volley.NetworkResponse;
import com.google.gson.Gson;

import org.json.JSONException;

public interface PlayerDataListener {
    /**
     * Delivers the loaded result to the implementer.
     */
    void onResult(NetworkResponse result);

    /**
     * Implementers may throw JSONException while reading the event data.
     */
    void onEventData(String type, Gson data) throws JSONException;
}
