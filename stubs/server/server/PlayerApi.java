// Stand-in for the app's remote API server (not available here): players area, teams, squads and players from data/players.json, career figures and ranking points computed from each player's row; serves GET /api/players/{id}, /players/browse and /players/search?q=.
package server;

import static server.Data.dec;
import static server.Data.obj;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class PlayerApi {
    /** Format keys of the player screens, their titles, and the match formats they come from. */
    static final List<String> FORMATS = List.of("test", "odi", "t20");
    static final List<String> TITLES = List.of("Test", "ODI", "T20I");
    static final List<String> MATCH_FORMATS = List.of("TEST", "ODI", "T20");
    private static final double[] AVG = {1.05, 1, 0.75}, SR = {0.62, 1, 1.35}, ECON = {0.55, 1, 1.45}, BOWL_AVG = {1.15, 1, 0.85};

    private PlayerApi() {
    }

    static void routes() {
        ApiServer.route("/api/players/{}", r -> profile(r.arg(0)));
        ApiServer.route("/players/browse", r -> obj("players", browse("")));
        ApiServer.route("/players/search", r -> Data.arr(browse(r.param("q", ""))));
    }

    private static JsonObject data() {
        return Data.area("players");
    }

    /** A team's row: name, short name, country, squad ids in batting order, captain id; or null. */
    public static JsonArray team(String id) {
        JsonObject teams = data().getAsJsonObject("teams");
        return id != null && teams.has(id) ? teams.getAsJsonArray(id) : null;
    }

    public static List<String> teamIds() {
        return new ArrayList<>(data().getAsJsonObject("teams").keySet());
    }

    public static String teamName(String id) {
        return team(id).get(0).getAsString();
    }

    public static String teamShort(String id) {
        return team(id).get(1).getAsString();
    }

    public static List<String> squad(String teamId) {
        List<String> ids = new ArrayList<>();
        for (JsonElement e : team(teamId).get(3).getAsJsonArray()) ids.add(e.getAsString());
        return ids;
    }

    public static String captain(String teamId) {
        return team(teamId).get(4).getAsString();
    }

    /** A player's row (see data/players.json), or null. */
    public static JsonArray row(String playerId) {
        for (JsonElement e : data().getAsJsonArray("players")) {
            if (e.getAsJsonArray().get(0).getAsString().equals(playerId)) return e.getAsJsonArray();
        }
        return null;
    }

    public static String name(String playerId) {
        return row(playerId).get(1).getAsString();
    }

    public static String surname(String playerId) {
        String name = name(playerId);
        return name.substring(name.lastIndexOf(' ') + 1);
    }

    public static String shortName(String playerId) {
        return name(playerId).charAt(0) + " " + surname(playerId);
    }

    /** The national team: the first team whose squad holds the player. */
    public static String nationalTeam(String playerId) {
        for (String id : teamIds()) if (squad(id).contains(playerId)) return id;
        return null;
    }

    /** Index in the national squad: 0-3 batsmen, 4 keeper, 5-6 all-rounders, 7-10 bowlers. */
    static int slot(String playerId) {
        return squad(nationalTeam(playerId)).indexOf(playerId);
    }

    public static String role(String playerId) {
        return data().getAsJsonArray("roles").get(slot(playerId)).getAsString();
    }

    public static String battingStyle(String playerId) {
        return row(playerId).get(2).getAsString().equals("L") ? "Left-hand bat" : "Right-hand bat";
    }

    /** The model.Player shape of the squads and of a match's players. */
    public static JsonObject matchPlayer(String playerId, String teamId) {
        String bowling = row(playerId).get(3).getAsString();
        return obj("id", playerId, "name", name(playerId), "f_name", name(playerId), "s_name", shortName(playerId),
                "role", role(playerId), "style", battingStyle(playerId) + (bowling.isEmpty() ? "" : ", " + bowling),
                "captain", playerId.equals(captain(teamId)) ? "1" : "0", "flag", "0");
    }

    /**
     * Career figures in a format: matches, innings, not outs, runs, balls, highest, 100s, 50s,
     * 4s, 6s, balls bowled, runs conceded, wickets, best wickets.
     */
    public static int[] career(String playerId, int format) {
        JsonArray row = row(playerId);
        int slot = slot(playerId), seed = Integer.parseInt(playerId) * 7 + format;
        int m = row.get(6).getAsJsonArray().get(format).getAsInt();
        boolean bat = slot <= 6, bowler = slot >= 7;
        double[] perMatch = {bat ? 1.75 : 1.5, bat ? 0.95 : 0.55, bat ? 0.9 : 0.35};
        int inns = (int) Math.round(m * perMatch[format]);
        int no = (int) Math.round(inns * (bat ? 0.1 : 0.3));
        double avg = row.get(7).getAsDouble() * AVG[format], sr = row.get(8).getAsDouble() * SR[format];
        int runs = (int) Math.round(avg * (inns - no));
        int high = (int) Math.min(runs, avg * new double[]{4.2, 2.9, 2.2}[format] + seed % 20);
        int hundreds = high >= 100 ? Math.max(1, (int) (inns * Math.pow(avg / 50, 3) * new double[]{0.1, 0.07, 0.01}[format])) : 0;
        int fifties = (int) (inns * avg / 50 * new double[]{0.22, 0.2, 0.12}[format]);
        int balls = sr == 0 ? 0 : (int) Math.round(runs * 100 / sr);
        int fours = (int) (runs * 0.11), sixes = (int) Math.max(0, runs * (sr - 50) / 2500);
        double bowlAvg = row.get(9).getAsDouble() * BOWL_AVG[format], econ = row.get(10).getAsDouble() * ECON[format];
        int bowled = bowlAvg == 0 ? 0 : m * new int[][]{{60, 190}, {24, 52}, {10, 23}}[format][bowler ? 1 : 0];
        int conceded = (int) Math.round(bowled * econ / 6);
        int wickets = bowlAvg == 0 ? 0 : (int) Math.round(conceded / bowlAvg);
        int best = wickets == 0 ? 0 : Math.min(Math.min(wickets, 9), 2 + seed % 4 + (bowler ? 1 : 0));
        return new int[]{m, inns, no, runs, balls, high, hundreds, fifties, fours, sixes, bowled, conceded, wickets, best};
    }

    /** Ranking points: batting (0), bowling (1) or all-round (2); 0 when the player has none. */
    public static int points(String playerId, int format, int kind) {
        int[] c = career(playerId, format);
        if (c[0] == 0) return 0;
        double bat = c[1] - c[2] <= 0 ? 0 : (double) c[3] / (c[1] - c[2]) * 14 + (c[4] == 0 ? 0 : c[3] * 100.0 / c[4] * 2);
        double bowl = c[12] == 0 ? 0 : 30000.0 / ((double) c[11] / c[12]) / (c[11] * 6.0 / c[10]);
        return (int) Math.round(kind == 0 ? bat : kind == 1 ? bowl : slot(playerId) >= 5 && slot(playerId) <= 6 ? Math.sqrt(bat * bowl) * 1.4 : 0);
    }

    /** Players ranked in a format by points of a kind, best first, those with points only. */
    public static List<String> ranked(int format, int kind) {
        List<String> ids = new ArrayList<>();
        for (JsonElement e : data().getAsJsonArray("players")) {
            String id = e.getAsJsonArray().get(0).getAsString();
            if (points(id, format, kind) > 0) ids.add(id);
        }
        ids.sort(Comparator.comparingInt((String id) -> -points(id, format, kind)));
        return ids;
    }

    private static List<JsonObject> browse(String query) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : data().getAsJsonArray("players")) {
            String id = e.getAsJsonArray().get(0).getAsString();
            if (!name(id).toLowerCase(Locale.US).contains(query.toLowerCase(Locale.US))) continue;
            String team = nationalTeam(id);
            list.add(obj("id", id, "name", name(id), "team_name", teamName(team), "team_id", team));
        }
        return list;
    }

    /** PlayerData: profile, rankings, batting and bowling tables, debut and last match. */
    static JsonObject profile(String playerId) {
        JsonArray row = row(playerId);
        if (row == null) return null;
        String team = nationalTeam(playerId);
        List<String> teams = new ArrayList<>();
        for (String id : teamIds()) if (squad(id).contains(playerId)) teams.add(teamName(id));
        JsonObject player = obj("id", playerId, "name", name(playerId), "team_name", teamName(team), "team_id", team,
                "background", "backgrounds/" + team + ".png", "image", "players/" + playerId + ".png",
                "nationality", team(team).get(2).getAsString(), "born", row.get(4).getAsString(),
                "birth_place", row.get(5).getAsString() + ", " + team(team).get(2).getAsString(), "role", role(playerId),
                "styles", obj("batting", battingStyle(playerId), "bowling", row.get(3).getAsString()), "teams", teams);
        String profile = "<style>p{margin:0}</style><p>" + name(playerId) + " is a " + role(playerId).toLowerCase(Locale.US)
                + " from " + row.get(5).getAsString() + " who plays for " + String.join(" and ", teams) + ".</p>";

        JsonObject career = new JsonObject();
        String[] kinds = {"batting", "bowling", "all_round"};
        for (int kind = 0; kind < 3; kind++) {
            JsonObject byFormat = new JsonObject();
            for (int f = 0; f < 3; f++) {
                int rank = ranked(f, kind).indexOf(playerId) + 1;
                int seed = Integer.parseInt(playerId) + f + kind;
                byFormat.add(FORMATS.get(f), rank == 0 ? obj("current", "--", "deviation", "", "trend", "", "best", "--")
                        : obj("current", rank, "deviation", String.valueOf(seed % 4), "trend", seed % 2 == 0 ? "up" : "down",
                        "best", Math.max(1, rank - seed % 5)));
            }
            career.add(kinds[kind], byFormat);
        }

        Map<String, String> batEvents = events("Matches:matches,Innings:innings,Not Out:not_out,Runs:runs,Balls:balls,Highest:highest,Average:average,Strike Rate:strike_rate,100s:hundreds,50s:fifties,4s:fours,6s:sixes");
        Map<String, String> bowlEvents = events("Matches:matches,Balls:balls,Runs:runs,Wickets:wickets,Best:best,Average:average,Economy:economy,Strike Rate:strike_rate");
        JsonObject batStats = new JsonObject(), bowlStats = new JsonObject();
        for (int f = 0; f < 3; f++) {
            int[] c = career(playerId, f);
            if (c[0] == 0) continue;
            batStats.add(FORMATS.get(f), obj("matches", c[0], "innings", c[1], "not_out", c[2], "runs", c[3], "balls", c[4],
                    "highest", c[5], "average", c[1] - c[2] == 0 ? "-" : dec((double) c[3] / (c[1] - c[2]), 2),
                    "strike_rate", c[4] == 0 ? "-" : dec(c[3] * 100.0 / c[4], 2), "hundreds", c[6], "fifties", c[7], "fours", c[8], "sixes", c[9]));
            bowlStats.add(FORMATS.get(f), obj("matches", c[0], "balls", c[10], "runs", c[11], "wickets", c[12],
                    "best", c[12] == 0 ? "-" : c[13] + "/" + (c[13] * 9 + Integer.parseInt(playerId) % 13),
                    "average", c[12] == 0 ? "-" : dec((double) c[11] / c[12], 2), "economy", c[10] == 0 ? "-" : dec(c[11] * 6.0 / c[10], 2),
                    "strike_rate", c[12] == 0 ? "-" : dec((double) c[10] / c[12], 1)));
        }
        // format_keys name the stat tables' columns; formats name the career rows, keyed like
        // debut and last_played (t20i). A player with no matches gets no batting and bowling.
        List<String> keys = new ArrayList<>(), formats = new ArrayList<>(), titles = new ArrayList<>();
        for (int f = 0; f < 3; f++) {
            if (batStats.has(FORMATS.get(f))) {
                keys.add(FORMATS.get(f));
                formats.add(f == 2 ? "t20i" : FORMATS.get(f));
                titles.add(TITLES.get(f));
            }
        }
        return obj("player", player, "profile", profile, "career", career,
                "batting", keys.isEmpty() ? null : obj("stats", batStats, "events", batEvents.keySet(), "event_keys", batEvents.values()),
                "bowling", keys.isEmpty() ? null : obj("stats", bowlStats, "events", bowlEvents.keySet(), "event_keys", bowlEvents.values()),
                "formats", formats, "format_keys", keys, "format_titles", titles,
                "debut", matchPlaces(playerId, keys, true), "last_played", matchPlaces(playerId, keys, false));
    }

    private static Map<String, String> events(String pairs) {
        Map<String, String> map = new LinkedHashMap<>();
        for (String pair : pairs.split(",")) map.put(pair.split(":")[0], pair.split(":")[1]);
        return map;
    }

    /**
     * Per format (keys test, odi, t20i), the venue of the player's first (debut) or latest
     * finished match in the data set; "[]" when there is none, as the app expects.
     */
    private static JsonElement matchPlaces(String playerId, List<String> formats, boolean first) {
        JsonObject places = new JsonObject();
        for (String format : formats) {
            JsonObject found = null;
            for (JsonObject m : FeedApi.matches()) {
                boolean plays = false;
                for (JsonElement t : m.getAsJsonArray("t")) plays |= squad(t.getAsString()).contains(playerId);
                if (plays && FeedApi.finished(m) && m.get("f").getAsString().equals(MATCH_FORMATS.get(FORMATS.indexOf(format)))
                        && FeedApi.international(m)
                        && (found == null || (m.get("h").getAsInt() < found.get("h").getAsInt()) == first)) found = m;
            }
            if (found != null) {
                JsonArray venue = FeedApi.venueRow(found.get("v").getAsString());
                places.add(format.equals("t20") ? "t20i" : format, obj("venue", venue.get(0).getAsString(), "city", venue.get(1).getAsString()));
            }
        }
        return places.size() == 0 ? new JsonArray() : places;
    }
}
