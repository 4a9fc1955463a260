package fast.live.cricketscore.models.conveter;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The match result ("result"); only the winner's team id is read.
 */
class MatchResult {
    @SerializedName("winningTeamId")
    @Expose
    public int winningTeamId;
}
