/*
 * Gson model of the feed's match header. toMatchHeader and toMatchDetail read its teams, toss,
 * first player of the match, result and status. They also turn matchStartTimestamp into seconds by
 * dividing it by 1000. Primitive fields stay zero when their key is absent.
 */
package fast.live.cricketscore.models.conveter;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import fast.live.cricketscore.model.Player;

import java.util.List;

class MatchHeader {
    @SerializedName("matchId")
    @Expose
    public int matchId;
    @SerializedName("team1")
    @Expose
    public Player team1;
    @SerializedName("team2")
    @Expose
    public Player team2;
    @SerializedName("tossResults")
    @Expose
    public TossResults tossResults;
    @SerializedName("playersOfTheMatch")
    @Expose
    public List<PlayerOfMatch> playersOfTheMatch;
    @SerializedName("result")
    @Expose
    public MatchResult result;
    @SerializedName("status")
    @Expose
    public String status;
    @SerializedName("matchStartTimestamp")
    @Expose
    public long matchStartTimestamp;
}
