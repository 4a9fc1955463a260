/*
 * Sets up process-wide services when the application starts, and routes taps on push
 * notifications. onCreate loads the native library, registers this object as the push-open
 * handler, then initialises settings, crash reporting, a default font, the cipher keyed from
 * getCode, API URLs, ads and analytics. notificationOpened maps the payload with Gson onto
 * PushMessage and picks an activity to start. The two static fields are state shared with
 * MainActivity: it sets refreshInterval from the remote config and toggles showThanksScreen around
 * exit.
 */
package fast.live.cricketscore;

import android.content.Intent;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.onesignal.OSNotificationAction;
import com.onesignal.OSNotificationOpenResult;
import com.onesignal.OSNotificationPayload;
import com.onesignal.OneSignal;

import fast.live.cricketscore.api.ApiUrls;
import fast.live.cricketscore.model.push.PushData;
import fast.live.cricketscore.model.push.PushMessage;
import fast.live.cricketscore.utilities.AdsManager;
import fast.live.cricketscore.utilities.AesCipher;
import fast.live.cricketscore.utilities.AnalyticsTracker;
import fast.live.cricketscore.utilities.AppSettings;
import fast.live.cricketscore.utilities.CricketUtils;

import androidx.multidex.MultiDexApplication;

import com.android.volley.VolleyLog;
import com.google.gson.Gson;

import io.github.inflationx.calligraphy3.CalligraphyConfig;
import io.github.inflationx.calligraphy3.CalligraphyInterceptor;
import io.github.inflationx.viewpump.ViewPump;

public class AppHandler extends MultiDexApplication implements OneSignal.NotificationOpenedHandler {
    /**
     * Milliseconds between refresh broadcasts. It stays 0 until MainActivity loads the config,
     * which sets it to autoRefresh seconds times 1000.
     */
    public static long refreshInterval;
    /**
     * MainActivity sets this to true in onCreate and to false just before it starts
     * ThanksActivity.
     */
    public static boolean showThanksScreen = true;

    /**
     * Opens the pushed news item, or the store page when the pushed id names an app package.
     */
    @Override
    public void notificationOpened(OSNotificationOpenResult result) {
        // Only the Opened action type leads to navigation; any other action type does nothing.
        OSNotificationAction.ActionType actionType = result.action.type;

        OSNotificationPayload payload = result.notification.payload;
        if (payload != null) {
            // The payload is turned into its JSON text and mapped onto PushMessage, so its data
            // part arrives as PushData, or as null when it is absent.
            PushMessage pushMessage = new Gson().fromJson(payload.toJSONObject().toString(), PushMessage.class);
            PushData pushData = pushMessage.getData();

            if (actionType == OSNotificationAction.ActionType.Opened) {
                if (pushData != null) {
                    // An id containing "com.", "fast." or "watch." counts as a package and opens
                    // its store page. Any other id, e.g. "12345", is a news id for
                    // FullNewsActivity. The "flag" extra makes back from that article go to
                    // MainActivity.
                    if (!pushData.getId().contains("com.") && !pushData.getId().contains("fast.") && !pushData.getId().contains("watch.")) {
                        Intent i = new Intent(getApplicationContext(), FullNewsActivity.class);
                        // NEW_TASK is required because the activity is started from the
                        // application context, not from an activity.
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        i.putExtra("id", pushData.getId());
                        i.putExtra("flag", true);
                        this.startActivity(i);
                    } else {
                        CricketUtils.openAppPage(getApplicationContext(), pushData.getId());
                    }
                } else {
                    Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                    // REORDER_TO_FRONT brings an existing MainActivity forward instead of stacking
                    // a new one.
                    intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT | Intent.FLAG_ACTIVITY_NEW_TASK);
                    this.startActivity(intent);
                }
            }
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        VolleyLog.DEBUG = true;
        VolleyLog.TAG = null;

        // The library must be loaded before getCode is called below, or that native call fails
        // with UnsatisfiedLinkError.
        System.loadLibrary("native");
        OneSignal.Builder oneSignalBuilder = OneSignal.startInit(this);
        oneSignalBuilder.setNotificationOpenedHandler(this);
        oneSignalBuilder.init();
        AppSettings.init(this);

        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true);

        // This font is applied to inflated views only in activities that wrap their base context
        // with ViewPumpContextWrapper, as MainActivity.attachBaseContext does.
        CalligraphyConfig config = new CalligraphyConfig.Builder().setDefaultFontPath("fonts/pnr.ttf").setFontAttrId(R.attr.fontPath).build();
        ViewPump.Builder calligraphy = ViewPump.builder();
        calligraphy.addInterceptor(new CalligraphyInterceptor(config));
        ViewPump.init(calligraphy.build());

        // Init and then the key must both run before MainActivity decrypts the config values.
        AesCipher.init(this);
        AesCipher.getInstance().setKey(getCode());

        ApiUrls.init(this);
        AdsManager.init(this);
        AnalyticsTracker.init(this);
    }

    /**
     * Implemented in the library loaded in onCreate.
     */
    public static native String getCode();
}
