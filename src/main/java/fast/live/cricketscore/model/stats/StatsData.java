/*
 * One class serves two response shapes. A list response fills types and the four StatType lists,
 * while a table response fills headers, keys and the three StatsEntry row lists, and the fields of
 * the other shape stay null. To render a table, split headers and keys on commas, pair them by
 * position, then read each row's value for each key.
 */
package fast.live.cricketscore.model.stats;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Stat lists (records and series) or one stat table. types, headers and keys are
 * comma-separated; headers and keys have the same count, and keys are StatsEntry's JSON keys.
 */
public class StatsData {
    /**
     * Comma-separated like headers and keys, so it must be split before use.
     */
    @Expose
    @SerializedName("types")
    private String types;
    @Expose
    @SerializedName("batting")
    private List<StatType> battingStats;
    @Expose
    @SerializedName("bowling")
    private List<StatType> bowlingStats;
    @Expose
    @SerializedName("other")
    private List<StatType> otherStats;
    @Expose
    @SerializedName("series")
    private List<StatType> seriesStats;
    @Expose
    @SerializedName("headers")
    private String headers;
    /**
     * Pairing is by index: with headers "Runs,Avg" and keys "runs,avg", column 0 is titled Runs
     * and shows each row's runs value.
     */
    @Expose
    @SerializedName("keys")
    private String keys;
    @Expose
    @SerializedName("rows")
    private List<StatsEntry> rows;
    /**
     * Further row sets beside rows. Each is null when the response does not send that key.
     */
    @Expose
    @SerializedName("secondary_rows")
    private List<StatsEntry> secondaryRows;
    @Expose
    @SerializedName("alternate_rows")
    private List<StatsEntry> alternateRows;

    public String getTypes() {
        return types;
    }

    public List<StatType> getBattingStats() {
        return battingStats;
    }

    public List<StatType> getBowlingStats() {
        return bowlingStats;
    }

    public List<StatType> getOtherStats() {
        return otherStats;
    }

    public List<StatType> getSeriesStats() {
        return seriesStats;
    }

    public String getHeaders() {
        return headers;
    }

    public String getKeys() {
        return keys;
    }

    public List<StatsEntry> getRows() {
        return rows;
    }

    public List<StatsEntry> getSecondaryRows() {
        return secondaryRows;
    }

    public List<StatsEntry> getAlternateRows() {
        return alternateRows;
    }
}
