package fast.live.cricketscore.model.schedule;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The schedules response. Fixtures refer to series, teams and schedule series by id; items are
 * the tab groups a schedule series lists in its group ids.
 */
public class DataSet {
    @Expose
    @SerializedName("fixtures")
    private List<Fixture> fixtures;
    @Expose
    @SerializedName("series")
    private List<Series> series;
    @Expose
    @SerializedName("teams")
    private List<Team> teams;
    @Expose
    @SerializedName("schedules")
    private List<ScheduleSeries> scheduleSeries;
    @Expose
    @SerializedName("items")
    private List<ScheduleItem> items;

    public List<Fixture> getFixtures() {
        return fixtures;
    }

    public List<Series> getSeries() {
        return series;
    }

    public List<Team> getTeams() {
        return teams;
    }

    public List<ScheduleSeries> getScheduleSeries() {
        return scheduleSeries;
    }

    public List<ScheduleItem> getItems() {
        return items;
    }
}
