/*
 * Gson fills the five counts from an innings' extras object as strings, so they can be shown
 * unchanged without number parsing. Serializable lets Java serialization carry the object.
 */
package fast.live.cricketscore.model.scorecard;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * An innings' extras, as the scorecard's "extras" object gives them.
 */
public class Extras implements Serializable {
    @Expose
    @SerializedName("total")
    private String total;
    /**
     * The short JSON keys b, lb, wd and nb map to byes, legByes, wides and noBalls.
     */
    @Expose
    @SerializedName("b")
    private String byes;
    @Expose
    @SerializedName("lb")
    private String legByes;
    @Expose
    @SerializedName("wd")
    private String wides;
    @Expose
    @SerializedName("nb")
    private String noBalls;

    public String getTotal() {
        return total;
    }

    public String getByes() {
        return byes;
    }

    public String getLegByes() {
        return legByes;
    }

    public String getWides() {
        return wides;
    }

    public String getNoBalls() {
        return noBalls;
    }
}
