package fast.live.cricketscore.utilities;

import android.util.Log;

/**
 * Debug output of requests and ad events.
 */
public class DebugLog {
    private static final String TAG = "CricketScore";

    public static void log(String message) {
        Log.d(TAG, message);
    }
}
