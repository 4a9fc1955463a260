package fast.live.cricketscore.model.ads;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Native ads of the home feed: on/off, first network and fallbacks.
 */
public class NativeSettings {
    @Expose
    @SerializedName("enabled")
    public boolean enabled;
    @Expose
    @SerializedName("facebookFirst")
    public boolean facebookFirst;
    @Expose
    @SerializedName("facebookFallback")
    public boolean facebookFallback;
    @Expose
    @SerializedName("adMobFallback")
    public boolean adMobFallback;
}
