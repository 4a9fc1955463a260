/*
 * Two-phase object. Gson first fills the id and text fields of a schedules fixture. The last four
 * fields carry no @Expose or @SerializedName and are filled through setters by resolving those ids
 * against the DataSet's series and teams lists. Until that step runs, getSeries, getTeams, getDate
 * and getCategory return null, so any reader must come after it.
 */
package fast.live.cricketscore.model.schedule;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Date;
import java.util.List;

/**
 * A scheduled match. series, teams, date and category are not in the JSON: GroupedMatchFragment
 * sets them from the ids.
 */
public class Fixture {
    /**
     * Matches the string id of one Series in DataSet.series.
     */
    @Expose
    @SerializedName("series_id")
    private String seriesId;
    @Expose
    @SerializedName("match_id")
    private String matchId;
    @Expose
    @SerializedName("team1_id")
    private String team1Id;
    @Expose
    @SerializedName("team2_id")
    private String team2Id;
    /**
     * "Team A vs Team B, description".
     */
    @Expose
    @SerializedName("match_info")
    private String matchInfo;
    @Expose
    @SerializedName("venue")
    private String venue;
    @Expose
    @SerializedName("month")
    private String month;
    /**
     * "MMM dd,yyyy - MMM dd,yyyy".
     */
    @Expose
    @SerializedName("date_range")
    private String dateRange;
    /**
     * Integer ids of the ScheduleSeries rows this fixture belongs to. Being a list, it can place
     * the same fixture under several rows.
     */
    @Expose
    @SerializedName("schedule_series_ids")
    private List<Integer> scheduleSeriesIds;
    /**
     * Numeric team ids, while team1Id, team2Id and Team.getId are strings, so matching them
     * against Team needs a conversion on one side.
     */
    @Expose
    @SerializedName("team_ids")
    private List<Integer> teamIds;
    private Series series;
    /**
     * A list rather than two fields, so it holds however many teams the ids resolve to.
     */
    private List<Team> teams;
    /**
     * A parsed Date. The JSON itself only carries text, in month and dateRange.
     */
    private Date date;
    private String category;

    public String getSeriesId() {
        return seriesId;
    }

    public String getMatchId() {
        return matchId;
    }

    public String getTeam1Id() {
        return team1Id;
    }

    public String getTeam2Id() {
        return team2Id;
    }

    public String getMatchInfo() {
        return matchInfo;
    }

    public String getVenue() {
        return venue;
    }

    public String getMonth() {
        return month;
    }

    public String getDateRange() {
        return dateRange;
    }

    public List<Integer> getScheduleSeriesIds() {
        return scheduleSeriesIds;
    }

    public List<Integer> getTeamIds() {
        return teamIds;
    }

    public Series getSeries() {
        return series;
    }

    public void setSeries(Series series) {
        this.series = series;
    }

    public List<Team> getTeams() {
        return teams;
    }

    public void setTeams(List<Team> teams) {
        this.teams = teams;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }
}
