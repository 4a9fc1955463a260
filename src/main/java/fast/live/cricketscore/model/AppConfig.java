/*
 * Holds the app-wide settings that Gson fills from a JSON document, each field mapped to the key
 * named in its @SerializedName annotation. Most fields are private and read through getters, while
 * ads, apis and auth are public and can be read or replaced directly. The nested ApiConfig,
 * AuthEntry and FeatureConfig types map the nested "apis", "auth" and "feature" JSON objects. The
 * class only stores values; nothing here validates them or derives one setting from another.
 */
package fast.live.cricketscore.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import fast.live.cricketscore.model.ads.AdsConfig;
import fast.live.cricketscore.model.items.BannerItem;

import java.util.List;

public class AppConfig {
    @Expose
    @SerializedName("isBack")
    private final boolean back = true;
    /**
     * Fields without an initializer, such as slider, default to 0 (numbers), false (booleans) or
     * null (objects and strings) when the JSON leaves their key out.
     */
    @Expose
    @SerializedName("slider")
    private int slider;
    @Expose
    @SerializedName("freshAds")
    private int freshAds;
    @Expose
    @SerializedName("color")
    private final String color = "#FFFFFF";
    @Expose
    @SerializedName("adsColor")
    private final String adsColor = "#FFFFFF";
    @Expose
    @SerializedName("version")
    private int version;
    @Expose
    @SerializedName("reopen")
    private boolean reopen;
    @Expose
    @SerializedName("interstitialCounter")
    private int interstitialCounter;
    @Expose
    @SerializedName("ignoreVersion")
    private int ignoreVersion;
    @Expose
    @SerializedName("message")
    private String message;
    @Expose
    @SerializedName("appPromo")
    private boolean appPromo;
    /**
     * The initializer gives a non-null AdsConfig when the object is built through its constructor
     * and the JSON has no "ads" key.
     */
    @Expose
    @SerializedName("ads")
    public AdsConfig ads = new AdsConfig();
    @Expose
    @SerializedName("apis")
    public ApiConfig apis;
    /**
     * One entry per element of the JSON "auth" array; with no initializer the list is null when
     * that key is absent.
     */
    @Expose
    @SerializedName("auth")
    public List<AuthEntry> auth;
    @Expose
    @SerializedName("feature")
    private FeatureConfig feature;
    @Expose
    @SerializedName("promote")
    private BannerItem promote;
    @Expose
    @SerializedName("autoRefresh")
    private int autoRefresh;
    @Expose
    @SerializedName("border")
    private boolean border;
    @Expose
    @SerializedName("openAds")
    private boolean openAds;
    @Expose
    @SerializedName("boosterServer")
    private boolean boosterServer;
    @Expose
    @SerializedName("bannerSize")
    private boolean bannerSize;
    /**
     * Filled from the JSON key "aof".
     */
    @Expose
    @SerializedName("aof")
    private boolean adsOnFallback;
    @Expose
    @SerializedName("fbOnFail")
    private boolean fbOnFail;
    @Expose
    @SerializedName("adsOnFail")
    private boolean adsOnFail;
    @Expose
    @SerializedName("liveRate")
    private int liveRate;
    @Expose
    @SerializedName("isLoaded")
    private boolean loaded;
    @Expose
    @SerializedName("fbBanner")
    private String fbBanner;
    @Expose
    @SerializedName("fbNative")
    private String fbNative;
    @Expose
    @SerializedName("fbInterstitial")
    private String fbInterstitial;
    @Expose
    @SerializedName("fbAds")
    private boolean fbAds;
    @Expose
    @SerializedName("opBackground")
    private boolean opBackground;
    @Expose
    @SerializedName("series")
    private String series;

    public int getAutoRefresh() {
        return autoRefresh;
    }

    public String getFbBanner() {
        return fbBanner;
    }

    public String getFbInterstitial() {
        return fbInterstitial;
    }

    public String getFbNative() {
        return fbNative;
    }

    public FeatureConfig getFeature() {
        return feature;
    }

    public int getFreshAds() {
        return freshAds;
    }

    public int getIgnoreVersion() {
        return ignoreVersion;
    }

    public int getInterstitialCounter() {
        return interstitialCounter;
    }

    public int getLiveRate() {
        return liveRate;
    }

    public String getMessage() {
        return message;
    }

    public BannerItem getPromote() {
        return promote;
    }

    public String getSeries() {
        return series;
    }

    public int getSlider() {
        return slider;
    }

    public int getVersion() {
        return version;
    }

    public boolean isAppPromo() {
        return appPromo;
    }

    public boolean isBoosterServer() {
        return boosterServer;
    }

    public boolean isBorder() {
        return border;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public boolean isOpenAds() {
        return openAds;
    }

    /**
     * Returns the literal "#FFFFFF" whatever the JSON "color" key held; the color field is not
     * read here.
     */
    public String getDefaultColor() {
        return "#FFFFFF";
    }

    /**
     * Returns the literal "#FFFFFF" without reading adsColor, so the JSON "adsColor" value has no
     * effect on this result.
     */
    public String getDefaultAdsColor() {
        return "#FFFFFF";
    }

    /**
     * Returns true in every case; no JSON key changes it.
     */
    public boolean isExitAdEnabled() {
        return true;
    }

    /**
     * Maps the "apis" object; getBaseUrl returns null when the JSON omits "baseUrl".
     */
    public static class ApiConfig {
        @Expose
        @SerializedName("baseUrl")
        private String baseUrl;

        public String getBaseUrl() {
            return baseUrl;
        }
    }

    /**
     * Maps one element of the "auth" array: a key string, an enabled flag that defaults to false
     * when missing, and a type string.
     */
    public static class AuthEntry {
        @Expose
        @SerializedName("key")
        private String key;
        @Expose
        @SerializedName("enabled")
        private boolean enabled;
        @Expose
        @SerializedName("type")
        private String type;

        public String getKey() {
            return key;
        }

        public String getType() {
            return type;
        }

        public boolean isEnabled() {
            return enabled;
        }
    }

    /**
     * Declared as a non-static inner class, so creating it with new needs an enclosing AppConfig
     * instance.
     */
    public class FeatureConfig {
        @Expose
        @SerializedName("packageName")
        private String packageName;

        public String getPackageName() {
            return packageName;
        }
    }
}
