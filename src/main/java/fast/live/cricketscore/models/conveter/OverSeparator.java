/*
 * Gson fills the summary attached to an over-break commentary entry. InningsCommentaryResponse
 * collects those entries and passes them to LiveScoreResponse.toOverBreakItems. Every number here
 * is boxed, so a missing key reads as null, and unboxing one without a check throws
 * NullPointerException.
 */
package fast.live.cricketscore.models.conveter;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The summary that an over-break commentary entry carries ("overSeparator").
 */
class OverSeparator {

    @SerializedName("score")
    @Expose
    public Integer score;
    @SerializedName("runs")
    @Expose
    public Integer runs;
    @SerializedName("o_summary")
    @Expose
    public String overSummary;
    /**
     * Names come as lists, while strikerScore and strikerBalls beside them are single values.
     */
    @SerializedName("batStrikerNames")
    @Expose
    public List<String> strikerNames;
    @SerializedName("batStrikerRuns")
    @Expose
    public Integer strikerScore;
    @SerializedName("batStrikerBalls")
    @Expose
    public Integer strikerBalls;
    @SerializedName("batNonStrikerNames")
    @Expose
    public List<String> nonStrikerNames;
    @SerializedName("batNonStrikerRuns")
    @Expose
    public Integer nonStrikerScore;
    @SerializedName("batNonStrikerBalls")
    @Expose
    public Integer nonStrikerBalls;
    @SerializedName("bowlNames")
    @Expose
    public List<String> bowlerNames;
    @SerializedName("bowlWickets")
    @Expose
    public String bowlerFigures;
    /**
     * A Float, so overs such as 3.4 keep their over.ball notation as a decimal number rather than
     * a ball count.
     */
    @SerializedName("bowlOvers")
    @Expose
    public Float bowlerOvers;
    @SerializedName("batTeamName")
    @Expose
    public String batTeamName;
    @SerializedName("batTeamScore")
    @Expose
    public String batTeamScore;
}
