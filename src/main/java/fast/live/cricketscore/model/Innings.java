/*
 * Holds one innings of a match: the batting team name, its batsmen, bowlers, extras and fall of
 * wickets, plus summary strings for score, wickets, overs and the current over. The lists and
 * extras come from the JSON only, while score, wickets, overs and inningsId also have setters so
 * other code can build or patch an innings by hand. getRoundedOvers turns the overs text into a
 * display value.
 */
package fast.live.cricketscore.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import fast.live.cricketscore.model.scorecard.Extras;
import fast.live.cricketscore.model.scorecard.FallOfWicket;

import java.io.Serializable;
import java.util.List;

public class Innings implements Serializable {
    @Expose
    @SerializedName("bat_team_name")
    private String battingTeamName;
    @Expose
    @SerializedName("id")
    private String inningsId;
    /**
     * batsmen, bowlers, extras and fallOfWickets have no setters, so their getters return null
     * unless the JSON supplied the matching key.
     */
    @Expose
    @SerializedName("batsmen")
    private final List<BatsmanScore> batsmen = null;
    @Expose
    @SerializedName("bowlers")
    private final List<BowlerScore> bowlers = null;
    @Expose
    @SerializedName("extras")
    private final Extras extras = null;
    @Expose
    @SerializedName("fow")
    private final List<FallOfWicket> fallOfWickets = null;
    @Expose
    @SerializedName("next_batsman")
    private String nextBatsman;
    @Expose
    @SerializedName("score")
    private String score;
    @Expose
    @SerializedName("wkts")
    private String wickets;
    @Expose
    @SerializedName("overs")
    private String overs;
    @Expose
    @SerializedName("ovr")
    private String currentOver;

    public String getBattingTeamName() {
        return battingTeamName;
    }

    public List<BatsmanScore> getBatsmen() {
        return batsmen;
    }

    public List<BowlerScore> getBowlers() {
        return bowlers;
    }

    public Extras getExtras() {
        return extras;
    }

    public List<FallOfWicket> getFallOfWickets() {
        return fallOfWickets;
    }

    public String getInningsId() {
        return inningsId;
    }

    public String getNextBatsman() {
        return nextBatsman;
    }

    // Overs containing ".6" are rounded up to the next whole over; others are returned as they are.
    public String getRoundedOvers() {
        // Requires overs to be non-null. Example: "19.6" contains ".6", parses to 19.6, and
        // Math.ceil gives 20, returned as "20"; "12.3" is returned unchanged. Any text containing
        // ".6" is parsed, so a non-numeric value containing it throws NumberFormatException.
        if (overs.contains(".6"))
            return String.valueOf((int) Math.ceil(Float.parseFloat(overs)));
        return overs;
    }

    public String getCurrentOver() {
        return currentOver;
    }

    public String getScore() {
        return score;
    }

    public String getWickets() {
        return wickets;
    }

    public void setInningsId(String inningsId) {
        this.inningsId = inningsId;
    }

    public void setOvers(String overs) {
        this.overs = overs;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public void setWickets(String wickets) {
        this.wickets = wickets;
    }
}
