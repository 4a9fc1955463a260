/*
 * Gson model of one innings total in the match score details. buildInningsDetail picks an entry by
 * inningsId and copies its score, wickets, overs and batting team into an Innings and a TeamInfo.
 */
package fast.live.cricketscore.models.conveter;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

class InningsScore {
    @SerializedName("inningsId")
    @Expose
    public int inningsId;
    @SerializedName("score")
    @Expose
    public int score;
    @SerializedName("wickets")
    @Expose
    public int wickets;
    @SerializedName("overs")
    @Expose
    public float overs;
    @SerializedName("batTeamId")
    @Expose
    public int batTeamId;
    @SerializedName("batTeamName")
    @Expose
    public String batTeamName;
}
