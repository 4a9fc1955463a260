package fast.live.cricketscore.models.conveter;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The miniscore's "matchScoreDetails": the status line and the score of each innings so far.
 */
class MatchScoreDetails {
    @SerializedName("status")
    @Expose
    public String status;
    @SerializedName("inningsScoreList")
    @Expose
    public List<InningsScore> inningsScores;
}
