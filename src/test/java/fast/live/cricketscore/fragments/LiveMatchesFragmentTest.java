// The Home tab's jobs (LiveMatchesFragment, HomeFeedAdapter) from the start against the stand-in API server.
package fast.live.cricketscore.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import fast.live.cricketscore.AppTestBase;
import fast.live.cricketscore.LiveScoreActivity;
import fast.live.cricketscore.PlayerActivity;
import fast.live.cricketscore.R;
import fast.live.cricketscore.SeriesActivity;
import fast.live.cricketscore.TeamActivity;
import fast.live.cricketscore.model.Match;
import fast.live.cricketscore.model.Player;
import fast.live.cricketscore.model.ViewItem;
import fast.live.cricketscore.utilities.AppSettings;
import server.Data;

/**
 * Each test starts the app with launch, drives it through host with taps, swipes and looper time,
 * then checks the static match lists, the feed rows, the shown texts and the intents of the
 * screens that open.
 */
public class LiveMatchesFragmentTest extends AppTestBase {
    /**
     * The live match's status line: tests wait for it to know the Home feed is bound and tap it to
     * open that match, and MatchCategoriesTest reuses it.
     */
    static final String LIVE = "Mumbai Mariners need 79 runs in 50 balls";

    /** The shown views with the id, in layout order. */
    static List<View> views(View view, int id, List<View> found) {
        // An invisible or gone view is skipped with its whole subtree, so views inside hidden
        // pages or rows never count.
        if (view.getVisibility() != View.VISIBLE) return found;
        if (view.getId() == id) found.add(view);
        if (view instanceof ViewGroup) {
            // The walk is depth-first and passes the one list down, so a parent comes before its
            // children and siblings keep their child order.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) views(((ViewGroup) view).getChildAt(i), id, found);
        }
        return found;
    }

    /**
     * Ids in list order, so comparing the result checks both which matches a list holds and their
     * order.
     */
    static List<String> ids(List<Match> matches) {
        List<String> ids = new ArrayList<>();
        for (Match m : matches) ids.add(m.getMatchId());
        return ids;
    }

    /**
     * Reads the first fragment of the activity's fragment manager as LiveMatchesFragment; the cast
     * throws if another fragment is first.
     */
    private List<Integer> rowTypes(Activity main) {
        List<Integer> types = new ArrayList<>();
        LiveMatchesFragment feed = (LiveMatchesFragment) ((FragmentActivity) main).getSupportFragmentManager().getFragments().get(0);
        for (ViewItem item : feed.items) types.add(item.getViewType());
        return types;
    }

    /**
     * Position of the last item the first recycler's layout manager shows, even in part; a
     * carousel that has moved on gives a larger number.
     */
    private static int lastShownCard(Activity main) {
        return ((LinearLayoutManager) ((RecyclerView) main.findViewById(R.id.recycler)).getLayoutManager()).findLastVisibleItemPosition();
    }

    /**
     * Fails unless the top screen is exactly that class, then returns the intent it was started
     * with so its extras can be checked.
     */
    private Intent opened(Class<?> screen) {
        assertEquals(screen, host.top().getClass());
        return host.top().getIntent();
    }

    @Test
    public void homeFeedShowsTheSeriesAndInternationalCarouselsThenEachOtherSeries() {
        Activity main = launch(LIVE);
        assertEquals(List.of("30104", "30105", "30106", "30101", "30102", "30103"), ids(LiveMatchesFragment.liveMatches));
        assertEquals(List.of("30202", "30302", "30402"), ids(LiveMatchesFragment.internationalMatches));
        // Two rows of type 15 come first, then the 6 and 5 types alternate, the order the test
        // name reads as two carousels followed by each other series.
        assertEquals(List.of(15, 15, 6, 5, 6, 5), rowTypes(main));
        see("International Matches");
        see("Day 2: Stumps - Australia trail by 215 runs");
        TextView status = (TextView) host.find(LIVE);
        assertEquals(ContextCompat.getColor(main, android.R.color.holo_red_dark), status.getCurrentTextColor());
        see("176 / 5");
        see("11.4 Overs");
        see("3rd T20I");
        assertNotNull(((ImageView) main.findViewById(R.id.iv_team1)).getDrawable());
    }

    @Test
    public void carouselAutoScrollsUntilASwipeStopsItForGoodAndMoreOpensTheSeries() {
        Activity main = launch(LIVE);
        // At least one automatic step must come within 5.5 s of looper time; only a larger
        // position is asserted, not by how much.
        int shown = lastShownCard(main);
        host.run(5500);
        assertTrue(lastShownCard(main) > shown);
        host.swipe();
        // The swipe turns the slider setting off, and 11 s more must leave the carousel where it
        // is.
        assertFalse(AppSettings.getInstance().isSlider());
        shown = lastShownCard(main);
        host.run(11000);
        assertEquals(shown, lastShownCard(main));
        host.finishAll();
        // After every screen closes and the app launches again the setting is still off, so the
        // new carousel stays still for 6 s too.
        main = launch(LIVE);
        shown = lastShownCard(main);
        host.run(6000);
        assertEquals(shown, lastShownCard(main));
        host.tap("More");
        Intent series = opened(SeriesActivity.class);
        assertEquals("3472", series.getStringExtra("seriesID"));
        assertEquals("Premier T20 League 2026", series.getStringExtra("seriesName"));
    }

    @Test
    public void carouselStopsWhenItsScreenCloses() {
        launch(LIVE);
        host.run(6000);
        host.finishAll();
        host.run(11000);
        // With every activity destroyed, 11 s later the main looper has no task scheduled, which
        // Robolectric reports as a zero next task time, so no carousel timer keeps posting.
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
    }

    @Test
    public void tapsOpenTheMatchTheSeriesItsPointTableAndThePlayerAndTeamRows() {
        Activity main = launch(LIVE);
        host.tap(LIVE);
        assertEquals("30104", ((Match) opened(LiveScoreActivity.class).getSerializableExtra("data")).getMatchId());
        // The default passed is true, so this only passes when the extra is present and false; for
        // 3rd T20I below, the default false means the extra must be true.
        assertFalse(host.top().getIntent().getBooleanExtra("flag", true));
        host.back();
        host.tap("3rd T20I");
        assertEquals("30303", ((Match) opened(LiveScoreActivity.class).getSerializableExtra("data")).getMatchId());
        assertTrue(host.top().getIntent().getBooleanExtra("flag", false));
        host.back();
        // The series header shows no text to tap by, so the first shown one in layout order is
        // clicked; run then lets host start the activity the click asked for.
        views(main.getWindow().getDecorView(), R.id.cv_seriesHeader, new ArrayList<>()).get(0).performClick();
        host.run(200);
        assertEquals("3491", opened(SeriesActivity.class).getStringExtra("seriesID"));
        assertEquals("International", host.top().getIntent().getStringExtra("category"));
        host.back();
        host.tap("Points Table");
        assertTrue(opened(SeriesActivity.class).getBooleanExtra("isPt", false));
        see("League Table");
        // Index 1 is the second shown team name in the League Table; its TeamActivity must carry a
        // url ending in series 3472's team 63.
        views(host.top().getWindow().getDecorView(), R.id.tv_point_team_name, new ArrayList<>()).get(1).performClick();
        host.run(200);
        assertTrue(((Player) opened(TeamActivity.class).getSerializableExtra("data")).getUrl().endsWith("/api/series/3472/teams/63"));
        see("Sam Whitlock");
        host.tap("Sam Whitlock");
        assertEquals("Sam Whitlock", opened(PlayerActivity.class).getStringExtra("NAME"));
        host.finishAll();
        launch(LIVE);
        host.tap("News");
        host.tap("More");
        host.tap("Ranking");
        see("Siddharth Rao");
        host.tap("Siddharth Rao");
        assertEquals("Siddharth Rao", opened(PlayerActivity.class).getStringExtra("NAME"));
    }

    @Test
    public void aFailedLoadShowsTheRetryViewAndATapOrAPullReloadsTheFeed() throws Exception {
        // Putting null for feed/matches makes the first load fail, so the retry text is what
        // launch must see; Data.reset restores the feed before the retry tap.
        Data.put("feed/matches", null);
        launch("No data found. Tap to retry.");
        Data.reset();
        host.tap("Tap to retry");
        see(LIVE);
        // Changing one field after the feed shows means only the pull-to-refresh can bring the new
        // text to the screen.
        Data.put("feed/matches/11/d", "\"3rd T20I (day/night)\"");
        host.refresh();
        see("3rd T20I (day/night)");
    }

    @Test
    public void unfilledAdSlotGoesAboveTheFirstSeriesHeaderAndStaysEmpty() {
        Data.put("shell/config/isLoaded", "false");
        Activity main = launch(LIVE);
        host.run(1000);
        // A row of type 12 goes in just before the first 6, and exactly one native_container is
        // shown, with no child views.
        assertEquals(List.of(15, 15, 12, 6, 5, 6, 5), rowTypes(main));
        List<View> slots = views(main.getWindow().getDecorView(), R.id.native_container, new ArrayList<>());
        assertEquals(1, slots.size());
        assertEquals(0, ((ViewGroup) slots.get(0)).getChildCount());
    }
}
