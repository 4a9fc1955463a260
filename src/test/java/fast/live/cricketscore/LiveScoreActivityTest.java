// The live-score screen's jobs, reached by tapping a match on the Home tab, against the stand-in API server.
package fast.live.cricketscore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.util.TimeZone;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import fast.live.cricketscore.fragments2.InfoFragment;
import fast.live.cricketscore.fragments2.LiveScoreFragment;
import fast.live.cricketscore.fragments2.OversFragment;
import fast.live.cricketscore.fragments2.ScorecardFragment;
import fast.live.cricketscore.model.Player;
import server.ApiServer;
import server.Data;

public class LiveScoreActivityTest extends AppTestBase {
    private static final String LIVE = "Mumbai Mariners need 79 runs in 50 balls", WON = "Mumbai Mariners won by 13 runs";
    private static final String INN = "feed/matches/3/inn/1";

    private void open(String row) {
        launch("Premier T20 League 2026");
        if (host.find(row) == null) host.scroll(1);
        host.tap(row);
        see("Info");
    }

    private String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private String text(int id) {
        return text(host.top().getWindow().getDecorView(), id);
    }

    private View tab(Class<? extends Fragment> type) {
        for (Fragment f : ((FragmentActivity) host.top()).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return f.getView();
        }
        return null;
    }

    private View row(Class<? extends Fragment> type, int list, int index) {
        return ((RecyclerView) tab(type).findViewById(list)).getChildAt(index);
    }

    private static String balls(View strip) {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < ((ViewGroup) strip).getChildCount(); i++) s.append(((TextView) ((ViewGroup) strip).getChildAt(i)).getText());
        return s.toString();
    }

    @Test
    public void headerPutsTheBattingSideFirstWithScoreOversRateStatusAndBalls() {
        open("Day 2: Stumps");
        see("CRR : 3.22");
        assertEquals("AUS vs IND", text(R.id.live_title));
        assertEquals("Australia 187 / 4 ( 58 )", text(R.id.tv_match_team1) + " " + text(R.id.tv_team1_score) + " " + text(R.id.tv_team1_over));
        assertEquals("India 402 / 10 ( 121.3 )", text(R.id.tv_match_team2) + " " + text(R.id.tv_team2_score) + " " + text(R.id.tv_team2_over));
        assertEquals("Day 2: Stumps - Australia trail by 215 runs", text(R.id.tv_match_status));
        assertEquals("100000", balls(host.top().findViewById(R.id.fm_over_boll)));
    }

    @Test
    public void infoTabShowsTheMatchAndATeamTapOpensTheTeamScreen() {
        open(LIVE);
        host.tap("Info");
        View info = tab(InfoFragment.class);
        assertEquals("4th Match|Premier T20 League 2026|Mumbai Mariners won the toss and opt to bowl|Garden City Ground|Bengaluru",
                String.join("|", text(info, R.id.tv_info_match), text(info, R.id.tv_info_series), text(info, R.id.tv_info_toss),
                        text(info, R.id.tv_info_stadium), text(info, R.id.tv_info_city)));
        assertTrue(text(info, R.id.tv_info_date).matches("\\w{3}, \\d\\d \\w{3}'\\d\\d at \\d\\d:00 [AP]M"));
        info.findViewById(R.id.tv_match_team1).performClick();
        host.run(500);
        Player team = (Player) host.top().getIntent().getSerializableExtra("data");
        assertTrue(host.top() instanceof TeamActivity);
        assertEquals("63 " + ApiServer.HOST + "/api/series/3472/teams/63", team.getId() + " " + team.getUrl());
    }

    @Test
    public void liveTabShowsTheInningsPlayersCommentaryAndTheManOfTheMatchOpensThePlayer() {
        open(LIVE);
        see("RR : 9.48");
        View live = tab(LiveScoreFragment.class);
        assertEquals("Mumbai Mariners 98 / 3 ( 11.4 ) CRR : 8.40 177 18(14) 8.2", String.join(" ", text(live, R.id.tv_live_match),
                text(live, R.id.tv_live_score), text(live, R.id.tv_live_over), text(live, R.id.tv_live_crr), text(live, R.id.tv_live_target),
                text(live, R.id.tv_live_pship), text(live, R.id.tv_live_overleft)));
        assertEquals("Dev Raghavan*", text(row(LiveScoreFragment.class, R.id.rv_batsman, 0), R.id.tv_name));
        assertEquals("Nathan Quill", text(row(LiveScoreFragment.class, R.id.rv_bowler, 0), R.id.tv_name));
        see("OVER 11");
        host.back();
        host.tap(WON);
        see("Player of the match");
        tab(LiveScoreFragment.class).findViewById(R.id.cv_mom).performClick();
        host.run(500);
        assertTrue(host.top() instanceof PlayerActivity);
        assertEquals("Ryan Tolland", host.top().getIntent().getStringExtra("NAME"));
        assertTrue(host.top().getIntent().getStringExtra("ID").matches("\\d+"));
    }

    @Test
    public void beforeTheStartTheLiveTabCountsDown() {
        TimeZone zone = TimeZone.getDefault();
        // The device's clock near noon, so that a start two hours on is today.
        TimeZone.setDefault(TimeZone.getTimeZone(ZoneOffset.ofHours(12 - ZonedDateTime.now(ZoneOffset.UTC).getHour())));
        try {
            Data.put("feed/matches/4/h", "2");
            open("Starts");
            host.tap("Live");
            see("Start in 0");
            see("- / -");
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void scorecardTabShowsOneCardPerInnings() {
        open(WON);
        host.tap("Scorecard");
        see("Yet to bat");
        View card = row(ScorecardFragment.class, R.id.recyclerView, 0);
        assertEquals(2, ((RecyclerView) tab(ScorecardFragment.class).findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        assertEquals("Mumbai Mariners|184 / 6 (20)|Total:9 B:0 LB:5 WD:4 NB:0|CRR : 9.20|Ryan Tolland , Naveed Baig , Isaac Rewiti",
                String.join("|", text(card, R.id.tv_score_matchName), text(card, R.id.tv_score_total), text(card, R.id.tv_score_extras),
                        text(card, R.id.tv_score_point), text(card, R.id.tv_score_nextUser)));
        assertEquals(8, ((RecyclerView) card.findViewById(R.id.rv_batsman)).getAdapter().getItemCount());
        assertEquals(6, ((RecyclerView) card.findViewById(R.id.rv_fow)).getAdapter().getItemCount());
    }

    @Test
    public void oversTabListsEachOverAndSaysWhenThereAreNone() {
        Data.put("shell/config/liveRate", "5");
        open(LIVE);
        host.tap("Over");
        see("OVER - 12");
        View over = row(OversFragment.class, R.id.recyclerView, 0);
        assertEquals("RUNS - 3|Liam Carver|Dev Raghavan|Nathan Quill|0111", String.join("|", text(over, R.id.tv_runs),
                text(over, R.id.tv_first_player), text(over, R.id.tv_second_player), text(over, R.id.tv_bowler), balls(over.findViewById(R.id.fm_over_boll))));
        host.back();
        Data.put(INN, "[\"58\",0,0,\"0\"]");
        host.tap(LIVE);
        host.tap("Over");
        see("Overs data not available.");
        assertNull(host.find("The match has not started yet"));
    }

    @Test
    public void refreshesEveryIntervalAndOnSwipeUntilBack() throws Exception {
        open(LIVE);
        see("RR : 9.48");
        Data.put(INN, "[\"58\",112,3,\"13.2\"]");
        host.run(16000);
        assertEquals("112 / 3", text(R.id.tv_team1_score));
        assertEquals("112 / 3", text(tab(LiveScoreFragment.class), R.id.tv_live_score));
        Data.put(INN, "[\"58\",130,3,\"15\"]");
        host.refresh();
        see("130 / 3");
        assertEquals("130 / 3", text(R.id.tv_team1_score));
        host.back();
        assertTrue(host.top() instanceof MainActivity);
        host.run(16000);
        assertNull(LiveScoreActivity.liveMatch);
    }

    @Test
    public void aFailedFirstLoadShowsTheRetryViewWhichReloads() {
        launch("Premier T20 League 2026");
        Data.put("feed/matches/3/id", "\"x\"");
        host.tap(LIVE);
        see("No data found. Tap to retry.");
        host.run(16000);
        Data.reset();
        host.tap("Tap to retry");
        see("RR : 9.48");
    }

    @Test
    public void alternateFeedGoesThroughTheConverter() {
        Data.put("shell/config/boosterServer", "true");
        open(LIVE);
        see("O:3.0 M:0 R:19 W:0");
        see("95-3");
        assertEquals("0111", balls(host.top().findViewById(R.id.fm_over_boll)));
        assertEquals("1", text(row(LiveScoreFragment.class, R.id.rv_bowler, 0), R.id.tv_4));
        see("Imran Qadri");
        assertTrue(ShadowLog.getLogsForTag("CricketScore").stream().anyMatch(l -> l.msg.endsWith("/booster/scorecard/30104?series=3472")));
        host.tap("Over");
        see("OVER - 11");
        assertEquals("Dev Raghavan", text(row(OversFragment.class, R.id.recyclerView, 0), R.id.tv_first_player));
        Data.put("feed/matches/3/st", "\"mom\"");
        host.run(15000);
        see("Player of the match");
        assertTrue(text(tab(LiveScoreFragment.class), R.id.tv_mom).matches("\\w+ \\w+"));
    }

    @Test
    public void olderScreenShowsTheMatchWithItsTabsRefreshesAndAsksBeforeGoingBack() {
        open(LIVE);
        Activity feed = host.top();
        Intent intent = new Intent(feed.getIntent()).setClass(feed, LiveScroreActivity.class);
        host.back();
        host.start(intent);
        see("RR : 9.48");
        see("OVER 11");
        assertEquals("MUM 98 / 3", text(R.id.tv_match_team1) + " " + text(R.id.tv_team1_score));
        Data.put(INN, "[\"58\",112,3,\"13.2\"]");
        host.run(15000);
        see("112 / 3");
        assertEquals("112 / 3", text(tab(LiveScoreFragment.class), R.id.tv_live_score));
        host.tap("Over");
        see("OVER - 14");
        host.back();
        see("Are you sure?");
        host.tap("Yes");
        assertTrue(host.top() instanceof MainActivity);
    }
}
