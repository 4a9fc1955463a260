package fast.live.cricketscore.model.ads;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The config's "ads" object: which network each ad slot tries first and its fallbacks. Every
 * part starts empty (all false), so it is non-null when the JSON lacks it.
 */
public class AdsConfig {
    @Expose
    @SerializedName("banner")
    public AdSlotSettings banner = new AdSlotSettings();
    @Expose
    @SerializedName("nativeAds")
    public AdSlotSettings nativeAds = new AdSlotSettings();
    @Expose
    @SerializedName("nativeSettings")
    public NativeSettings nativeSettings = new NativeSettings();
    @Expose
    @SerializedName("adSettings")
    public AdSettings adSettings = new AdSettings();
}
