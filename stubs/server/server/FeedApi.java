// Stand-in for the app's remote API server (not available here): feed area, series, venues and matches from data/feed.json; builds the Match JSON (header, teams, innings, computed status and result) and serves GET /api/livematches (the home feed) and /api/matches.
package server;

import static server.Data.obj;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Every answer is computed from the compact match rows of the feed area's data file on each
 * request, rather than read from stored match records: a row's state code, team pair, innings
 * entries (team, runs, wickets, overs) and hour offset become the Match JSON's header, team sides
 * and status line. Start times move with the clock, because startSeconds rounds the current time
 * down to the hour and adds the row's "h" hours. A row with h = -2 therefore always started two
 * hours before the current hour. The home feed keeps only rows whose |h| is at most homeHours,
 * while /api/matches keeps every row.
 */
public final class FeedApi {
    static final List<String> LIVE = List.of("toss", "stump", "inprogress", "rain", "innings break", "lunch", "tea");

    private FeedApi() {
    }

    static void routes() {
        ApiServer.route("/api/livematches", r -> feed(true));
        ApiServer.route("/api/matches", r -> feed(false));
    }

    private static JsonObject data() {
        return Data.area("feed");
    }

    /** The compact matches of data/feed.json. */
    public static List<JsonObject> matches() {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : data().getAsJsonArray("matches")) list.add(e.getAsJsonObject());
        return list;
    }

    public static JsonObject compact(String matchId) {
        for (JsonObject m : matches()) if (m.get("id").getAsString().equals(matchId)) return m;
        return null;
    }

    public static List<String> seriesIds() {
        return new ArrayList<>(data().getAsJsonObject("series").keySet());
    }

    /** A series' row: name, category id; or null. */
    public static JsonArray series(String seriesId) {
        JsonObject all = data().getAsJsonObject("series");
        return all.has(seriesId) ? all.getAsJsonArray(seriesId) : null;
    }

    public static String seriesName(String seriesId) {
        return series(seriesId).get(0).getAsString();
    }

    public static boolean international(JsonObject m) {
        return series(m.get("s").getAsString()).get(1).getAsInt() == 2;
    }

    public static String state(JsonObject m) {
        return m.get("st").getAsString();
    }

    public static boolean finished(JsonObject m) {
        return state(m).equals("complete") || state(m).equals("mom");
    }

    public static boolean live(JsonObject m) {
        return LIVE.contains(state(m));
    }

    public static long startSeconds(JsonObject m) {
        return System.currentTimeMillis() / 1000 / 3600 * 3600 + m.get("h").getAsLong() * 3600;
    }

    public static JsonArray innings(JsonObject m) {
        return m.has("inn") ? m.getAsJsonArray("inn") : new JsonArray();
    }

    public static JsonArray venueRow(String venueId) {
        return data().getAsJsonObject("venues").getAsJsonArray(venueId);
    }

    public static JsonObject venue(String venueId) {
        JsonArray v = venueRow(venueId);
        // Each venue gets the fixed timezone "+00:00" here, whatever its country, and each image
        // URL points back at this server's /images/ route, which answers with a generated
        // placeholder PNG.
        return obj("id", venueId, "name", v.get(0).getAsString(), "location", v.get(1).getAsString() + ", " + v.get(2).getAsString(),
                "country", v.get(2).getAsString(), "timezone", "+00:00", "img", ApiServer.HOST + "/images/venues/" + venueId + ".png");
    }

    /** A team as the matches and series screens read it (model.Player), with its series URL. */
    public static JsonObject team(String teamId, String seriesId) {
        return obj("id", teamId, "name", PlayerApi.teamName(teamId), "s_name", PlayerApi.teamShort(teamId),
                "url", ApiServer.HOST + "/api/series/" + seriesId + "/teams/" + teamId,
                "captain", PlayerApi.name(PlayerApi.captain(teamId)), "flag", "1");
    }

    private static int total(JsonArray innings, String teamId) {
        int runs = 0;
        for (JsonElement e : innings) if (e.getAsJsonArray().get(0).getAsString().equals(teamId)) runs += e.getAsJsonArray().get(1).getAsInt();
        return runs;
    }

    private static String other(JsonObject m, String teamId) {
        JsonArray t = m.getAsJsonArray("t");
        return t.get(0).getAsString().equals(teamId) ? t.get(1).getAsString() : t.get(0).getAsString();
    }

    static int balls(String overs) {
        String[] p = overs.split("\\.");
        return Integer.parseInt(p[0]) * 6 + (p.length > 1 ? Integer.parseInt(p[1]) : 0);
    }

    static int maxBalls(JsonObject m) {
        return m.get("f").getAsString().equals("ODI") ? 300 : m.get("f").getAsString().equals("T20") ? 120 : 0;
    }

    /** The winner of a finished match, or null for a draw or tie. */
    public static String winner(JsonObject m) {
        JsonArray inn = innings(m);
        JsonArray last = inn.get(inn.size() - 1).getAsJsonArray();
        String chasing = last.get(0).getAsString(), other = other(m, chasing);
        int diff = total(inn, other) - total(inn, chasing);
        if (diff < 0) return chasing;
        return diff > 0 && (maxBalls(m) > 0 || last.get(2).getAsInt() == 10) ? other : null;
    }

    /** The status line: a result, a chase, a lead, the toss or the start time. */
    public static String status(JsonObject m) {
        JsonArray inn = innings(m);
        String st = state(m);
        if (st.equals("preview")) {
            return "Starts " + new SimpleDateFormat("EEE, dd MMM, hh:mm a", Locale.US).format(new Date(startSeconds(m) * 1000));
        }
        if (inn.size() == 0) return m.has("toss") ? toss(m) : "";
        JsonArray last = inn.get(inn.size() - 1).getAsJsonArray();
        String batting = last.get(0).getAsString(), other = other(m, batting);
        int diff = total(inn, other) - total(inn, batting);
        if (finished(m)) {
            String winner = winner(m);
            if (winner == null) return diff == 0 ? "Match tied" : "Match drawn";
            return PlayerApi.teamName(winner) + " won by " + (winner.equals(batting) ? (10 - last.get(2).getAsInt()) + " wkts" : diff + " runs");
        }
        if (st.equals("innings break")) {
            return "Innings Break - " + PlayerApi.teamName(other) + " need " + (last.get(1).getAsInt() + 1) + " runs to win";
        }
        if (maxBalls(m) > 0 && inn.size() == 2) {
            return PlayerApi.teamName(batting) + " need " + (diff + 1) + " runs in " + (maxBalls(m) - balls(last.get(3).getAsString())) + " balls";
        }
        if (maxBalls(m) == 0 && inn.size() > 1) {
            String lead = PlayerApi.teamName(batting) + (diff > 0 ? " trail by " + diff : " lead by " + -diff) + " runs";
            return st.equals("stump") ? "Day " + m.get("day").getAsInt() + ": Stumps - " + lead : lead;
        }
        return toss(m).replace(" won the toss and", "");
    }

    static String toss(JsonObject m) {
        JsonArray toss = m.getAsJsonArray("toss");
        return PlayerApi.teamName(toss.get(0).getAsString()) + " won the toss and opt to " + toss.get(1).getAsString();
    }

    private static String stateTitle(String state) {
        switch (state) {
            case "preview": return "Preview";
            case "inprogress": return "In Progress";
            case "innings break": return "Innings Break";
            case "stump": return "Stumps";
            case "toss": return "Toss";
            case "complete": return "Complete";
            default: return "Result";
        }
    }

    /** A team's side of the score: its innings, numbered in match order. */
    private static JsonObject side(JsonObject m, String teamId) {
        List<JsonObject> list = new ArrayList<>();
        JsonArray inn = innings(m);
        for (int i = 0; i < inn.size(); i++) {
            JsonArray e = inn.get(i).getAsJsonArray();
            if (e.get(0).getAsString().equals(teamId)) {
                list.add(obj("id", String.valueOf(i + 1), "score", e.get(1).getAsString(), "wkts", e.get(2).getAsString(), "overs", e.get(3).getAsString()));
            }
        }
        return obj("id", teamId, "name", PlayerApi.teamName(teamId), "innings", list);
    }

    /** The Match JSON every match screen starts from; null for an unknown id. */
    public static JsonObject match(String matchId) {
        JsonObject m = compact(matchId);
        if (m == null) return null;
        String seriesId = m.get("s").getAsString(), st = state(m);
        JsonArray t = m.getAsJsonArray("t");
        long start = startSeconds(m);
        long days = m.get("f").getAsString().equals("TEST") ? 5 : 1;
        JsonObject header = obj("match_desc", m.get("d").getAsString(), "type", m.get("f").getAsString(), "state", st,
                "state_title", stateTitle(st), "status", status(m), "start_time", String.valueOf(start),
                "end_time", String.valueOf(start + days * 8 * 3600), "toss", m.has("toss") ? toss(m) : null,
                "winning_team_id", finished(m) ? winner(m) : null, "mom", st.equals("mom") ? List.of(LiveApi.bestPlayer(m)) : null);
        JsonObject match = obj("match_id", matchId, "series_id", seriesId, "series_name", seriesName(seriesId),
                "srs_category", List.of(1, series(seriesId).get(1).getAsInt()),
                "team1", team(t.get(0).getAsString(), seriesId), "team2", team(t.get(1).getAsString(), seriesId),
                "venue", venue(m.get("v").getAsString()), "header", header);
        JsonArray inn = innings(m);
        if (inn.size() > 0) {
            String batting = inn.get(inn.size() - 1).getAsJsonArray().get(0).getAsString();
            match.add("bat_team", side(m, batting));
            match.add("bow_team", side(m, other(m, batting)));
        }
        return match;
    }

    /** MatchFeed: the home feed holds the matches of the coming and past few days, /matches all. */
    static JsonObject feed(boolean home) {
        List<JsonObject> list = new ArrayList<>();
        int hours = data().get("homeHours").getAsInt();
        for (JsonObject m : matches()) {
            if (!home || Math.abs(m.get("h").getAsInt()) <= hours) list.add(match(m.get("id").getAsString()));
        }
        List<JsonObject> categories = new ArrayList<>();
        for (JsonElement c : data().getAsJsonArray("categories")) {
            categories.add(obj("id", c.getAsJsonArray().get(0).getAsInt(), "title", c.getAsJsonArray().get(1).getAsString()));
        }
        return obj("matches", list, "srs_category", categories);
    }
}
