package fast.live.cricketscore.model.stats;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The stats responses: the records list, the series stat list and a stat table each come under
 * their own key.
 */
public class StatsPayload {
    @Expose
    @SerializedName("records")
    private StatsData records;
    @Expose
    @SerializedName("data")
    private StatsData data;
    @Expose
    @SerializedName("stats")
    private StatsData stats;

    public StatsData getRecords() {
        return records;
    }

    public StatsData getData() {
        return data;
    }

    public StatsData getStats() {
        return stats;
    }
}
