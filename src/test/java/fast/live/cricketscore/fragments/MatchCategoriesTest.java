// The Matches tab's job (MatchCategories and its MatchListFragment pages) from the start against the stand-in API server.
package fast.live.cricketscore.fragments;

import static fast.live.cricketscore.fragments.LiveMatchesFragmentTest.LIVE;
import static fast.live.cricketscore.fragments.LiveMatchesFragmentTest.ids;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import fast.live.cricketscore.AppTestBase;
import fast.live.cricketscore.LiveScoreActivity;
import fast.live.cricketscore.R;
import fast.live.cricketscore.SeriesActivity;
import fast.live.cricketscore.model.Match;
import server.Data;

/**
 * Each test opens Home with the live status text, moves to the Matches tab, then checks its three
 * static lists, its pages, and the screens that taps open.
 */
public class MatchCategoriesTest extends AppTestBase {

    @Test
    public void pagesGroupLiveUpcomingAndRecentBySeriesAndATapOpensTheMatchOrTheSeries() {
        launch(LIVE);
        host.tap("Matches");
        see("New Zealand v South Africa ODI Series 2026");
        assertEquals(List.of("30104", "30202", "30302", "30402"), ids(MatchCategories.liveMatches));
        assertEquals(List.of("30105", "30106", "30203", "30303", "30403"), ids(MatchCategories.upcomingMatches));
        // Each id sits in exactly one list; the live list holds 30104 plus 30202, 30302 and 30402,
        // the international ids Home's carousel shows.
        assertEquals(List.of("30101", "30102", "30103", "30201", "30301", "30401"), ids(MatchCategories.recentMatches));
        host.tap("Recent");
        see("Australia won by 112 runs");
        host.tap("1st Test");
        assertEquals(LiveScoreActivity.class, host.top().getClass());
        // 30201 is the first recent id of the 3480 series, the one 1st Test opens.
        assertEquals("30201", ((Match) host.top().getIntent().getSerializableExtra("data")).getMatchId());
        host.back();
        host.tap("India tour of Australia 2026");
        assertEquals(SeriesActivity.class, host.top().getClass());
        assertEquals("3480", host.top().getIntent().getStringExtra("seriesID"));
        assertEquals("International", host.top().getIntent().getStringExtra("category"));
    }

    @Test
    public void aSeriesWithoutANameStillListsItsMatchesAndEachVisitKeepsOneReloadReceiverAPage() {
        // Series 3472's name becomes an empty JSON string, yet its live match must still be
        // listed.
        Data.put("feed/series/3472/0", "\"\"");
        launch(LIVE);
        host.tap("Matches");
        see(LIVE);
        host.tap("Home");
        host.tap("Matches");
        see(LIVE);
        // Leaving the tab and coming back builds the pages again, so exactly 3 receivers on the
        // action named after MatchCategories means one per page.
        assertEquals(3, shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().stream()
                .filter(r -> r.intentFilter.hasAction(MatchCategories.class.getSimpleName())).count());
    }

    @Test
    public void aFailedLoadShowsTheRetryViewAndAnEmptyListSaysSo() {
        launch(LIVE);
        // Failing the feed after launch lets Home load and makes only the Matches tab's load fail.
        Data.put("feed/matches", null);
        host.tap("Matches");
        see("No data found. Tap to retry.");
        Data.reset();
        // These four feed entries are marked complete, after which the Live page must show its
        // empty message while Upcoming still lists matches.
        for (int i : new int[]{3, 7, 10, 13}) Data.put("feed/matches/" + i + "/st", "\"complete\"");
        host.tap("Tap to retry");
        see("Live matches not available.");
        host.tap("Upcoming");
        see("Starts");
    }

    @Test
    public void statusColoursTellAWinADrawAndAnythingElse() {
        // Innings 3 of feed entry 6 is replaced so that match reads as drawn on the Recent page.
        Data.put("feed/matches/6/inn/3", "[\"2\",187,8,\"64.3\"]");
        Activity main = launch(LIVE);
        host.tap("Matches");
        host.tap("Recent");
        see("Match drawn");
        // A draw takes status_drawn, a win colorPrimaryDark, and any other status, such as the
        // toss line on Live, the platform's holo red.
        assertEquals(ContextCompat.getColor(main, R.color.status_drawn), ((TextView) host.find("Match drawn")).getCurrentTextColor());
        see("won by 13 runs");
        assertEquals(ContextCompat.getColor(main, R.color.colorPrimaryDark), ((TextView) host.find("won by 13 runs")).getCurrentTextColor());
        host.tap("Live");
        see("Pakistan opt to bat");
        assertEquals(ContextCompat.getColor(main, android.R.color.holo_red_dark), ((TextView) host.find("Pakistan opt to bat")).getCurrentTextColor());
    }
}
