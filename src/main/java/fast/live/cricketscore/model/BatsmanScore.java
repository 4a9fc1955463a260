/*
 * Represents one batsman's line in a scorecard, keeping every figure as text for display. It maps
 * two JSON shapes: string fields under short keys such as "r", "b", "4s" and "6s", and numeric
 * fields under keys such as "batRuns" and "batBalls". The copy constructor turns an object read in
 * the numeric shape into the text shape.
 */
package fast.live.cricketscore.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BatsmanScore implements Serializable {
    @Expose
    @SerializedName("id")
    private String idText;
    @Expose
    @SerializedName("name")
    private String nameText;
    @Expose
    @SerializedName("strike")
    private String strike;
    @Expose
    @SerializedName("r")
    private String runsText;
    @Expose
    @SerializedName("b")
    private String ballsText;
    @Expose
    @SerializedName("4s")
    private String foursText;
    @Expose
    @SerializedName("6s")
    private String sixesText;
    @Expose
    @SerializedName("out_desc")
    private String outDesc;
    @Expose
    @SerializedName("batId")
    private int batterId;
    @Expose
    @SerializedName("batName")
    private String batterName;
    @Expose
    @SerializedName("batRuns")
    private int batterRuns;
    @Expose
    @SerializedName("batBalls")
    private int batterBalls;
    @Expose
    @SerializedName("batFours")
    private int batterFours;
    @Expose
    @SerializedName("batSixes")
    private int batterSixes;

    /**
     * Converts the source's numeric bat* fields into this object's text fields; for example
     * batterRuns 45 gives runsText "45", and isStriker true gives strike "1" while false gives
     * "0". outDesc is not copied and stays null, the source's own text fields are ignored, and a
     * null source throws NullPointerException.
     */
    public BatsmanScore(BatsmanScore batsmanScore, boolean isStriker) {
        idText = String.valueOf(batsmanScore.batterId);
        nameText = batsmanScore.batterName;
        strike = isStriker ? "1" : "0";
        runsText = String.valueOf(batsmanScore.batterRuns);
        ballsText = String.valueOf(batsmanScore.batterBalls);
        foursText = String.valueOf(batsmanScore.batterFours);
        sixesText = String.valueOf(batsmanScore.batterSixes);
    }

    public String getFoursText() {
        return foursText;
    }

    public String getSixesText() {
        return sixesText;
    }

    public String getBallsText() {
        return ballsText;
    }

    public String getIdText() {
        return idText;
    }

    public String getOutDesc() {
        return outDesc;
    }

    public String getRunsText() {
        return runsText;
    }

    public String getStrike() {
        return strike;
    }
}
