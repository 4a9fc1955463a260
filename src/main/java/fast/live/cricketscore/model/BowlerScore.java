/*
 * Represents one bowler's line in a scorecard with all figures as text. It maps both a string
 * shape under keys "o", "m", "r" and "w" and a numeric shape under keys prefixed "bowl", and the
 * copy constructor converts the numeric shape into the text shape.
 */
package fast.live.cricketscore.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BowlerScore implements Serializable {
    @Expose
    @SerializedName("id")
    private String idText;
    @Expose
    @SerializedName("name")
    private String nameText;
    @Expose
    @SerializedName("o")
    private String oversText;
    @Expose
    @SerializedName("m")
    private String maidensText;
    @Expose
    @SerializedName("r")
    private String runsText;
    /**
     * The "w" key fills wicketsText, which the constructor sets from bowlerWickets.
     */
    @Expose
    @SerializedName("w")
    private String wicketsText;
    @Expose
    @SerializedName("bowlId")
    private int bowlerId;
    @Expose
    @SerializedName("bowlName")
    private String bowlerName;
    @Expose
    @SerializedName("bowlOvs")
    private float bowlerOvers;
    @Expose
    @SerializedName("bowlMaidens")
    private int bowlerMaidens;
    @Expose
    @SerializedName("bowlRuns")
    private int bowlerRuns;
    @Expose
    @SerializedName("bowlWides")
    private int bowlerWides;
    @Expose
    @SerializedName("bowlWkts")
    private int bowlerWickets;

    /**
     * Builds the text fields from the source's numeric ones; for example bowlerOvers 3.4f gives
     * oversText "3.4" and 10f gives "10.0" through Float.toString. bowlerWides has no text
     * counterpart and is dropped, and a null source throws NullPointerException.
     */
    public BowlerScore(BowlerScore bowlerScore) {
        idText = String.valueOf(bowlerScore.bowlerId);
        nameText = bowlerScore.bowlerName;
        oversText = String.valueOf(bowlerScore.bowlerOvers);
        maidensText = String.valueOf(bowlerScore.bowlerMaidens);
        runsText = String.valueOf(bowlerScore.bowlerRuns);
        wicketsText = String.valueOf(bowlerScore.bowlerWickets);
    }

    public String getIdText() {
        return idText;
    }

    public String getMaidensText() {
        return maidensText;
    }

    public String getOversText() {
        return oversText;
    }

    public String getRunsText() {
        return runsText;
    }

    public String getWicketsText() {
        return wicketsText;
    }
}
