package fast.live.cricketscore.listeners;

import i.a.a.k_2;
import i.c.d.f;

import org.json.JSONException;

public interface PlayerDataListener {
    /**
     * Delivers the loaded result to the implementer.
     */
    void onResult(k_2 result);

    /**
     * Implementers may throw JSONException while reading the event data.
     */
    void onEventData(String type, f data) throws JSONException;
}
