package fast.live.cricketscore.utilities;

import android.content.Context;

/**
 * Screen-view events. No analytics library is in the build, so the events go to the debug log.
 */
public class AnalyticsTracker {
    private static AnalyticsTracker instance;

    public static void init(Context context) {
        if (instance == null) {
            instance = new AnalyticsTracker();
        }
    }

    public static AnalyticsTracker getInstance() {
        return instance;
    }

    public void logLiveScreen(String title, String seriesName) {
        DebugLog.log("Screen: live " + title + " (" + seriesName + ")");
    }

    public void logProfileScreen(String name) {
        DebugLog.log("Screen: profile " + name);
    }
}
