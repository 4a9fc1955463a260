package fast.live.cricketscore.models.conveter;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The current partnership ("partnerShip"), shown as "runs (balls)".
 */
class PartnershipInfo {
    @SerializedName("runs")
    @Expose
    public int runs;
    @SerializedName("balls")
    @Expose
    public int balls;
}
