/*
 * Keeps the app's settings in the default SharedPreferences through one shared instance. init must
 * run before getInstance returns anything but null, and later init calls keep the first instance
 * and its context. Each setter puts one key through the shared editor and applies it. Each getter
 * reads the same key with its own fallback, and some fallbacks come from string resources or the
 * package name.
 */
package fast.live.cricketscore.utilities;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import fast.live.cricketscore.R;

public class AppSettings {
    /**
     * Null until init is first called; nothing in this class replaces it afterwards.
     */
    private static AppSettings instance;
    private final SharedPreferences prefs;
    /**
     * One editor serves every setter. Each put is followed by apply, so the change is visible to
     * the next read at once while the disk write happens in the background.
     */
    private final SharedPreferences.Editor editor;
    private final Context context;

    private AppSettings(Context context) {
        this.context = context;
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        editor = prefs.edit();
        editor.apply();
    }

    public static AppSettings getInstance() {
        return instance;
    }

    /**
     * Only the first call creates the instance; a context passed in a later call is ignored.
     */
    public static void init(Context context) {
        if (instance == null) {
            instance = new AppSettings(context);
        }
    }

    /**
     * Writes the same "liveRate" key that getRefreshInterval reads.
     */
    public void setLiveRate(int liveRate) {
        editor.putInt("liveRate", liveRate).apply();
    }

    public void setMessage(String message) {
        editor.putString("message", message).apply();
    }

    public void setPackageName(String packageName) {
        editor.putString("packageName", packageName).apply();
    }

    public void setSeries(String series) {
        editor.putString("series", series).apply();
    }

    public void setSlider(boolean slider) {
        editor.putBoolean("slider", slider).apply();
    }

    public void setVersion(int version) {
        editor.putInt("version", version).apply();
    }


    public boolean isBoosterServer() {
        return prefs.getBoolean("boosterServer", false);
    }

    public String getFbBanner() {
        // Until a value is set, the fallback is the fb_banner string resource; the interstitial
        // and native getters below work the same way with their own resources.
        return prefs.getString("fbBanner", context.getString(R.string.fb_banner));
    }

    public String getFbInterstitial() {
        return prefs.getString("fbInterstitial", context.getString(R.string.fb_interstitial));
    }

    public String getFbNative() {
        return prefs.getString("fbNative", context.getString(R.string.fb_native_feed));
    }

    public int getFreshAds() {
        return prefs.getInt("freshAds", 1);
    }

    public int getInterstitialCounter() {
        return prefs.getInt("interstitialCounter", 3);
    }

    public String getLang() {
        return prefs.getString("lang", "english");
    }

    public int getRefreshInterval() {
        // Reads the "liveRate" key written by setLiveRate, giving 15 when it was never set.
        return prefs.getInt("liveRate", 15);
    }

    public String getMessage() {
        return prefs.getString("message", "");
    }

    public String getPackageName() {
        // Falls back to this app's own package name.
        return prefs.getString("packageName", context.getPackageName());
    }

    public String getSeries() {
        // Falls back to "3472", the same literal as CricketUtils.defaultSeries.
        return prefs.getString("series", "3472");
    }

    public boolean isForce() {
        return prefs.getBoolean("isForce", false);
    }

    public boolean isLoaded() {
        return prefs.getBoolean("isLoaded", false);
    }

    public boolean isSlider() {
        // Unlike the other boolean settings here, this one defaults to true.
        return prefs.getBoolean("slider", true);
    }

    public void setAutoRefresh(int autoRefresh) {
        editor.putInt("autoRefresh", autoRefresh).apply();
    }

    public void setBoosterServer(boolean boosterServer) {
        editor.putBoolean("boosterServer", boosterServer).apply();
    }

    public void setFbBanner(String fbBanner) {
        editor.putString("fbBanner", fbBanner).apply();
    }

    public void setFbInterstitial(String fbInterstitial) {
        editor.putString("fbInterstitial", fbInterstitial).apply();
    }

    public void setFbNative(String fbNative) {
        editor.putString("fbNative", fbNative).apply();
    }

    public void setForce(boolean isForce) {
        editor.putBoolean("isForce", isForce).apply();
    }

    public void setFreshAds(int freshAds) {
        editor.putInt("freshAds", freshAds).apply();
    }

    public void setInterstitialCounter(int interstitialCounter) {
        editor.putInt("interstitialCounter", interstitialCounter).apply();
    }

    public void setLoaded(boolean isLoaded) {
        editor.putBoolean("isLoaded", isLoaded).apply();
    }

    public void setLang(String lang) {
        editor.putString("lang", lang).apply();
    }
}
