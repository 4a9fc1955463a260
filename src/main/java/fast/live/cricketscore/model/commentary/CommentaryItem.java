/*
 * Holds one commentary line, filled either by Gson from the JSON key named on each field or field
 * by field through the setters. Setter names differ from the fields they write: setCommentText,
 * setScore and setRuns fill commentary, teamRuns and overRuns. The striker and non-striker setters
 * fill the batsman1 and batsman2 fields. Team wickets and the bowler's maidens, runs and wickets
 * have no setter of their own and are split out of combined strings.
 */
package fast.live.cricketscore.model.commentary;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One entry of a match's "comm_lines": a ball's commentary, or, when overSummary is set, the
 * end-of-over card. LiveScoreResponse fills the same fields through the setters; batTeamScore,
 * batTeamName and ballNumber are only set by it.
 */
public class CommentaryItem implements Serializable {
    /**
     * Kept as text, like every JSON-mapped field here; nothing is parsed into numbers.
     */
    @Expose
    @SerializedName("o_no")
    private String over;
    @Expose
    @SerializedName("evt")
    private String event;
    @Expose
    @SerializedName("comm")
    private String commentary;
    @Expose
    @SerializedName("o_summary")
    private String overSummary;
    /**
     * Runs of the batting side so far, read from "score"; its wickets are held separately in
     * teamWickets.
     */
    @Expose
    @SerializedName("score")
    private String teamRuns;
    @Expose
    @SerializedName("wkts")
    private String teamWickets;
    /**
     * Read from the "runs" key and written by setRuns, not by setScore.
     */
    @Expose
    @SerializedName("runs")
    private String overRuns;
    @Expose
    @SerializedName("bat1_id")
    private String batsman1Id;
    @Expose
    @SerializedName("bat1_runs")
    private String batsman1Runs;
    @Expose
    @SerializedName("bat1_balls")
    private String batsman1Balls;
    @Expose
    @SerializedName("bat2_id")
    private String batsman2Id;
    @Expose
    @SerializedName("bat2_runs")
    private String batsman2Runs;
    @Expose
    @SerializedName("bat2_balls")
    private String batsman2Balls;
    @Expose
    @SerializedName("bowl_id")
    private String bowlerId;
    @Expose
    @SerializedName("bowl_overs")
    private String bowlerOvers;
    @Expose
    @SerializedName("bowl_maidens")
    private String bowlerMaidens;
    @Expose
    @SerializedName("bowl_runs")
    private String bowlerRuns;
    @Expose
    @SerializedName("bowl_wkts")
    private String bowlerWickets;
    private String batTeamScore;
    private String batTeamName;
    private String ballNumber;

    public String getOver() {
        return over;
    }

    public String getEvent() {
        return event;
    }

    public String getCommentary() {
        return commentary;
    }

    public String getOverSummary() {
        return overSummary;
    }

    public String getTeamRuns() {
        return teamRuns;
    }

    public String getTeamWickets() {
        return teamWickets;
    }

    public String getOverRuns() {
        return overRuns;
    }

    public String getBatsman1Id() {
        return batsman1Id;
    }

    public String getBatsman1Runs() {
        return batsman1Runs;
    }

    public String getBatsman1Balls() {
        return batsman1Balls;
    }

    public String getBatsman2Id() {
        return batsman2Id;
    }

    public String getBatsman2Runs() {
        return batsman2Runs;
    }

    public String getBatsman2Balls() {
        return batsman2Balls;
    }

    public String getBowlerId() {
        return bowlerId;
    }

    public String getBowlerOvers() {
        return bowlerOvers;
    }

    public String getBowlerMaidens() {
        return bowlerMaidens;
    }

    public String getBowlerRuns() {
        return bowlerRuns;
    }

    public String getBowlerWickets() {
        return bowlerWickets;
    }

    /**
     * Writes over, the field Gson fills from "o_no".
     */
    public void setOverNumber(String over) {
        this.over = over;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public void setCommentText(String commentary) {
        this.commentary = commentary;
    }

    public void setOverSummary(String overSummary) {
        this.overSummary = overSummary;
    }

    /**
     * Writes teamRuns only; the matching wickets come from setBatTeamScore.
     */
    public void setScore(String teamRuns) {
        this.teamRuns = teamRuns;
    }

    public void setRuns(String overRuns) {
        this.overRuns = overRuns;
    }

    public void setStrikerId(String batsman1Id) {
        this.batsman1Id = batsman1Id;
    }

    public void setStrikerScore(String batsman1Runs) {
        this.batsman1Runs = batsman1Runs;
    }

    public void setStrikerBalls(String batsman1Balls) {
        this.batsman1Balls = batsman1Balls;
    }

    public void setNonStrikerId(String batsman2Id) {
        this.batsman2Id = batsman2Id;
    }

    public void setNonStrikerScore(String batsman2Runs) {
        this.batsman2Runs = batsman2Runs;
    }

    public void setNonStrikerBalls(String batsman2Balls) {
        this.batsman2Balls = batsman2Balls;
    }

    public void setBowlerId(String bowlerId) {
        this.bowlerId = bowlerId;
    }

    public void setBowlerOvers(String bowlerOvers) {
        this.bowlerOvers = bowlerOvers;
    }

    /**
     * The over's bowler's figures as "maidens-runs-wickets".
     */
    public void setBowlerFigures(String bowlerFigures) {
        // Splits on dashes: "1-24-2" sets maidens 1, runs 24 and wickets 2. The last part is
        // always taken as wickets, so "24-2" sets only wickets to 2 and leaves maidens and runs as
        // they were.
        String[] figures = bowlerFigures.split("-");
        this.bowlerWickets = figures[figures.length - 1];
        if (figures.length == 3) {
            this.bowlerMaidens = figures[0];
            this.bowlerRuns = figures[1];
        }
    }

    /**
     * The batting side's score as "runs-wickets"; the wickets go with the runs setScore gives.
     */
    public void setBatTeamScore(String batTeamScore) {
        // The full string is kept as given; only its wicket part is copied into teamWickets.
        this.batTeamScore = batTeamScore;
        // Keeps the text after the first dash, so "145-3" gives "3". With no dash indexOf returns
        // -1, so the whole string, such as "145", becomes the wickets value.
        this.teamWickets = batTeamScore.substring(batTeamScore.indexOf('-') + 1);
    }

    public void setBatTeamName(String batTeamName) {
        this.batTeamName = batTeamName;
    }

    public void setBallNumber(String ballNumber) {
        this.ballNumber = ballNumber;
    }
}
