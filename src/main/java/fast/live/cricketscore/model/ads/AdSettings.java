/*
 * Holds the config's on/off switch for each ad network of the live-score screen; a key absent from
 * the JSON leaves its field false.
 */
package fast.live.cricketscore.model.ads;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Ad networks of the live-score screen.
 */
public class AdSettings {
    @Expose
    @SerializedName("facebook")
    public boolean facebook;
    @Expose
    @SerializedName("admob")
    public boolean admob;
    @Expose
    @SerializedName("aof")
    public boolean aof;
    @Expose
    @SerializedName("adMobBanner")
    public boolean adMobBanner;
}
