// Stand-in for the app's remote API server (not available here): series area, a series' teams, squads, venues and matches, point tables, rankings, schedules, records and stat tables (data/series.json), computed from the matches and players; serves /api/series/..., /series/{id}/points-table, /api/rankings, /api/schedules, /api/records/top, /api/teams and /stats/...
package server;

import static server.Data.dec;
import static server.Data.obj;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public final class SeriesApi {
    private SeriesApi() {
    }

    static void routes() {
        ApiServer.route("/api/series/{}/teams", r -> known(r.arg(0)) ? obj("items", teams(r.arg(0))) : null);
        ApiServer.route("/api/series/{}/venues", r -> known(r.arg(0)) ? obj("venues", venues(r.arg(0))) : null);
        ApiServer.route("/api/series/{}/matches", r -> known(r.arg(0)) ? obj("matches", matches(r.arg(0), null)) : null);
        ApiServer.route("/api/series/{}/teams/{}/squads", r -> plays(r.arg(0), r.arg(1)) ? squad(r.arg(1)) : null);
        ApiServer.route("/api/series/{}/teams/{}/matches", r -> plays(r.arg(0), r.arg(1)) ? obj("matches", matches(r.arg(0), r.arg(1))) : null);
        ApiServer.route("/series/{}/points-table", r -> known(r.arg(0)) ? pointTable(r.arg(0)) : null);
        ApiServer.route("/api/teams", r -> obj("items", allTeams()));
        ApiServer.route("/api/rankings", r -> data().has("teamRanks") ? rankings() : null);
        ApiServer.route("/api/schedules", r -> data().has("schedules") ? schedules() : null);
        ApiServer.route("/api/records/{}", r -> r.arg(0).equals("top") && data().has("records") ? obj("records", records()) : null);
        ApiServer.route("/stats/{}", r -> r.arg(0).equals("series") && data().has("seriesStats") ? obj("data", obj("series", statTypes(data().getAsJsonArray("seriesStats")))) : null);
        ApiServer.route("/stats/{}/{}", r -> known(r.arg(1)) ? table(r.arg(0), r.arg(1)) : null);
        ApiServer.route("/stats/{}/overallseasons/all", r -> table(r.arg(0), null));
    }

    private static JsonObject data() {
        return Data.area("series");
    }

    private static boolean known(String seriesId) {
        return FeedApi.series(seriesId) != null;
    }

    private static List<JsonObject> seriesMatches(String seriesId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject m : FeedApi.matches()) if (m.get("s").getAsString().equals(seriesId)) list.add(m);
        return list;
    }

    /** The series' teams, in the order they first play. */
    private static Set<String> teamIds(String seriesId) {
        Set<String> ids = new LinkedHashSet<>();
        for (JsonObject m : seriesMatches(seriesId)) for (JsonElement t : m.getAsJsonArray("t")) ids.add(t.getAsString());
        return ids;
    }

    private static boolean plays(String seriesId, String teamId) {
        return known(seriesId) && teamIds(seriesId).contains(teamId);
    }

    private static List<JsonObject> teams(String seriesId) {
        List<JsonObject> list = new ArrayList<>();
        for (String id : teamIds(seriesId)) list.add(FeedApi.team(id, seriesId));
        return list;
    }

    private static List<JsonObject> allTeams() {
        List<JsonObject> list = new ArrayList<>();
        for (String id : PlayerApi.teamIds()) list.add(obj("id", id, "name", PlayerApi.teamName(id), "s_name", PlayerApi.teamShort(id)));
        return list;
    }

    private static List<JsonObject> venues(String seriesId) {
        Set<String> ids = new LinkedHashSet<>();
        for (JsonObject m : seriesMatches(seriesId)) ids.add(m.get("v").getAsString());
        List<JsonObject> list = new ArrayList<>();
        for (String id : ids) list.add(FeedApi.venue(id));
        return list;
    }

    private static List<JsonObject> matches(String seriesId, String teamId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject m : seriesMatches(seriesId)) {
            if (teamId == null || m.getAsJsonArray("t").toString().contains("\"" + teamId + "\"")) list.add(FeedApi.match(m.get("id").getAsString()));
        }
        return list;
    }

    private static JsonArray squad(String teamId) {
        List<JsonObject> list = new ArrayList<>();
        for (String id : PlayerApi.squad(teamId)) list.add(PlayerApi.matchPlayer(id, teamId));
        return Data.arr(list);
    }

    /** {"group":{name:[teams]}} from the finished matches, a group each, or "[]" for a series without a table. */
    private static JsonElement pointTable(String seriesId) {
        JsonObject tables = data().getAsJsonObject("pointTables");
        if (!tables.has(seriesId)) return new JsonArray();
        Map<String, int[]> rows = new LinkedHashMap<>();
        for (String id : teamIds(seriesId)) rows.put(id, new int[8]);
        for (JsonObject m : seriesMatches(seriesId)) {
            if (!FeedApi.finished(m)) continue;
            String winner = FeedApi.winner(m);
            for (JsonElement e : FeedApi.innings(m)) {
                JsonArray inn = e.getAsJsonArray();
                String bat = inn.get(0).getAsString();
                String bowl = m.getAsJsonArray("t").get(0).getAsString().equals(bat) ? m.getAsJsonArray("t").get(1).getAsString() : m.getAsJsonArray("t").get(0).getAsString();
                int balls = inn.get(2).getAsInt() == 10 ? FeedApi.maxBalls(m) : FeedApi.balls(inn.get(3).getAsString());
                rows.get(bat)[4] += inn.get(1).getAsInt();
                rows.get(bat)[5] += balls;
                rows.get(bowl)[6] += inn.get(1).getAsInt();
                rows.get(bowl)[7] += balls;
            }
            for (JsonElement t : m.getAsJsonArray("t")) {
                int[] row = rows.get(t.getAsString());
                row[0]++;
                row[winner == null ? 3 : winner.equals(t.getAsString()) ? 1 : 2]++;
            }
        }
        JsonObject groups = new JsonObject();
        for (String group : tables.getAsJsonObject(seriesId).keySet()) {
            List<String> order = new ArrayList<>();
            for (JsonElement id : tables.getAsJsonObject(seriesId).getAsJsonArray(group)) order.add(id.getAsString());
            order.sort(Comparator.comparingDouble((String id) -> -(rows.get(id)[1] * 2 + rows.get(id)[3] + nrr(rows.get(id)) / 100)));
            List<JsonObject> list = new ArrayList<>();
            for (String id : order) {
                int[] r = rows.get(id);
                double nrr = nrr(r);
                list.add(obj("id", id, "name", PlayerApi.teamName(id), "s_name", PlayerApi.teamShort(id), "group", group,
                        "p", String.valueOf(r[0]), "w", String.valueOf(r[1]), "l", String.valueOf(r[2]), "t", "0", "nr", String.valueOf(r[3]),
                        "points", String.valueOf(r[1] * 2 + r[3]), "nrr", (nrr >= 0 ? "+" : "") + dec(nrr, 3),
                        "captain", PlayerApi.name(PlayerApi.captain(id)), "flag", "1"));
            }
            groups.add(group, Data.arr(list));
        }
        return obj("group", groups);
    }

    private static double nrr(int[] r) {
        return (r[5] == 0 ? 0 : r[4] * 6.0 / r[5]) - (r[7] == 0 ? 0 : r[6] * 6.0 / r[7]);
    }

    /** RankingData: the top ten players of each kind and the teams, a format each. */
    private static JsonObject rankings() {
        JsonObject players = new JsonObject(), teams = new JsonObject();
        String[] kinds = {"batsmen", "bowlers", "all_rounders"};
        for (int f = 0; f < 3; f++) {
            JsonObject byKind = new JsonObject();
            for (int k = 0; k < 3; k++) {
                List<JsonObject> list = new ArrayList<>();
                List<String> ranked = PlayerApi.ranked(f, k);
                for (int i = 0; i < Math.min(10, ranked.size()); i++) {
                    String id = ranked.get(i);
                    list.add(obj("id", Integer.parseInt(id), "rank", i + 1, "name", PlayerApi.name(id),
                            "team_name", PlayerApi.teamName(PlayerApi.nationalTeam(id)), "points", PlayerApi.points(id, f, k)));
                }
                byKind.add(kinds[k], Data.arr(list));
            }
            String format = PlayerApi.FORMATS.get(f);
            players.add(format, byKind);
            List<JsonArray> rows = new ArrayList<>();
            for (JsonElement e : data().getAsJsonObject("teamRanks").getAsJsonArray(format)) rows.add(e.getAsJsonArray());
            rows.sort(Comparator.comparingInt(e -> -e.get(2).getAsInt()));
            List<JsonObject> list = new ArrayList<>();
            for (JsonArray e : rows) {
                list.add(obj("rank", list.size() + 1, "img", e.get(0).getAsString(), "name", PlayerApi.teamName(e.get(0).getAsString()),
                        "matches", e.get(1).getAsInt(), "rating", e.get(2).getAsString(), "points", String.valueOf(e.get(1).getAsInt() * e.get(2).getAsInt())));
            }
            teams.add(format, Data.arr(list));
        }
        return obj("players", players, "teams", teams);
    }

    /** DataSet: the fixtures of every match not finished, with the schedule groups and tabs. */
    private static JsonObject schedules() {
        List<JsonObject> fixtures = new ArrayList<>(), series = new ArrayList<>(), schedules = new ArrayList<>(), items = new ArrayList<>();
        SimpleDateFormat day = new SimpleDateFormat("MMM dd,yyyy", Locale.US), month = new SimpleDateFormat("MMMM yyyy", Locale.US);
        for (JsonObject m : FeedApi.matches()) {
            if (FeedApi.finished(m)) continue;
            JsonArray t = m.getAsJsonArray("t");
            String sid = m.get("s").getAsString();
            Date start = new Date(FeedApi.startSeconds(m) * 1000);
            Date end = new Date(start.getTime() + (m.get("f").getAsString().equals("TEST") ? 4 : 0) * 86400_000L);
            int group = data().getAsJsonObject("scheduleOfCategory").get(String.valueOf(FeedApi.series(sid).get(1).getAsInt())).getAsInt();
            JsonArray venue = FeedApi.venueRow(m.get("v").getAsString());
            fixtures.add(obj("series_id", sid, "match_id", m.get("id").getAsString(), "team1_id", t.get(0).getAsString(), "team2_id", t.get(1).getAsString(),
                    "match_info", PlayerApi.teamName(t.get(0).getAsString()) + " vs " + PlayerApi.teamName(t.get(1).getAsString()) + ", " + m.get("d").getAsString(),
                    "venue", venue.get(0).getAsString() + ", " + venue.get(1).getAsString(), "month", month.format(start),
                    "date_range", day.format(start) + " - " + day.format(end),
                    "schedule_series_ids", List.of(group, data().get("allSchedule").getAsInt()),
                    "team_ids", List.of(Integer.parseInt(t.get(0).getAsString()), Integer.parseInt(t.get(1).getAsString()))));
        }
        for (String id : FeedApi.seriesIds()) series.add(obj("id", id, "name", FeedApi.seriesName(id)));
        List<Integer> groupIds = new ArrayList<>();
        for (JsonElement e : data().getAsJsonArray("items")) {
            items.add(obj("id", e.getAsJsonArray().get(0).getAsInt(), "title", e.getAsJsonArray().get(1).getAsString()));
            groupIds.add(e.getAsJsonArray().get(0).getAsInt());
        }
        for (JsonElement e : data().getAsJsonArray("schedules")) {
            JsonArray s = e.getAsJsonArray();
            schedules.add(obj("id", s.get(0).getAsInt(), "name", s.get(2).getAsString() + " Schedule", "title", s.get(1).getAsString(),
                    "description", s.get(3).getAsString(), "category", s.get(2).getAsString(), "group_ids", groupIds));
        }
        return obj("fixtures", fixtures, "series", series, "teams", allTeams(), "schedules", schedules, "items", items);
    }

    private static List<JsonObject> statTypes(JsonArray keys) {
        List<JsonObject> list = new ArrayList<>();
        JsonObject stats = data().getAsJsonObject("stats");
        for (JsonElement k : keys) {
            String title = stats.getAsJsonArray(k.getAsString()).get(0).getAsString();
            list.add(obj("name", title, "title", title,
                    "url", ApiServer.HOST + "/stats/" + k.getAsString()));
        }
        return list;
    }

    private static JsonObject records() {
        JsonObject records = data().getAsJsonObject("records");
        return obj("types", data().get("recordTypes").getAsString(), "batting", statTypes(records.getAsJsonArray("batting")),
                "bowling", statTypes(records.getAsJsonArray("bowling")), "other", statTypes(records.getAsJsonArray("other")),
                "headers", "", "keys", "", "rows", List.of(), "secondary_rows", List.of(), "alternate_rows", List.of());
    }

    /** A player's figures over the careers (records) or one series' scorecards. */
    static final class Figures {
        final String id;
        String team, versusHigh, versusBest;
        int matches, innings, notOut, runs, balls, hundreds, fifties, fours, sixes, high, bowled, conceded, wickets, bestW, bestR;

        Figures(String id) {
            this.id = id;
        }

        void batting(int r, int b, int f4, int f6, boolean out, String versus) {
            innings++;
            notOut += out ? 0 : 1;
            runs += r;
            balls += b;
            fours += f4;
            sixes += f6;
            hundreds += r >= 100 ? 1 : 0;
            fifties += r >= 50 && r < 100 ? 1 : 0;
            if (r >= high) {
                high = r;
                versusHigh = versus;
            }
        }

        void bowling(int b, int r, int w, String versus) {
            bowled += b;
            conceded += r;
            wickets += w;
            if (w > bestW || w == bestW && r < bestR || versusBest == null) {
                bestW = w;
                bestR = r;
                versusBest = versus;
            }
        }
    }

    private static Map<String, Figures> careers() {
        Map<String, Figures> all = new LinkedHashMap<>();
        for (JsonElement e : Data.area("players").getAsJsonArray("players")) {
            String id = e.getAsJsonArray().get(0).getAsString();
            Figures fig = new Figures(id);
            fig.team = PlayerApi.teamShort(PlayerApi.nationalTeam(id));
            for (int f = 0; f < 3; f++) {
                int[] c = PlayerApi.career(id, f);
                fig.matches += c[0];
                fig.innings += c[1];
                fig.notOut += c[2];
                fig.runs += c[3];
                fig.balls += c[4];
                fig.hundreds += c[6];
                fig.fifties += c[7];
                fig.fours += c[8];
                fig.sixes += c[9];
                fig.bowled += c[10];
                fig.conceded += c[11];
                fig.wickets += c[12];
                if (c[5] > fig.high) fig.high = c[5];
                if (c[13] > fig.bestW) {
                    fig.bestW = c[13];
                    fig.bestR = c[13] * 9 + Integer.parseInt(id) % 13;
                }
            }
            List<String> rivals = new ArrayList<>(data().getAsJsonObject("teamRanks").getAsJsonArray("odi").size());
            for (JsonElement r : data().getAsJsonObject("teamRanks").getAsJsonArray("odi")) rivals.add(r.getAsJsonArray().get(0).getAsString());
            rivals.remove(PlayerApi.nationalTeam(id));
            fig.versusHigh = PlayerApi.teamName(rivals.get(Integer.parseInt(id) % rivals.size()));
            fig.versusBest = PlayerApi.teamName(rivals.get((Integer.parseInt(id) + 2) % rivals.size()));
            all.put(id, fig);
        }
        return all;
    }

    private static Map<String, Figures> seriesFigures(String seriesId) {
        Map<String, Figures> all = new LinkedHashMap<>();
        for (JsonObject m : seriesMatches(seriesId)) {
            List<LiveApi.Inn> inns = LiveApi.play(m);
            if (inns.isEmpty()) continue;
            for (JsonElement t : m.getAsJsonArray("t")) {
                for (String id : PlayerApi.squad(t.getAsString())) {
                    all.computeIfAbsent(id, Figures::new).matches++;
                    all.get(id).team = PlayerApi.teamShort(t.getAsString());
                }
            }
            for (LiveApi.Inn inn : inns) {
                for (LiveApi.Bat bat : inn.bats.values()) {
                    all.get(bat.id).batting(bat.runs, bat.balls, bat.fours, bat.sixes, !bat.out.equals("not out") && !bat.out.equals("batting"), PlayerApi.teamName(inn.fielding));
                }
                for (LiveApi.Bowl bowl : inn.bowls.values()) all.get(bowl.id).bowling(bowl.balls, bowl.runs, bowl.wickets, PlayerApi.teamName(inn.team));
            }
        }
        return all;
    }

    /** The value a stat sorts by; NaN leaves the player out of the table. */
    private static double value(Figures f, String field, boolean bowling) {
        switch (field) {
            case "avg": return bowling ? (f.wickets == 0 ? Double.NaN : (double) f.conceded / f.wickets)
                    : (f.innings - f.notOut == 0 || f.runs == 0 ? Double.NaN : (double) f.runs / (f.innings - f.notOut));
            case "sr": return f.balls < 30 ? Double.NaN : f.runs * 100.0 / f.balls;
            case "econ": return f.bowled < 60 ? Double.NaN : f.conceded * 6.0 / f.bowled;
            case "bbw": return f.bestW == 0 ? Double.NaN : f.bestW * 1000 - f.bestR;
            case "highestscore": return f.innings == 0 ? Double.NaN : f.high;
            default:
                int v = field.equals("runs") ? f.runs : field.equals("hundreds") ? f.hundreds : field.equals("sixes") ? f.sixes
                        : field.equals("fours") ? f.fours : field.equals("wickets") ? f.wickets : f.matches;
                return v == 0 ? Double.NaN : v;
        }
    }

    /** {"stats": StatsData} of one stat: the top ten of the series (or of all careers). */
    private static JsonObject table(String stat, String seriesId) {
        JsonObject stats = data().getAsJsonObject("stats");
        if (!stats.has(stat)) return null;
        JsonArray def = stats.getAsJsonArray(stat);
        boolean bowling = def.get(1).getAsString().equals("bowling");
        String sort = def.get(4).getAsString(), field = sort.replace("-", "");
        List<Figures> list = new ArrayList<>();
        for (Figures f : (seriesId == null ? careers() : seriesFigures(seriesId)).values()) {
            if (!Double.isNaN(value(f, field, bowling))) list.add(f);
        }
        list.sort(Comparator.comparingDouble(f -> (sort.startsWith("-") ? 1 : -1) * value(f, field, bowling)));
        List<JsonObject> rows = new ArrayList<>();
        for (Figures f : list.subList(0, Math.min(10, list.size()))) {
            double avg = value(f, "avg", bowling);
            rows.add(obj("id", Integer.parseInt(f.id), "name", PlayerApi.name(f.id), "team", f.team,
                    "versus", field.equals("bbw") ? f.versusBest : f.versusHigh, "matches", f.matches, "innings", f.innings,
                    "runs", f.runs, "balls", f.balls, "hundreds", f.hundreds, "fifties", f.fifties, "fours", f.fours, "sixes", f.sixes,
                    "wickets", f.wickets, "Overs", f.bowled / 6 + "." + f.bowled % 6, "sr", f.balls == 0 ? "-" : dec(f.runs * 100.0 / f.balls, 2),
                    "avg", Double.isNaN(avg) ? "-" : dec(avg, 2), "highestscore", String.valueOf(f.high),
                    "econ", f.bowled == 0 ? "-" : dec(f.conceded * 6.0 / f.bowled, 2), "bbw", f.bestW + "/" + f.bestR));
        }
        return obj("stats", obj("headers", def.get(2).getAsString(), "keys", def.get(3).getAsString(), "rows", rows,
                "secondary_rows", List.of(), "alternate_rows", List.of()));
    }
}
