package fast.live.cricketscore.models.conveter;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The toss ("tossResults"); both parts are needed for the toss line.
 */
class TossResults {
    @SerializedName("tossWinnerName")
    @Expose
    public String winnerName;
    @SerializedName("decision")
    @Expose
    public String decision;
}
