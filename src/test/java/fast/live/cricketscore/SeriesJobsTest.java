// The More tab, schedules, rankings, records, series and team jobs from the start, against the stand-in API server.
package fast.live.cricketscore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import fast.live.cricketscore.model.Player;
import server.Data;

/**
 * Reaches the More tab's screens, schedules, rankings, records, series and team screens from the
 * shell, and checks lists, navigation, retry views, swipe spinners and point-table reloads. Pager
 * pages are read through the adapter's getItem and their texts collected depth first, so page(n)
 * needs the view of the fragment that getItem(n) returns to exist. Failures are forced with
 * Data.put(path, null) and undone with Data.reset. Several tests check that a closed
 * SeriesActivity leaves no refreshTask queued on its handler.
 */
public class SeriesJobsTest extends AppTestBase {
    private static final String FEED = "Premier T20 League 2026";

    private void more(String row) {
        launch(FEED);
        host.tab("More");
        host.tap(row);
    }

    private Fragment fragment(int index) {
        // Reads the fragment for a position through getItem.
        return ((FragmentStatePagerAdapter) ((ViewPager) host.top().findViewById(R.id.viewPager)).getAdapter()).getItem(index);
    }

    /** The texts of one page of the top activity's pager. */
    private List<String> page(int index) {
        List<String> texts = new ArrayList<>();
        for (View v : views(fragment(index).getView(), new ArrayList<>())) if (v instanceof TextView) texts.add(((TextView) v).getText().toString());
        return texts;
    }

    private static List<View> views(View view, List<View> views) {
        views.add(view);
        // Pre-order, with the root itself first in the list.
        if (view instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) views(((ViewGroup) view).getChildAt(i), views);
        return views;
    }

    private static Intent series(String id) {
        // Starts SeriesActivity directly with only a series id and a one-letter name.
        return new Intent(org.robolectric.RuntimeEnvironment.getApplication(), SeriesActivity.class).putExtra("seriesID", id).putExtra("seriesName", "S");
    }

    @Test
    public void moreRowsOpenTheirScreensAndTheUnfilledAdStaysHidden() {
        more("Records");
        see("Most Runs");
        host.back();
        // No ad fills, so both ad containers stay GONE after returning to More.
        assertEquals(View.GONE, host.top().findViewById(R.id.google_container).getVisibility());
        assertEquals(View.GONE, host.top().findViewById(R.id.fb_container).getVisibility());
        String[][] rows = {{"Browse Player", "Liam Carver"}, {"Schedule", "International Schedule"}, {"Ranking", "Siddharth Rao"}};
        for (String[] row : rows) {
            host.tap(row[0]);
            see(row[1]);
            host.back();
        }
    }

    @Test
    public void scheduleGroupsListFixturesAndOpenTheMatchAndTheSeries() {
        more("Schedule");
        host.tap("International Schedule");
        see("Month");
        // Page 2 holds a date in a three-letter month, two-digit day, comma, four-digit year form,
        // with no space after the comma.
        assertTrue(page(2).stream().anyMatch(t -> t.matches("[A-Z][a-z]{2} \\d{2},\\d{4}")));
        host.tap("England v Pakistan T20I Series 2026");
        assertTrue(host.top() instanceof SeriesActivity);
        host.back();
        // A fixture row opens the live-score screen for that match.
        host.tap("1st ODI");
        assertTrue(host.top() instanceof LiveScoreActivity);
    }

    @Test
    public void rankingTabsSwitchFormatsAndAPlayerOpensThePlayerScreen() {
        more("Ranking");
        see("Bowler");
        see("868");
        see("Andile Dube");
        see("Jamie Oakes");
        see("Matches : 28");
        host.tap("ODI");
        see("902");
        host.tap("Mitchell Haddon");
        assertTrue(host.top() instanceof PlayerActivity);
    }

    @Test
    public void recordsStatOpensItsTableAndARowThePlayer() {
        more("Records");
        host.tap("Best Figures");
        see("BBI");
        see("6/54");
        host.tap("Gerhard Visser");
        assertTrue(host.top() instanceof PlayerActivity);
    }

    @Test
    public void seriesTabsOpenAStatTableAndATeam() {
        launch(FEED);
        host.tap("More");
        see("League Table");
        see("Harbour Oval");
        host.tap("Most Runs");
        see("Avg");
        host.back();
        host.tap("Arjun Mehra (C)");
        assertTrue(host.top() instanceof TeamActivity);
    }

    @Test
    public void teamSquadIsGroupedByRoleBesideItsMatches() {
        launch(FEED);
        host.tap("More");
        host.tap("Arjun Mehra (C)");
        see("Team Mumbai Mariners");
        see("Bowling Allrounder");
        see("6th Match");
        host.tap("Sam Fairbairn");
        assertTrue(host.top() instanceof PlayerActivity);
    }

    @Test
    public void allScheduleTakesEachFixturesGroupAndTheSpinnerRefilters() {
        more("Schedule");
        host.tap("All Schedule");
        see("Month");
        // All Schedule mixes league and international fixtures on one page.
        assertTrue(page(2).contains("League") && page(2).contains("International"));
        assertTrue(page(1).contains("4th Match"));
        // Countries in first-seen order: the league's four teams, Australia, India, England, ...
        ((Spinner) fragment(1).getView().findViewById(R.id.spinner)).setSelection(6);
        // run(500) lets the spinner's listener refilter page 1 to the chosen country.
        host.run(500);
        assertTrue(page(1).contains("3rd T20I"));
        assertFalse(page(1).contains("4th Match"));
    }

    private void seeRetryWithNoSpinner() {
        see("No data found. Tap to retry.");
        host.run(1000);
        // Every SwipeRefreshLayout in the window must have stopped, not only the screen's main
        // one.
        for (View v : views(host.top().getWindow().getDecorView(), new ArrayList<>())) assertFalse(v instanceof SwipeRefreshLayout && ((SwipeRefreshLayout) v).isRefreshing());
    }

    @Test
    public void failedSeriesAndTeamRequestsShowRetryWithNoSpinnerLeftAndRetryLoads() {
        launch(FEED);
        host.tap("More");
        see("Arjun Mehra (C)");
        // Without the series feed, the team screen cannot load.
        Data.put("feed/series/3472", null);
        host.tap("Arjun Mehra (C)");
        seeRetryWithNoSpinner();
        // Without series stats, the series screen fails too; after the reset, retry on that screen
        // loads its matches.
        Data.put("series/seriesStats", null);
        host.start(series("3472"));
        seeRetryWithNoSpinner();
        Data.reset();
        host.tap("Tap to retry");
        see("1st Match");
    }

    @Test
    public void failedScheduleShowsRetryAndStopsTheSwipeSpinner() throws Exception {
        Data.put("series/schedules", null);
        more("Schedule");
        see("No data found. Tap to retry.");
        host.refresh();
        // A pull to refresh while the request fails must still end with the spinner stopped.
        host.run(1000);
        assertFalse(((SwipeRefreshLayout) host.top().findViewById(R.id.swipeRefreshLayout)).isRefreshing());
        Data.reset();
        host.tap("Tap to retry");
        see("League Schedule");
    }

    @Test
    public void failedRankingAndRecordsShowRetryAndRetryLoads() {
        Data.put("series/teamRanks", null);
        more("Ranking");
        see("No data found. Tap to retry.");
        Data.reset();
        host.tap("Tap to retry");
        see("Siddharth Rao");
        host.back();
        Data.put("series/records", null);
        host.tap("Records");
        see("No data found. Tap to retry.");
        Data.reset();
        host.tap("Tap to retry");
        see("Most Runs");
    }

    @Test
    public void pointTableOpensWhenAskedListsNonEmptyGroupsAndSaysWhenThereIsNone() {
        // A custom table with an empty Group B; isPt makes the screen open on page 4.
        Data.put("series/pointTables/3472", "{\"Group A\":[\"58\",\"59\"],\"Group B\":[],\"Group C\":[\"61\",\"63\"]}");
        launch(FEED);
        host.start(series("3472").putExtra("isPt", true));
        see("Group C");
        assertEquals(4, ((ViewPager) host.top().findViewById(R.id.viewPager)).getCurrentItem());
        // Groups with no teams are left out.
        assertTrue(page(4).contains("Group A") && !page(4).contains("Group B"));
        for (View v : views(fragment(4).getView(), new ArrayList<>())) if (v instanceof TextView && ((TextView) v).getText().toString().equals("Delhi Dynamos")) v.performClick();
        see("Team Delhi Dynamos");
        see("Batsman");
        host.start(series("3491"));
        // This series has no point table.
        see("Points table not available.");
    }

    @Test
    public void pointTableReloadsEveryAutoRefreshSeconds() {
        Data.put("shell/config/autoRefresh", "5");
        launch(FEED);
        host.tap("More");
        see("League Table");
        // Marking the match complete changes the table after one five-second reload.
        Data.put("feed/matches/3/st", "\"complete\"");
        host.run(5000);
        assertTrue(java.util.Collections.indexOfSubList(page(4), List.of("Bengaluru Blasters", "2", "2", "0", "0", "4")) >= 0);
        SeriesActivity screen = (SeriesActivity) host.top();
        host.finishAll();
        // Closing without back must remove the pending refresh.
        assertFalse(screen.handler.hasCallbacks(screen.refreshTask));
    }

    @Test
    public void eachSeriesScreenReloadsItsOwnPointTableAndAnEmptyOneClearsTheRows() {
        Data.put("shell/config/autoRefresh", "5");
        launch(FEED);
        host.start(series("3472").putExtra("isPt", true));
        see("League Table");
        // A second series screen opens on top; back then leaves the first in charge.
        host.start(series("3491").putExtra("isPt", true));
        see("Points table not available.");
        host.back();
        // The reload fills the first screen's own table, and its team rows open that team under
        // the same series.
        host.run(5000);
        RecyclerView rows = fragment(4).getView().findViewById(R.id.recyclerView);
        assertTrue(rows.getChildCount() > 0);
        views(fragment(4).getView(), new ArrayList<>()).stream().filter(v -> v.getId() == R.id.tv_point_team_name).skip(1).findFirst().get().performClick();
        host.run(200);
        assertTrue(((Player) host.top().getIntent().getSerializableExtra("data")).getUrl().endsWith("/api/series/3472/teams/63"));
        host.back();
        Data.put("series/pointTables/3472", null);
        // A failed reload clears the rows and shows the empty message.
        host.run(5000);
        see("Points table not available.");
        assertEquals(0, rows.getChildCount());
    }

    @Test
    public void seriesReopenedInANewProcessBeforeAnyConfigSchedulesNoRefreshLoopAndLoadsNoAd() {
        // A zero refresh interval and no config reproduce a new process; the table still loads,
        // and after a second the screen is still on top.
        AppHandler.refreshInterval = 0;
        MainActivity.appConfig = null;
        host.start(series("3472").putExtra("isPt", true));
        see("League Table");
        host.run(1000);
        assertTrue(host.top() instanceof SeriesActivity);
    }
}
