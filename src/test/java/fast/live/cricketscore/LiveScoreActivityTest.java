// The live-score screen's jobs, reached by tapping a match on the Home tab, against the stand-in API server.
package fast.live.cricketscore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
import androidx.viewpager.widget.ViewPager;

import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.util.TimeZone;

import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import fast.live.cricketscore.api.ApiUrls;
import fast.live.cricketscore.fragments2.InfoFragment;
import fast.live.cricketscore.fragments2.LiveScoreFragment;
import fast.live.cricketscore.fragments2.OversFragment;
import fast.live.cricketscore.fragments2.ScorecardFragment;
import fast.live.cricketscore.model.Match;
import fast.live.cricketscore.model.Player;
import server.ApiServer;
import server.Data;
import server.FeedApi;

/**
 * Drives the live-score screen as a user would: it launches the app shell, taps a match row, then
 * reads the texts of the header and of the Info, Live, Scorecard and Over tabs. Before or during
 * each test, Data.put replaces single fields of the server's feed to steer the case, and host.run
 * advances the looper clock to reach refresh intervals. The helpers look views up on whatever
 * host.top() is at that moment, so call them only after the navigation that brings the screen up.
 * Some tests read or reset static fields on LiveScoreActivity, MainActivity, ApiUrls and
 * AppHandler, and they check that the refresh callbacks stop once a screen closes.
 */
public class LiveScoreActivityTest extends AppTestBase {
    /**
     * LIVE and WON are the status lines of the in-progress match and the finished match as the
     * Home feed shows them, used both as rows to tap and as texts to wait for.
     */
    private static final String LIVE = "Mumbai Mariners need 79 runs in 50 balls", WON = "Mumbai Mariners won by 13 runs";
    /**
     * INN is the feed path of the live match's first innings; ZERO gives that innings 0 runs, 0
     * wickets and 0 overs and keeps its first element, in the same shape the refresh test uses,
     * where 112, 3 and "13.2" show as "112 / 3".
     */
    private static final String INN = "feed/matches/3/inn/1", ZERO = "[\"58\",0,0,\"0\"]";

    /**
     * Launches the shell and taps the row; waiting for "Info" ensures the live-score screen's tabs
     * exist before the caller reads them.
     */
    private void open(String row) {
        launch("Premier T20 League 2026");
        // A null find means the row is not on Home, which happens for finished matches, so the
        // Recent list under Matches is searched instead.
        if (host.find(row) == null) {
            host.tab("Matches");
            host.tap("Recent");
        }
        host.tap(row);
        see("Info");
    }

    /** The texts of the views, joined with "|". */
    private String texts(View root, int... ids) {
        StringBuilder s = new StringBuilder();
        // Each id must name a TextView under root, otherwise the cast or the null lookup throws;
        // the separator goes before every text except the first, so two ids give "A|B".
        for (int id : ids) s.append(s.length() == 0 ? "" : "|").append(((TextView) root.findViewById(id)).getText());
        return s.toString();
    }

    private View screen() {
        // The decor view reaches header views that sit outside any fragment.
        return host.top().getWindow().getDecorView();
    }

    private View tab(Class<? extends Fragment> type) {
        // Returns the view of the first attached fragment of that class, or null when the pager
        // has not created it; callers dereference it directly, so a missing tab fails the test at
        // once.
        for (Fragment f : ((FragmentActivity) host.top()).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return f.getView();
        }
        return null;
    }

    private View row(Class<? extends Fragment> type, int list) {
        // getChildAt(0) is the first laid-out row of the list, which must already be bound.
        return ((RecyclerView) tab(type).findViewById(list)).getChildAt(0);
    }

    private static String balls(View strip) {
        StringBuilder s = new StringBuilder();
        // Joins the texts of the strip's direct children, one TextView per ball, so balls of 1, 0,
        // 0 read "100".
        for (int i = 0; i < ((ViewGroup) strip).getChildCount(); i++) s.append(((TextView) ((ViewGroup) strip).getChildAt(i)).getText());
        return s.toString();
    }

    @Test
    public void headerPutsTheBattingSideFirstWithScoreOversRateStatusAndBalls() {
        open("Day 2: Stumps");
        see("CRR : 3.22");
        // The batting side is listed first even though it is behind: Australia with 187 / 4 comes
        // ahead of India's 402 / 10.
        assertEquals("Australia|187 / 4|( 58 )|India|402 / 10|( 121.3 )|Day 2: Stumps - Australia trail by 215 runs", texts(screen(),
                R.id.tv_match_team1, R.id.tv_team1_score, R.id.tv_team1_over, R.id.tv_match_team2, R.id.tv_team2_score, R.id.tv_team2_over, R.id.tv_match_status));
        // The ball strip comes with the mini-commentary, asked for once the commentary is in.
        for (int t = 0; t < 50 && balls(host.top().findViewById(R.id.fm_over_boll)).isEmpty(); t++) host.run(100);
        assertEquals("100000", balls(host.top().findViewById(R.id.fm_over_boll)));
    }

    @Test
    public void infoTabShowsTheMatchAndATeamTapOpensTheTeamScreen() {
        open(LIVE);
        host.tap("Info");
        // Tapping Info selects pager page 0.
        assertEquals(0, ((ViewPager) host.top().findViewById(R.id.viewPager)).getCurrentItem());
        View info = tab(InfoFragment.class);
        assertEquals("4th Match|Premier T20 League 2026|Mumbai Mariners won the toss and opt to bowl|Garden City Ground|Bengaluru",
                texts(info, R.id.tv_info_match, R.id.tv_info_series, R.id.tv_info_toss, R.id.tv_info_stadium, R.id.tv_info_city));
        // The team tap starts TeamActivity with a Player extra "data" whose id and url point at
        // that team under the match's series.
        info.findViewById(R.id.tv_match_team1).performClick();
        host.run(500);
        Player team = (Player) host.top().getIntent().getSerializableExtra("data");
        assertTrue(host.top() instanceof TeamActivity);
        assertEquals("63 " + ApiServer.HOST + "/api/series/3472/teams/63", team.getId() + " " + team.getUrl());
    }

    @Test
    public void liveTabShowsTheInningsPlayersCommentaryAndTheManOfTheMatchOpensThePlayer() {
        open(LIVE);
        // Waiting for the required rate ensures the Live tab has bound its data before its views
        // are read.
        see("RR : 9.48");
        // The values are the batting side's score and overs, current rate, target, partnership and
        // overs left.
        assertEquals("Mumbai Mariners|98 / 3|( 11.4 )|CRR : 8.40|177|18(14)|8.2", texts(tab(LiveScoreFragment.class), R.id.tv_live_match,
                R.id.tv_live_score, R.id.tv_live_over, R.id.tv_live_crr, R.id.tv_live_target, R.id.tv_live_pship, R.id.tv_live_overleft));
        assertEquals("Dev Raghavan*", texts(row(LiveScoreFragment.class, R.id.rv_batsman), R.id.tv_name));
        assertEquals("Nathan Quill", texts(row(LiveScoreFragment.class, R.id.rv_bowler), R.id.tv_name));
        see("OVER 11");
        host.back();
        // Clearing the stack makes the next open() relaunch the shell so that the finished match
        // can be reached.
        host.finishAll();
        open(WON);
        see("Player of the match");
        // Tapping the man-of-the-match card opens PlayerActivity with a NAME extra and a numeric
        // ID extra.
        tab(LiveScoreFragment.class).findViewById(R.id.cv_mom).performClick();
        host.run(500);
        assertTrue(host.top() instanceof PlayerActivity);
        assertEquals("Ryan Tolland", host.top().getIntent().getStringExtra("NAME"));
        assertTrue(host.top().getIntent().getStringExtra("ID").matches("\\d+"));
    }

    @Test
    public void beforeTheStartTheLiveTabCountsDown() {
        // The default zone is JVM-wide, so it is saved and then restored in the finally block;
        // otherwise it would leak into later tests.
        TimeZone zone = TimeZone.getDefault();
        // The device's clock near noon, so that a start two hours on is today.
        TimeZone.setDefault(TimeZone.getTimeZone(ZoneOffset.ofHours(12 - ZonedDateTime.now(ZoneOffset.UTC).getHour())));
        try {
            Data.put("feed/matches/4/h", "2");
            open("Starts");
            host.tap("Live");
            see("Start in 0");
        } finally {
            // Restoring in finally resets the zone even when a see call fails.
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void liveTabTakesAnEmptyPlayerOfTheMatchListAndABattingSideWithNoInningsYet() {
        open(WON);
        see("Player of the match");
        View live = tab(LiveScoreFragment.class);
        // The static liveMatch is changed in place; the broadcast named after the activity's
        // simple class name makes the screen redraw from it, and run(100) lets the receiver run.
        LiveScoreActivity.liveMatch.getHeader().getMom().clear();
        host.top().sendBroadcast(new Intent(LiveScoreActivity.class.getSimpleName()));
        host.run(100);
        // With an empty list the card for the player of the match is hidden and the status card
        // shows in its place.
        assertEquals(View.GONE, live.findViewById(R.id.cv_mom).getVisibility());
        assertEquals(View.VISIBLE, live.findViewById(R.id.cv_status).getVisibility());
        // When the batting side has no innings, the Live tab shows its noLive view.
        LiveScoreActivity.liveMatch.getBatTeam().getInnings().clear();
        host.top().sendBroadcast(new Intent(LiveScoreActivity.class.getSimpleName()));
        host.run(100);
        assertEquals(View.VISIBLE, live.findViewById(R.id.noLive).getVisibility());
    }

    @Test
    public void withEveryAdFallbackOnTheAdSlotsEndEmptyAndTheScreensWork() {
        // An ad placement config with every fallback switched on; %s fills facebookFirst, true for
        // native ads and false for the banner, so both orders are covered.
        String all = "{\"facebookFirst\":%s,\"fallbackEnabled\":true,\"firstFallback\":true,\"secondFallback\":true}";
        Data.put("shell/config/ads/nativeAds", String.format(all, true));
        Data.put("shell/config/ads/banner", String.format(all, false));
        open(LIVE);
        see("RR : 9.48");
        // No ad fills, so the native slot ends with no child views, and the screen still loads.
        assertEquals(0, ((ViewGroup) host.top().findViewById(R.id.native_container)).getChildCount());
        host.back();
        host.tap("Points Table");
        see("League Table");
        assertEquals(0, ((ViewGroup) host.top().findViewById(R.id.banner_container)).getChildCount());
    }

    @Test
    public void reopenedInANewProcessBeforeAnyConfigTheScreenShowsTheMatchWithNoAd() {
        // These values reproduce a process that has no config yet: a null appConfig and a relative
        // live-scores URL without its base. The activity then starts directly with a Match parsed
        // by Gson from the feed's JSON.
        MainActivity.appConfig = null;
        ApiUrls.liveScoresUrl = "/livematches";
        Match match = new Gson().fromJson(FeedApi.match("30104").toString(), Match.class);
        host.start(new Intent(RuntimeEnvironment.getApplication(), LiveScoreActivity.class).putExtra("data", match));
        see("BLR vs MUM");
        // The header comes from the Match extra, while the data request fails and shows the retry
        // text.
        see("No data found. Tap to retry.");
        assertEquals(0, ((ViewGroup) host.top().findViewById(R.id.native_container)).getChildCount());
    }

    @Test
    public void scorecardTabShowsOneCardPerInnings() {
        open(WON);
        host.tap("Scorecard");
        see("Yet to bat");
        View card = row(ScorecardFragment.class, R.id.recyclerView);
        // The finished match has two innings, so the adapter holds two cards.
        assertEquals(2, ((RecyclerView) tab(ScorecardFragment.class).findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        // The extras add up: 0 + 5 + 4 + 0 = 9, and the rate is 184 runs over 20 overs = 9.20.
        assertEquals("Mumbai Mariners|184 / 6 (20)|Total:9 B:0 LB:5 WD:4 NB:0|CRR : 9.20|Ryan Tolland , Naveed Baig , Isaac Rewiti", texts(card,
                R.id.tv_score_matchName, R.id.tv_score_total, R.id.tv_score_extras, R.id.tv_score_point, R.id.tv_score_nextUser));
        // Six wickets fell, so the card lists six fall-of-wicket rows.
        assertEquals(6, ((RecyclerView) card.findViewById(R.id.rv_fow)).getAdapter().getItemCount());
    }

    @Test
    public void oversTabListsEachOverAndSaysWhenThereAreNone() {
        Data.put("shell/config/liveRate", "5");
        open(LIVE);
        host.tap("Over");
        see("OVER - 12");
        View over = row(OversFragment.class, R.id.recyclerView);
        assertEquals("RUNS - 3|Liam Carver|Dev Raghavan|Nathan Quill", texts(over, R.id.tv_runs, R.id.tv_first_player, R.id.tv_second_player, R.id.tv_bowler));
        // Balls of 0, 1, 1 and 1 give the "RUNS - 3" shown above.
        assertEquals("0111", balls(over.findViewById(R.id.fm_over_boll)));
        host.back();
        // The innings is zeroed before returning to the live match through its Home card, so the
        // screen reloads with no overs bowled.
        Data.put(INN, ZERO);
        host.tap("Mumbai Mariners need");
        see("Arjun Mehra*");
        // With no balls faced, the batter row's tv_5 cell reads "0.0".
        assertEquals("0.0", texts(row(LiveScoreFragment.class, R.id.rv_batsman), R.id.tv_5));
        host.tap("Over");
        // Without overs, the Over tab shows its own empty message and not the message for a match
        // that has not started.
        see("Overs data not available.");
        assertNull(host.find("The match has not started yet"));
    }

    @Test
    public void refreshesEveryIntervalAndOnSwipeUntilBack() throws Exception {
        open(LIVE);
        see("RR : 9.48");
        Data.put(INN, "[\"58\",112,3,\"13.2\"]");
        // 16 simulated seconds give the screen time to refresh on its own; both the header and the
        // Live tab pick up the new score.
        host.run(16000);
        assertEquals("112 / 3|112 / 3", texts(screen(), R.id.tv_team1_score) + "|" + texts(tab(LiveScoreFragment.class), R.id.tv_live_score));
        Data.put(INN, "[\"58\",130,3,\"15\"]");
        // A pull to refresh fetches at once, without waiting for the interval.
        host.refresh();
        see("130 / 3");
        host.back();
        host.run(16000);
        // After back, the static match is cleared, and further time brings no refresh that sets it
        // again.
        assertNull(LiveScoreActivity.liveMatch);
    }

    @Test
    public void aFailedFirstLoadShowsTheRetryViewWhichReloads() {
        launch("Premier T20 League 2026");
        // A non-numeric match id makes the first load fail.
        Data.put("feed/matches/3/id", "\"x\"");
        host.tap(LIVE);
        see("No data found. Tap to retry.");
        host.run(16000);
        // The feed is restored only after time has passed on the retry view, so the tap alone has
        // to trigger the reload.
        Data.reset();
        host.tap("Tap to retry");
        see("RR : 9.48");
    }

    @Test
    public void alternateFeedGoesThroughTheConverter() {
        // With boosterServer on, the scorecard comes from a different endpoint, which the log line
        // checked below names, and the views are filled from its converted data.
        Data.put("shell/config/boosterServer", "true");
        open(LIVE);
        see("O:3.0 M:0 R:19 W:0");
        assertEquals("0111", balls(host.top().findViewById(R.id.fm_over_boll)));
        assertEquals("1", texts(row(LiveScoreFragment.class, R.id.rv_bowler), R.id.tv_4));
        assertEquals("Imran Qadri", texts(tab(LiveScoreFragment.class), R.id.tv_board_bowler_name));
        assertTrue(ShadowLog.getLogsForTag("CricketScore").stream().anyMatch(l -> l.msg.endsWith("/booster/scorecard/30104?series=3472")));
        host.tap("Over");
        see("OVER - 11");
        assertEquals("Dev Raghavan", texts(row(OversFragment.class, R.id.recyclerView), R.id.tv_first_player));
        host.back();
        Data.put(INN, ZERO);
        host.tap("Mumbai Mariners need");
        see("Arjun Mehra*");
        // Setting the match status and waiting 15 seconds for a refresh brings up the player of
        // the match; only the name's two-word shape is checked.
        Data.put("feed/matches/3/st", "\"mom\"");
        host.run(15000);
        see("Player of the match");
        assertTrue(texts(tab(LiveScoreFragment.class), R.id.tv_mom).matches("\\w+ \\w+"));
    }

    @Test
    public void olderScreenShowsTheMatchWithItsTabsRefreshesAndAsksBeforeGoingBack() {
        open(LIVE);
        Activity feed = host.top();
        // The same intent, pointed at LiveScroreActivity, opens the older screen with the same
        // match extra.
        Intent intent = new Intent(feed.getIntent()).setClass(feed, LiveScroreActivity.class);
        host.back();
        host.start(intent);
        see("RR : 9.48");
        // The older screen's header shows the short team code.
        assertEquals("MUM|98 / 3", texts(screen(), R.id.tv_match_team1, R.id.tv_team1_score));
        Data.put(INN, "[\"58\",112,3,\"13.2\"]");
        host.run(15000);
        see("112 / 3");
        assertEquals("112 / 3", texts(tab(LiveScoreFragment.class), R.id.tv_live_score));
        host.tap("Over");
        see("OVER - 14");
        host.back();
        // Back asks for confirmation, and Yes returns to MainActivity.
        see("Are you sure?");
        host.tap("Yes");
        assertTrue(host.top() instanceof MainActivity);
    }

    @Test
    public void screensClosedWithoutBackStopTheirRefreshLoops() {
        open(LIVE);
        LiveScoreActivity screen = (LiveScoreActivity) host.top();
        Intent intent = new Intent(screen.getIntent()).setClass(screen, LiveScroreActivity.class);
        // finishAll destroys the screen without a back press; afterwards its handler must hold no
        // pending refreshTask. The same is then checked for the older screen.
        host.finishAll();
        assertFalse(screen.handler.hasCallbacks(screen.refreshTask));
        LiveScroreActivity older = (LiveScroreActivity) host.start(intent);
        see("RR : 9.48");
        host.finishAll();
        assertFalse(older.handler.hasCallbacks(older.refreshTask));
    }
}
