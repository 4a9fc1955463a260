/*
 * Gson maps the rankings JSON onto nested static classes. Players split by format (test, odi, t20)
 * and then by role into RoleRankings lists of PlayerRankEntry, while teams split only by format,
 * straight into TeamRankEntry lists. Callers pick a table by chaining getters, for example
 * getPlayerRankings().getOdi().getBowlers(). Any object or list missing from the JSON stays null,
 * so each level must be checked before use.
 */
package fast.live.cricketscore.model.ranking;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The rankings response: player tables per format and role, team tables per format.
 */
public class RankingData {
    @Expose
    @SerializedName("players")
    private PlayerRankings playerRankings;
    @Expose
    @SerializedName("teams")
    private TeamRankings teamRankings;

    public PlayerRankings getPlayerRankings() {
        return playerRankings;
    }

    public TeamRankings getTeamRankings() {
        return teamRankings;
    }

    /**
     * Three formats, each holding three role tables, gives nine player tables in all.
     */
    public static class PlayerRankings {
        @Expose
        @SerializedName("test")
        private RoleRankings test;
        @Expose
        @SerializedName("odi")
        private RoleRankings odi;
        @Expose
        @SerializedName("t20")
        private RoleRankings t20;

        public RoleRankings getTest() {
            return test;
        }

        public RoleRankings getOdi() {
            return odi;
        }

        public RoleRankings getT20() {
            return t20;
        }
    }

    /**
     * One format's player tables.
     */
    public static class RoleRankings {
        @Expose
        @SerializedName("batsmen")
        private List<PlayerRankEntry> batsmen;
        @Expose
        @SerializedName("bowlers")
        private List<PlayerRankEntry> bowlers;
        /**
         * The JSON key has an underscore: "all_rounders".
         */
        @Expose
        @SerializedName("all_rounders")
        private List<PlayerRankEntry> allRounders;

        public List<PlayerRankEntry> getBatsmen() {
            return batsmen;
        }

        public List<PlayerRankEntry> getBowlers() {
            return bowlers;
        }

        public List<PlayerRankEntry> getAllRounders() {
            return allRounders;
        }
    }

    /**
     * Teams have no role level: each format maps directly to one list, giving three team tables.
     */
    public static class TeamRankings {
        @Expose
        @SerializedName("test")
        private List<TeamRankEntry> test;
        @Expose
        @SerializedName("odi")
        private List<TeamRankEntry> odi;
        @Expose
        @SerializedName("t20")
        private List<TeamRankEntry> t20;

        public List<TeamRankEntry> getTest() {
            return test;
        }

        public List<TeamRankEntry> getOdi() {
            return odi;
        }

        public List<TeamRankEntry> getT20() {
            return t20;
        }
    }
}
