/*
 * Gson builds one entry for each element of a format's batsmen, bowlers or all_rounders list (see
 * RankingData.RoleRankings). The entry doubles as a list row, reporting view type 7.
 */
package fast.live.cricketscore.model.ranking;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import fast.live.cricketscore.model.ViewItem;

/**
 * A player ranking row (view type 7).
 */
public class PlayerRankEntry extends ViewItem {
    /**
     * id, rank and points are JSON integers, so a missing key leaves the field at 0 rather than
     * null.
     */
    @Expose
    @SerializedName("id")
    private int id;
    @Expose
    @SerializedName("rank")
    private int rank;
    @Expose
    @SerializedName("name")
    private String name;
    /**
     * Read from "team_name", not "team".
     */
    @Expose
    @SerializedName("team_name")
    private String teamName;
    @Expose
    @SerializedName("points")
    private int points;

    public int getId() {
        return id;
    }

    public int getRank() {
        return rank;
    }

    public String getName() {
        return name;
    }

    public String getTeamName() {
        return teamName;
    }

    public int getPoints() {
        return points;
    }

    @Override
    public int getViewType() {
        return 7;
    }
}
