// Stand-in for the app's remote API server (not available here): live area, plays each innings out ball by ball from the match's compact figures (data/live.json) and serves the match, commentary, overs and scorecard of GET /api/{id}[/commentary|/mini-commentary|/scorecard], /booster/scorecard/{id} and the alternate feed /commentary/{id}[/innings/{n}].
package server;

import static server.Data.dec;
import static server.Data.obj;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

/**
 * No ball-by-ball records exist here. Each innings is rebuilt by play from the row's total,
 * wickets and overs, using a Random seeded with match id * 31 + innings number, so match 1234's
 * second innings always replays from seed 38256 and every route sees the same balls. The details,
 * commentary, overs, scorecard and alternate routes each replay the whole match from scratch on
 * every request and format its result.
 */
public final class LiveApi {
    private LiveApi() {
    }

    static void routes() {
        ApiServer.route("/api/{}", r -> details(r.arg(0)));
        ApiServer.route("/api/{}/commentary", r -> commentary(r.arg(0)));
        ApiServer.route("/api/{}/mini-commentary", r -> overs(r.arg(0)));
        ApiServer.route("/api/{}/scorecard", r -> scorecard(r.arg(0)));
        ApiServer.route("/booster/scorecard/{}", r -> {
            JsonObject m = FeedApi.compact(r.arg(0));
            return m != null && m.get("s").getAsString().equals(r.param("series", "")) ? scorecard(r.arg(0)) : null;
        });
        ApiServer.route("/commentary/{}", r -> alternate(r.arg(0), 0));
        ApiServer.route("/commentary/{}/innings/{}", r -> {
            JsonObject feed = alternate(r.arg(0), Integer.parseInt(r.arg(1)));
            return feed == null ? null : obj("commentary", List.of(feed));
        });
    }

    static final class Bat {
        final String id;
        int runs, balls, fours, sixes;
        String out;

        Bat(String id) {
            this.id = id;
        }
    }

    static final class Bowl {
        final String id;
        int balls, maidens, runs, wickets, wides;

        Bowl(String id) {
            this.id = id;
        }

        String overs() {
            return balls / 6 + (balls % 6 == 0 ? "" : "." + balls % 6);
        }
    }

    /** One delivery: its label ("11.4"), the batter and bowler, and what happened. */
    static final class Ball {
        String label, batter, bowler, kind, out;
        int total, wickets;
    }

    /** One over: its balls as the badges show them, and the figures when it ended. */
    static final class Over {
        int number, runs, total, wickets;
        final List<String> balls = new ArrayList<>();
        final Set<String> batters = new LinkedHashSet<>();
        String bowler;
        String[] bat1, bat2;
        Bowl bowlerFigures;
    }

    /** An innings played out: every ball, the batting and bowling cards, wickets and overs. */
    static final class Inn {
        int number, runs, wickets, legByes, wides, partnershipRuns, partnershipBalls;
        String team, fielding, overs, striker, nonStriker;
        boolean open;
        final List<Ball> balls = new ArrayList<>();
        final List<Over> overList = new ArrayList<>();
        final Map<String, Bat> bats = new LinkedHashMap<>();
        final Map<String, Bowl> bowls = new LinkedHashMap<>();
        final List<JsonObject> fow = new ArrayList<>();
        final List<String> next = new ArrayList<>();
    }

    private static JsonObject data() {
        return Data.area("live");
    }

    /** The match's innings, played out the same way on every call (seeded by match and innings). */
    static List<Inn> play(JsonObject m) {
        List<Inn> list = new ArrayList<>();
        JsonArray inn = FeedApi.innings(m);
        for (int i = 0; i < inn.size(); i++) {
            JsonArray e = inn.get(i).getAsJsonArray();
            String team = e.get(0).getAsString();
            JsonArray t = m.getAsJsonArray("t");
            String fielding = t.get(0).getAsString().equals(team) ? t.get(1).getAsString() : t.get(0).getAsString();
            boolean open = i == inn.size() - 1 && FeedApi.live(m) && !FeedApi.state(m).equals("innings break");
            list.add(play(m, i + 1, team, fielding, e.get(1).getAsInt(), e.get(2).getAsInt(), e.get(3).getAsString(), open));
        }
        return list;
    }

    private static Inn play(JsonObject m, int number, String team, String fielding, int total, int wickets, String overs, boolean open) {
        // The innings' match figures come from the data file, but everything within them is
        // generated from this seed: where wickets fall, how runs are spread over balls, extras and
        // dismissals.
        Random rnd = new Random(Long.parseLong(m.get("id").getAsString()) * 31 + number);
        Inn inn = new Inn();
        inn.number = number;
        inn.team = team;
        inn.fielding = fielding;
        inn.overs = overs;
        inn.open = open;
        int n = FeedApi.balls(overs);
        // Extras are only ever wides and leg byes, sized as extrasPercent of the total. For
        // example, a total of 250 with 6 percent gives 15 extras, with 8 leg byes and 7 wides when
        // there are enough balls. The scorecard reports byes and no-balls as "0" every time.
        int extras = Math.min(total, (int) Math.round(total * data().get("extrasPercent").getAsDouble() / 100));
        int wides = extras / 2, legByes = Math.min(extras - wides, n - wickets);
        wides = extras - legByes;
        // What each legal ball was: runs off the bat, "lb" or "W". The wickets fall after stands
        // as long as the batting order's averages suggest; the last ball of an all-out innings is
        // the last wicket, and a chase never ends on a wicket.
        List<String> order = PlayerApi.squad(team), field = PlayerApi.squad(fielding);
        String[] kind = new String[n];
        double[] stand = new double[wickets + 1];
        double sumStands = 0;
        for (int k = 0; k <= wickets; k++) {
            stand[k] = PlayerApi.row(order.get(Math.min(k + 1, 10))).get(7).getAsDouble() + 2;
            sumStands += k < wickets || wickets < 10 ? stand[k] : 0;
        }
        double reached = 0;
        for (int k = 0; k < wickets; k++) {
            reached += stand[k];
            int at = wickets == 10 && k == 9 ? n - 1 : Math.max(0, Math.min(n - 2, (int) ((n - 1) * reached / sumStands) + rnd.nextInt(5) - 2));
            while (kind[at] != null) at = at == 0 ? n - 2 : at - 1;
            kind[at] = "W";
        }
        for (int l = 0; l < legByes; ) {
            int at = rnd.nextInt(n);
            if (kind[at] == null) {
                kind[at] = "lb";
                l++;
            }
        }
        JsonArray weights = data().getAsJsonObject("weights").getAsJsonArray(m.get("f").getAsString());
        int[] values = {0, 1, 2, 3, 4, 6};
        int[] runs = new int[n];
        List<Integer> scoring = new ArrayList<>();
        int sum = 0;
        for (int j = 0; j < n; j++) {
            if (kind[j] != null) continue;
            scoring.add(j);
            int pick = rnd.nextInt(100), k = 0;
            while (k < 5 && (pick -= weights.get(k).getAsInt()) >= 0) k++;
            runs[j] = values[k];
            sum += runs[j];
        }
        // Nudges single balls up or down the ladder 0-1-2-4-6 until the bat's runs add up.
        int target = total - extras;
        for (int tries = 0; sum != target && !scoring.isEmpty() && tries < 100000; tries++) {
            int j = scoring.get(rnd.nextInt(scoring.size())), v = runs[j];
            int moved = sum < target ? (v == 6 ? 6 : v == 2 || v == 3 ? 4 : v == 4 ? 6 : v + 1) : (v == 0 ? 0 : v == 6 ? 4 : v == 4 ? 2 : v - 1);
            if (Math.abs(target - sum - (moved - v)) < Math.abs(target - sum)) {
                sum += moved - v;
                runs[j] = moved;
            }
        }
        int[] widesBefore = new int[Math.max(n, 1)];
        for (int w = 0; w < wides; w++) widesBefore[rnd.nextInt(Math.max(n, 1))]++;

        // The bowling attack is always the same five members of the fielding squad, taken from its
        // list at indexes 7, 8, 9, 10 and then 6. They rotate in that fixed order, one over each,
        // with no other bowling changes.
        List<String> attack = List.of(field.get(7), field.get(8), field.get(9), field.get(10), field.get(6));
        inn.striker = order.get(0);
        inn.nonStriker = order.get(1);
        inn.bats.put(order.get(0), new Bat(order.get(0)));
        inn.bats.put(order.get(1), new Bat(order.get(1)));
        int nextIn = 2;
        Over over = null;
        int overStart = 0;
        for (int j = 0; j < n; j++) {
            int ball = j % 6 + 1;
            String bowlerId = attack.get(j / 6 % 5);
            Bowl bowl = inn.bowls.computeIfAbsent(bowlerId, Bowl::new);
            if (ball == 1) {
                over = new Over();
                over.number = j / 6 + 1;
                over.bowler = bowlerId;
                inn.overList.add(over);
                overStart = bowl.runs;
            }
            for (int w = 0; w < widesBefore[j]; w++) {
                inn.runs++;
                inn.wides++;
                inn.partnershipRuns++;
                bowl.runs++;
                bowl.wides++;
                over.runs++;
                over.balls.add("wd");
                add(inn, j / 6 + "." + (ball - 1), bowlerId, "wd", null);
            }
            Bat bat = inn.bats.get(inn.striker);
            bat.balls++;
            bowl.balls++;
            inn.partnershipBalls++;
            over.batters.add(inn.striker);
            String label = j / 6 + "." + ball;
            if ("W".equals(kind[j])) {
                inn.wickets++;
                bowl.wickets++;
                // The mode of dismissal is drawn from the data file's weighted "dismissals" list.
                // The {b}, {f} and {k} placeholders are filled with the bowler's surname, a random
                // fielder's surname and the surname of the fielding squad's fifth player.
                bat.out = dismissal(rnd, bowlerId, field);
                inn.fow.add(obj("id", inn.striker, "score", inn.runs + "-" + inn.wickets, "overs", label));
                over.balls.add("W");
                add(inn, label, bowlerId, "W", bat.out);
                inn.partnershipRuns = 0;
                inn.partnershipBalls = 0;
                if (nextIn < order.size()) {
                    inn.striker = order.get(nextIn++);
                    inn.bats.put(inn.striker, new Bat(inn.striker));
                }
            } else if ("lb".equals(kind[j])) {
                inn.runs++;
                inn.legByes++;
                inn.partnershipRuns++;
                over.runs++;
                over.balls.add("lb");
                add(inn, label, bowlerId, "lb", null);
                swap(inn);
            } else {
                int r = runs[j];
                bat.runs += r;
                bat.fours += r == 4 ? 1 : 0;
                bat.sixes += r == 6 ? 1 : 0;
                bowl.runs += r;
                inn.runs += r;
                inn.partnershipRuns += r;
                over.runs += r;
                over.balls.add(String.valueOf(r));
                add(inn, label, bowlerId, String.valueOf(r), null);
                if (r % 2 == 1) swap(inn);
            }
            if (ball == 6 || j == n - 1) {
                over.total = inn.runs;
                over.wickets = inn.wickets;
                over.bat1 = figures(inn.bats.get(inn.striker));
                over.bat2 = figures(inn.bats.get(inn.nonStriker));
                Bowl copy = new Bowl(bowlerId);
                copy.balls = bowl.balls;
                copy.runs = bowl.runs;
                copy.wickets = bowl.wickets;
                copy.maidens = bowl.maidens + (ball == 6 && bowl.runs == overStart ? 1 : 0);
                over.bowlerFigures = copy;
                if (ball == 6) {
                    bowl.maidens = copy.maidens;
                    swap(inn);
                }
            }
        }
        for (Bat bat : inn.bats.values()) if (bat.out == null) bat.out = open ? "batting" : "not out";
        for (int i = nextIn; i < order.size(); i++) inn.next.add(order.get(i));
        return inn;
    }

    private static String[] figures(Bat bat) {
        return bat == null ? new String[]{"", "0", "0"} : new String[]{bat.id, String.valueOf(bat.runs), String.valueOf(bat.balls)};
    }

    private static void add(Inn inn, String label, String bowler, String kind, String out) {
        Ball b = new Ball();
        b.label = label;
        b.batter = inn.striker;
        b.bowler = bowler;
        b.kind = kind;
        b.out = out;
        b.total = inn.runs;
        b.wickets = inn.wickets;
        inn.balls.add(b);
    }

    private static void swap(Inn inn) {
        String s = inn.striker;
        inn.striker = inn.nonStriker;
        inn.nonStriker = s;
    }

    private static String dismissal(Random rnd, String bowler, List<String> field) {
        int pick = rnd.nextInt(100);
        String how = "b {b}";
        for (JsonElement e : data().getAsJsonArray("dismissals")) {
            if ((pick -= e.getAsJsonArray().get(1).getAsInt()) < 0) {
                how = e.getAsJsonArray().get(0).getAsString();
                break;
            }
        }
        String fielder = field.get(rnd.nextInt(field.size()));
        return how.replace("{b}", PlayerApi.surname(bowler)).replace("{f}", PlayerApi.surname(fielder))
                .replace("{k}", PlayerApi.surname(field.get(4)));
    }

    /** The man of the match: the winner's best (runs plus 20 a wicket); anyone's on a draw. */
    static String bestPlayer(JsonObject m) {
        String winner = FeedApi.winner(m), best = null;
        Map<String, Integer> score = new LinkedHashMap<>();
        for (Inn inn : play(m)) {
            for (Bat bat : inn.bats.values()) score.merge(bat.id, bat.runs, Integer::sum);
            for (Bowl bowl : inn.bowls.values()) score.merge(bowl.id, bowl.wickets * 20, Integer::sum);
        }
        for (Map.Entry<String, Integer> e : score.entrySet()) {
            boolean ours = winner == null || PlayerApi.squad(winner).contains(e.getKey());
            if (ours && (best == null || e.getValue() > score.get(best))) best = e.getKey();
        }
        return best;
    }

    /** The match with both squads' players (names for the cards and commentary). */
    static JsonObject details(String matchId) {
        JsonObject match = FeedApi.match(matchId);
        if (match == null) return null;
        List<JsonObject> players = new ArrayList<>();
        for (JsonElement t : FeedApi.compact(matchId).getAsJsonArray("t")) {
            for (String id : PlayerApi.squad(t.getAsString())) players.add(PlayerApi.matchPlayer(id, t.getAsString()));
        }
        match.add("players", Data.arr(players));
        return match;
    }

    private static JsonObject batter(Bat bat, boolean striker) {
        return obj("id", bat.id, "name", PlayerApi.shortName(bat.id), "r", bat.runs, "b", bat.balls, "4s", bat.fours, "6s", bat.sixes,
                "out_desc", bat.out, "strike", striker ? "1" : "0");
    }

    private static JsonObject bowler(Bowl bowl) {
        return obj("id", bowl.id, "name", PlayerApi.shortName(bowl.id), "o", bowl.overs(), "m", bowl.maidens, "r", bowl.runs, "w", bowl.wickets);
    }

    private static String text(String kind, String label) {
        JsonArray texts = data().getAsJsonObject("texts").getAsJsonArray(kind);
        // The flavour text is one of a fixed set per ball kind, chosen by hashing the label plus
        // the match id, so the same ball always gets the same sentence.
        return texts.get(Math.abs(label.hashCode()) % texts.size()).getAsString();
    }

    private static String outcome(Ball b) {
        switch (b.kind) {
            case "0": return "no run";
            case "1": return "1 run";
            case "4": return "FOUR";
            case "6": return "SIX";
            case "W": return "OUT! " + PlayerApi.name(b.batter) + " " + b.out;
            case "lb": return "1 leg bye";
            case "wd": return "wide";
            default: return b.kind + " runs";
        }
    }

    /** Match with the live card: rates, target, partnership, batsmen, bowlers and commentary. */
    static JsonObject commentary(String matchId) {
        JsonObject match = FeedApi.match(matchId);
        if (match == null) return null;
        JsonObject m = FeedApi.compact(matchId);
        List<Inn> inns = play(m);
        if (inns.isEmpty()) return match;
        Inn cur = inns.get(inns.size() - 1);
        int balls = FeedApi.balls(cur.overs), max = FeedApi.maxBalls(m);
        match.addProperty("crr", dec(balls == 0 ? 0 : cur.runs * 6.0 / balls, 2));
        if (cur.open && max > 0) {
            int left = max - balls;
            match.addProperty("overs_left", left / 6 + "." + left % 6);
            if (inns.size() == 2) {
                int need = inns.get(0).runs + 1 - cur.runs;
                match.addProperty("target", String.valueOf(inns.get(0).runs + 1));
                match.addProperty("rrr", dec(left == 0 ? 0 : need * 6.0 / left, 2));
            }
        }
        if (cur.open) match.addProperty("prtshp", cur.partnershipRuns + "(" + cur.partnershipBalls + ")");
        if (!cur.fow.isEmpty()) {
            JsonObject last = cur.fow.get(cur.fow.size() - 1);
            Bat out = cur.bats.get(last.get("id").getAsString());
            match.addProperty("last_wkt_name", PlayerApi.name(out.id));
            match.addProperty("last_wkt_score", out.runs + "(" + out.balls + ")");
        }
        List<JsonObject> batsmen = new ArrayList<>(), bowlers = new ArrayList<>();
        for (String id : new String[]{cur.striker, cur.nonStriker}) {
            if (cur.bats.containsKey(id)) batsmen.add(batter(cur.bats.get(id), cur.open && id.equals(cur.striker)));
        }
        List<Over> overs = cur.overList;
        for (int i = overs.size() - 1; i >= Math.max(0, overs.size() - 2); i--) bowlers.add(bowler(cur.bowls.get(overs.get(i).bowler)));
        match.add("batsman", Data.arr(batsmen));
        match.add("bowler", Data.arr(bowlers));

        List<JsonObject> lines = new ArrayList<>();
        if (!cur.open) lines.add(obj("comm", "<b>" + FeedApi.status(m) + "</b>"));
        int shown = data().get("commentaryOvers").getAsInt();
        for (int i = overs.size() - 1; i >= Math.max(0, overs.size() - shown); i--) {
            Over o = overs.get(i);
            if (o.balls.size() - Collections.frequency(o.balls, "wd") == 6) {
                Bowl f = o.bowlerFigures;
                lines.add(obj("o_no", (o.number - 1) + ".6", "o_summary", String.join(" ", o.balls), "score", o.total, "wkts", o.wickets,
                        "runs", o.runs, "bat1_id", o.bat1[0], "bat1_runs", o.bat1[1], "bat1_balls", o.bat1[2],
                        "bat2_id", o.bat2[0], "bat2_runs", o.bat2[1], "bat2_balls", o.bat2[2], "bowl_id", f.id,
                        "bowl_overs", f.overs(), "bowl_maidens", f.maidens, "bowl_runs", f.runs, "bowl_wkts", f.wickets));
            }
            for (int j = cur.balls.size() - 1; j >= 0; j--) {
                Ball b = cur.balls.get(j);
                if (!b.label.startsWith((o.number - 1) + ".")) continue;
                String event = b.kind.equals("4") ? "FOUR" : b.kind.equals("6") ? "SIX" : b.kind.equals("W") ? "WICKET" : null;
                lines.add(obj("o_no", b.label, "evt", event, "comm", "<b>" + PlayerApi.surname(b.bowler) + " to " + PlayerApi.surname(b.batter)
                        + "</b>, " + outcome(b) + ", " + text(b.kind, b.label + matchId)));
            }
        }
        match.add("comm_lines", Data.arr(lines));
        return match;
    }

    /** CommentaryResponse: the latest innings' overs, the current one first; no list before the first ball. */
    static JsonObject overs(String matchId) {
        JsonObject m = FeedApi.compact(matchId);
        if (m == null) return null;
        List<Inn> inns = play(m);
        List<JsonObject> list = new ArrayList<>();
        if (!inns.isEmpty()) {
            Inn cur = inns.get(inns.size() - 1);
            for (int i = cur.overList.size() - 1; i >= 0; i--) {
                Over o = cur.overList.get(i);
                int legal = o.balls.size() - Collections.frequency(o.balls, "wd");
                list.add(obj("over_num", String.valueOf(o.number), "runs", String.valueOf(o.runs), "balls", o.balls,
                        "overs", (o.number - 1) + "." + legal, "batsmen", o.batters, "bowlers", List.of(o.bowler)));
            }
        }
        return obj("comm_lines", list.isEmpty() ? null : list);
    }

    /** Match with "Innings": every innings' batting and bowling card, extras and wickets. */
    static JsonObject scorecard(String matchId) {
        JsonObject match = details(matchId);
        if (match == null) return null;
        List<JsonObject> cards = new ArrayList<>();
        for (Inn inn : play(FeedApi.compact(matchId))) {
            List<JsonObject> batsmen = new ArrayList<>(), bowlers = new ArrayList<>();
            for (Bat bat : inn.bats.values()) batsmen.add(batter(bat, inn.open && bat.id.equals(inn.striker)));
            for (Bowl bowl : inn.bowls.values()) bowlers.add(bowler(bowl));
            cards.add(obj("id", String.valueOf(inn.number), "bat_team_name", PlayerApi.teamName(inn.team), "score", String.valueOf(inn.runs),
                    "wkts", String.valueOf(inn.wickets), "ovr", inn.overs, "overs", inn.overs, "batsmen", batsmen, "bowlers", bowlers,
                    "extras", obj("total", String.valueOf(inn.legByes + inn.wides), "b", "0", "lb", String.valueOf(inn.legByes),
                            "wd", String.valueOf(inn.wides), "nb", "0"),
                    "fow", inn.fow, "next_batsman", inn.next.isEmpty() ? null : String.join(",", inn.next)));
        }
        match.add("Innings", Data.arr(cards));
        return match;
    }

    /**
     * The alternate feed (LiveScoreResponse): match header, mini score and commentary of one
     * innings (0: the latest).
     */
    static JsonObject alternate(String matchId, int number) {
        JsonObject m = FeedApi.compact(matchId);
        if (m == null) return null;
        List<Inn> inns = play(m);
        if (number > inns.size() || number < 0) return null;
        Inn cur = inns.isEmpty() ? null : inns.get((number == 0 ? inns.size() : number) - 1);
        JsonArray t = m.getAsJsonArray("t");
        JsonObject header = obj("matchId", Integer.parseInt(matchId), "status", FeedApi.status(m), "matchStartTimestamp", FeedApi.startSeconds(m) * 1000,
                "team1", obj("id", t.get(0).getAsString(), "name", PlayerApi.teamName(t.get(0).getAsString()), "s_name", PlayerApi.teamShort(t.get(0).getAsString())),
                "team2", obj("id", t.get(1).getAsString(), "name", PlayerApi.teamName(t.get(1).getAsString()), "s_name", PlayerApi.teamShort(t.get(1).getAsString())));
        if (m.has("toss")) {
            header.add("tossResults", obj("tossWinnerName", PlayerApi.teamName(m.getAsJsonArray("toss").get(0).getAsString()),
                    "decision", m.getAsJsonArray("toss").get(1).getAsString()));
        }
        if (FeedApi.finished(m)) {
            String winner = FeedApi.winner(m);
            header.add("result", obj("winningTeamId", winner == null ? 0 : Integer.parseInt(winner)));
            if (FeedApi.state(m).equals("mom")) header.add("playersOfTheMatch", Data.arr(List.of(obj("name", PlayerApi.name(bestPlayer(m))))));
        }
        List<JsonObject> scores = new ArrayList<>();
        for (int i = inns.size() - 1; i >= 0; i--) {
            Inn inn = inns.get(i);
            scores.add(obj("inningsId", inn.number, "score", inn.runs, "wickets", inn.wickets, "overs", Float.parseFloat(inn.overs),
                    "batTeamId", Integer.parseInt(inn.team), "batTeamName", PlayerApi.teamName(inn.team)));
        }
        JsonObject mini = obj("matchScoreDetails", obj("status", FeedApi.status(m), "inningsScoreList", scores));
        List<JsonObject> list = new ArrayList<>();
        if (cur != null) {
            int balls = FeedApi.balls(cur.overs);
            mini.addProperty("inningsId", cur.number);
            // Rates are rounded to two decimals by multiplying by 600 and dividing by 100. For
            // example, 87 runs off 64 balls gives round(815.625) / 100 = 8.16.
            mini.addProperty("currentRunRate", balls == 0 ? 0 : Math.round(cur.runs * 600.0 / balls) / 100.0);
            if (cur.number == 2 && FeedApi.maxBalls(m) > 0) {
                int left = FeedApi.maxBalls(m) - balls, need = inns.get(0).runs + 1 - cur.runs;
                mini.addProperty("target", inns.get(0).runs + 1);
                mini.addProperty("requiredRunRate", left <= 0 ? 0 : Math.round(need * 600.0 / left) / 100.0);
            }
            mini.add("partnerShip", obj("runs", cur.partnershipRuns, "balls", cur.partnershipBalls));
            StringBuilder recent = new StringBuilder();
            for (Over o : cur.overList.subList(Math.max(0, cur.overList.size() - 3), cur.overList.size())) {
                recent.append(recent.length() == 0 ? "" : " | ").append(String.join(" ", o.balls));
            }
            mini.addProperty("recentOvsStats", recent.toString());
            for (String id : new String[]{cur.striker, cur.nonStriker}) {
                Bat bat = cur.bats.get(id);
                if (bat != null) {
                    mini.add(id.equals(cur.striker) ? "batsmanStriker" : "batsmanNonStriker", obj("batId", Integer.parseInt(id),
                            "batName", PlayerApi.shortName(id), "batRuns", bat.runs, "batBalls", bat.balls, "batFours", bat.fours, "batSixes", bat.sixes));
                }
            }
            Bowl bowl = cur.overList.isEmpty() ? null : cur.bowls.get(cur.overList.get(cur.overList.size() - 1).bowler);
            if (bowl != null) mini.add("bowlerStriker", obj("bowlId", Integer.parseInt(bowl.id), "bowlName", PlayerApi.shortName(bowl.id),
                    "bowlOvs", Float.parseFloat(bowl.overs()), "bowlMaidens", bowl.maidens, "bowlRuns", bowl.runs, "bowlWides", bowl.wides,
                    "bowlWkts", bowl.wickets));
            int shown = data().get("commentaryOvers").getAsInt();
            for (int i = cur.overList.size() - 1; i >= Math.max(0, cur.overList.size() - shown); i--) {
                Over o = cur.overList.get(i);
                Bowl f = o.bowlerFigures;
                // An over-break entry ends each completed over.
                if (o.balls.size() - Collections.frequency(o.balls, "wd") == 6) list.add(obj("event", "over-break", "overNumber", Float.parseFloat((o.number - 1) + ".6"), "inningsId", cur.number,
                        "batTeamName", PlayerApi.teamName(cur.team), "commText", "End of over " + o.number, "commentaryFormats", new JsonArray(),
                        "overSeparator", obj("score", o.total, "runs", o.runs, "o_summary", String.join(" ", o.balls),
                                "batStrikerNames", List.of(PlayerApi.shortName(o.bat1[0].isEmpty() ? cur.striker : o.bat1[0])),
                                "batStrikerRuns", Integer.parseInt(o.bat1[1]), "batStrikerBalls", Integer.parseInt(o.bat1[2]),
                                "batNonStrikerNames", List.of(PlayerApi.shortName(o.bat2[0].isEmpty() ? cur.nonStriker : o.bat2[0])),
                                "batNonStrikerRuns", Integer.parseInt(o.bat2[1]), "batNonStrikerBalls", Integer.parseInt(o.bat2[2]),
                                "bowlNames", List.of(PlayerApi.shortName(f.id)), "bowlWickets", f.maidens + "-" + f.runs + "-" + f.wickets,
                                "bowlOvers", Float.parseFloat(f.overs()), "batTeamName", PlayerApi.teamShort(cur.team),
                                "batTeamScore", o.total + "-" + o.wickets)));
                for (int j = cur.balls.size() - 1; j >= 0; j--) {
                    Ball b = cur.balls.get(j);
                    if (!b.label.startsWith((o.number - 1) + ".")) continue;
                    String event = b.kind.equals("4") ? "FOUR" : b.kind.equals("6") ? "SIX" : b.kind.equals("W") ? "WICKET" : "NONE";
                    // The comment text starts with the literal "B0$", and the commentaryFormats
                    // bold entry maps that token to the bowler's surname, so the bowler's name
                    // appears only through this formatting entry.
                    list.add(obj("event", event, "overNumber", Float.parseFloat(b.label), "ballNbr", j + 1, "inningsId", cur.number,
                            "batTeamName", PlayerApi.teamName(cur.team), "commText", "B0$ to " + PlayerApi.surname(b.batter) + ", " + outcome(b),
                            "commentaryFormats", obj("bold", obj("formatId", List.of("B0$"), "formatValue", List.of(PlayerApi.surname(b.bowler))))));
                }
            }
        }
        return obj("commentaryList", list, "matchHeader", header, "miniscore", mini);
    }
}
