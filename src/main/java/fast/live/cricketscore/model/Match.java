/*
 * Holds everything known about one match: identifiers, the two teams, venue, players, per-innings
 * data, live figures such as run rates and partnership, and the current batsmen, bowlers and
 * commentary lines. Gson fills the annotated fields from JSON keys, several of them abbreviated.
 * Setters let other code assemble or overwrite a match, such as replacing the batsmen, bowlers or
 * commentary lists wholesale. matchResult, matchTitle and extraInfo carry no @Expose annotation
 * and are reached only through their setters and getters here.
 */
package fast.live.cricketscore.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import fast.live.cricketscore.model.commentary.CommentaryItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Match implements Serializable {

    @Expose
    @SerializedName("match_id")
    private String matchId;
    @Expose
    @SerializedName("team1_name")
    private String team1Name;
    @Expose
    @SerializedName("team2_name")
    private String team2Name;
    @Expose
    @SerializedName("series_id")
    private String seriesId;
    @Expose
    @SerializedName("players")
    private List<Player> players;
    /**
     * team1 and team2 use the Player type rather than Team, so a team here is read with Player's
     * fields such as id, name, s_name and flag.
     */
    @Expose
    @SerializedName("team1")
    private Player team1;
    @Expose
    @SerializedName("team2")
    private Player team2;
    @Expose
    @SerializedName("venue")
    private Venue venue;
    /**
     * The JSON key is "Innings" with a capital I; the list has no setter, so getInnings returns
     * null unless the JSON supplied it.
     */
    @Expose
    @SerializedName("Innings")
    private final List<Innings> innings = null;
    @Expose
    @SerializedName("target")
    private String target;
    /**
     * Keys here are short forms: "prtshp" fills partnership, "rrr" fills requiredRunRate and "crr"
     * fills currentRunRate.
     */
    @Expose
    @SerializedName("prtshp")
    private String partnership;
    @Expose
    @SerializedName("last_wkt")
    private String lastWicket;
    @Expose
    @SerializedName("last_wkt_score")
    private String lastWicketScore;
    @Expose
    @SerializedName("last_wkt_name")
    private String lastWicketName;
    /**
     * batTeam and bowTeam hold TeamInfo objects, each of which can carry that team's own innings
     * list.
     */
    @Expose
    @SerializedName("bat_team")
    private TeamInfo batTeam;
    @Expose
    @SerializedName("bow_team")
    private TeamInfo bowTeam;
    @Expose
    @SerializedName("rrr")
    private String requiredRunRate;
    @Expose
    @SerializedName("overs_left")
    private String oversLeft;
    @Expose
    @SerializedName("crr")
    private String currentRunRate;
    @Expose
    @SerializedName("series_name")
    private String seriesName;
    private String matchResult;
    @Expose
    @SerializedName("comm_lines")
    private List<CommentaryItem> commentLines = null;
    /**
     * The current batsmen and bowlers, read from the keys "batsman" and "bowler"; setBatsmen and
     * setBowlers replace the whole list. The BatsmanScore and BowlerScore copy constructors
     * produce objects in the text shape these lists hold.
     */
    @Expose
    @SerializedName("batsman")
    private List<BatsmanScore> batsmen = null;
    @Expose
    @SerializedName("bowler")
    private List<BowlerScore> bowlers = null;
    @Expose
    @SerializedName("data_path")
    private String dataPath;
    /**
     * Starts as an empty ArrayList rather than null, so getCategoryIds can be iterated when the
     * object was built through its constructor and the JSON omitted "srs_category". The getter
     * returns this same list, so changes made through it change the match.
     */
    @Expose
    @SerializedName("srs_category")
    private final List<Integer> categoryIds = new ArrayList<>();

    @Expose
    @SerializedName("header")
    private MatchHeader header;
    @Expose
    @SerializedName("alerts")
    private String alerts;
    private String matchTitle;
    private String extraInfo;

    public void setBowlers(List<BowlerScore> bowlers) {
        this.bowlers = bowlers;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public void setCommentLines(List<CommentaryItem> commentLines) {
        this.commentLines = commentLines;
    }

    public void setCurrentRunRate(String currentRunRate) {
        this.currentRunRate = currentRunRate;
    }

    public void setMatchResult(String matchResult) {
        this.matchResult = matchResult;
    }

    public void setHeader(MatchHeader header) {
        this.header = header;
    }

    public void setMatchId(String matchId) {
        this.matchId = matchId;
    }

    public void setPartnership(String partnership) {
        this.partnership = partnership;
    }

    public void setMatchTitle(String matchTitle) {
        this.matchTitle = matchTitle;
    }

    public void setRequiredRunRate(String requiredRunRate) {
        this.requiredRunRate = requiredRunRate;
    }

    public void setSeriesId(String seriesId) {
        this.seriesId = seriesId;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public void setTeam1(Player team1) {
        this.team1 = team1;
    }

    public void setTeam2(Player team2) {
        this.team2 = team2;
    }

    public TeamInfo getBatTeam() {
        return batTeam;
    }

    public List<BatsmanScore> getBatsmen() {
        return batsmen;
    }

    public TeamInfo getBowTeam() {
        return bowTeam;
    }

    public List<BowlerScore> getBowlers() {
        return bowlers;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public List<CommentaryItem> getCommentLines() {
        return commentLines;
    }

    public String getCurrentRunRate() {
        return currentRunRate;
    }

    public String getMatchResult() {
        return matchResult;
    }

    public MatchHeader getHeader() {
        return header;
    }

    public List<Innings> getInnings() {
        return innings;
    }

    public String getMatchId() {
        return matchId;
    }

    public String getOversLeft() {
        return oversLeft;
    }

    public List<Player> getPlayers() {
        return players;
    }

    public String getPartnership() {
        return partnership;
    }

    public String getMatchTitle() {
        return matchTitle;
    }

    public String getRequiredRunRate() {
        return requiredRunRate;
    }

    public String getSeriesId() {
        return seriesId;
    }

    public String getSeriesName() {
        return seriesName;
    }

    public List<Integer> getCategoryIds() {
        return categoryIds;
    }

    public String getTarget() {
        return target;
    }

    public Player getTeam1() {
        return team1;
    }

    public Player getTeam2() {
        return team2;
    }

    public Venue getVenue() {
        return venue;
    }

    public void setBatTeam(TeamInfo batTeam) {
        this.batTeam = batTeam;
    }

    public void setBatsmen(List<BatsmanScore> batsmen) {
        this.batsmen = batsmen;
    }

    public void setBowTeam(TeamInfo bowTeam) {
        this.bowTeam = bowTeam;
    }
}
