/*
 * Gson fills one row of a stat table. A key absent from a row leaves an int field at 0 and a
 * string field at null, so a 0 count cannot be told apart from a missing column. Counts such as
 * runs, balls and wickets are ints, while rates, averages, overs and best figures stay strings as
 * sent, so no arithmetic or formatting happens here.
 */
package fast.live.cricketscore.model.stats;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One stat table row. The JSON keys are the column tags SeriesStatsAdapter binds ("Overs" too).
 */
public class StatsEntry {
    /**
     * Row id from the "id" key; 0 if absent.
     */
    @Expose
    @SerializedName("id")
    private int id;
    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("team")
    private String team;
    @Expose
    @SerializedName("versus")
    private String versus;
    @Expose
    @SerializedName("matches")
    private int matches;
    @Expose
    @SerializedName("innings")
    private int innings;
    @Expose
    @SerializedName("runs")
    private int runs;
    @Expose
    @SerializedName("balls")
    private int balls;
    @Expose
    @SerializedName("hundreds")
    private int hundreds;
    @Expose
    @SerializedName("fifties")
    private int fifties;
    @Expose
    @SerializedName("fours")
    private int fours;
    @Expose
    @SerializedName("sixes")
    private int sixes;
    @Expose
    @SerializedName("wickets")
    private int wickets;
    /**
     * The JSON key is capitalised "Overs", so a lowercase "overs" key would not fill this field.
     */
    @Expose
    @SerializedName("Overs")
    private String overs;
    /**
     * sr, avg and econ are strings, so their decimal places are whatever the server sends.
     */
    @Expose
    @SerializedName("sr")
    private String strikeRate;
    @Expose
    @SerializedName("avg")
    private String average;
    /**
     * The JSON key is all lowercase, "highestscore", unlike the field name.
     */
    @Expose
    @SerializedName("highestscore")
    private String highestScore;
    @Expose
    @SerializedName("econ")
    private String economy;
    /**
     * Read from "bbw". A string, since bowling figures combine wickets and runs in one value.
     */
    @Expose
    @SerializedName("bbw")
    private String bestBowling;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getTeam() {
        return team;
    }

    public String getVersus() {
        return versus;
    }

    public int getMatches() {
        return matches;
    }

    public int getInnings() {
        return innings;
    }

    public int getRuns() {
        return runs;
    }

    public int getBalls() {
        return balls;
    }

    public int getHundreds() {
        return hundreds;
    }

    public int getFifties() {
        return fifties;
    }

    public int getFours() {
        return fours;
    }

    public int getSixes() {
        return sixes;
    }

    public int getWickets() {
        return wickets;
    }

    public String getOvers() {
        return overs;
    }

    public String getStrikeRate() {
        return strikeRate;
    }

    public String getAverage() {
        return average;
    }

    public String getHighestScore() {
        return highestScore;
    }

    public String getEconomy() {
        return economy;
    }

    public String getBestBowling() {
        return bestBowling;
    }
}
