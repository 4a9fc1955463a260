package fast.live.cricketscore.model.ads;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Order and fallbacks of one ad slot (banner or native feed ad).
 */
public class AdSlotSettings {
    @Expose
    @SerializedName("facebookFirst")
    public boolean facebookFirst;
    @Expose
    @SerializedName("fallbackEnabled")
    public boolean fallbackEnabled;
    @Expose
    @SerializedName("firstFallback")
    public boolean firstFallback;
    @Expose
    @SerializedName("secondFallback")
    public boolean secondFallback;
}
