package fast.live.cricketscore.listeners;

import com.android.volley.NetworkResponse;
import com.google.gson.Gson;

import org.json.JSONException;

/**
 * The callbacks of CricketUtils.requestJson, for every JSON request of the app.
 */
public interface PlayerDataListener {
    /**
     * Called when the request fails (with the error's response) or the body is empty (with null).
     */
    void onResult(NetworkResponse error);

    /**
     * Called with the response text; implementers may throw JSONException while reading it.
     */
    void onEventData(String json, Gson gson) throws JSONException;
}
