// The player jobs from the start against the stand-in API server: Browse Player, search, the player screen, and the player rows of the other screens.
package fast.live.cricketscore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.graphics.Color;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.time.LocalDate;
import java.time.Period;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.junit.Test;

import fast.live.cricketscore.utilities.CricketUtils;
import server.Data;

/**
 * Covers Browse Player, search and the player screen, all reached from the shell, and the player
 * rows on the live, stats, squad and ranking screens. The helpers walk a view tree depth first and
 * collect TextView texts in layout order, so list assertions depend on that order. open() chains
 * browse, a search and a tap, then waits for the birth place on Info before it returns the
 * PlayerActivity. Data.put paths under players/players change single fields of one player record
 * to steer each case.
 */
public class PlayerActivityTest extends AppTestBase {
    static final String RETRY = "No data found. Tap to retry.";

    void browse() {
        more();
        host.tap("Browse Player");
    }

    void more() {
        launch("Premier T20 League 2026");
        host.tab("More");
    }

    /** Opens the player found by name on Browse Player and waits for the birth place on Info. */
    PlayerActivity open(String name, String place) {
        browse();
        host.type(name);
        // The name is typed as a search so that the player can be tapped even when Browse does not
        // show that row.
        see(name);
        host.tap(name);
        see(place);
        return (PlayerActivity) host.top();
    }

    /** The texts of a tab's views with the id, in order (a list's rows: their cells). */
    static List<String> texts(PlayerActivity player, int tab, int id) {
        // The index follows the fragment manager's order; the tests use 1 for batting, 2 for
        // bowling and 3 for career.
        return texts(player.getSupportFragmentManager().getFragments().get(tab).getView().findViewById(id));
    }

    static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // A view is added before its children, giving pre-order, so a row's name comes ahead of
        // the cells laid out after it.
        if (view instanceof TextView) texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), texts);
    }

    /** The search results once there are that many (or after 5 s). */
    List<String> results(RecyclerView results, int count) {
        // Polls at most 50 times, 100 ms each; if the count is never reached, the current texts
        // are returned and the assertion shows the difference.
        for (int t = 0; t < 50 && results.getChildCount() != count; t++) host.run(100);
        return texts(results);
    }

    void opens(String row, String id, String name) {
        // Waiting for "Born" ensures the player screen is on top before its extras are read; back
        // then returns to the calling screen.
        host.tap(row);
        see("Born");
        assertEquals(id, host.top().getIntent().getStringExtra("ID"));
        assertEquals(name, host.top().getIntent().getStringExtra("NAME"));
        host.back();
    }

    @Test
    public void browsePlayerListsPhotoNameAndTeamAndATapOpensThePlayer() {
        browse();
        see("Liam Carver");
        View row = host.find("Liam Carver");
        while (row.findViewById(R.id.ivPlayer) == null) row = (View) row.getParent();
        assertEquals("Australia", ((TextView) row.findViewById(R.id.tv_playerTeam)).getText().toString());
        // The photo loads asynchronously, so a second of looper time passes before the drawable is
        // checked.
        host.run(1000);
        assertNotNull(((ImageView) row.findViewById(R.id.ivPlayer)).getDrawable());
        opens("Liam Carver", "201", "Liam Carver");
    }

    @Test
    public void browseFailureShowsTheRetryViewAndPullToRefreshReloads() throws Exception {
        more();
        Data.put("players/players", null);
        host.tap("Browse Player");
        see(RETRY);
        Data.reset();
        host.tap("Tap to retry");
        see("Arjun Mehra");
        // Renames field 1 of the first player record so that the pull to refresh shows new data.
        Data.put("players/players/0/1", "\"Arjun Mehra Jr\"");
        host.refresh();
        see("Arjun Mehra Jr");
        Data.put("players/players", null);
        host.refresh();
        see(RETRY);
        // A refresh that fails must show the retry view and also stop the spinner.
        assertFalse(((SwipeRefreshLayout) host.top().findViewById(R.id.swipeRefreshLayout)).isRefreshing());
    }

    @Test
    public void searchListsMatchingPlayersAnEmptyQueryClearsAndATapOpens() {
        browse();
        see("Arjun Mehra");
        RecyclerView results = host.top().findViewById(R.id.rv_search);
        host.type("sam");
        // Matching ignores case and can hit any part of a name: "rao" finds a surname.
        assertEquals(List.of("Sam Whitlock", "Sam Fairbairn"), results(results, 2));
        host.type("Sam W");
        assertEquals(List.of("Sam Whitlock"), results(results, 1));
        host.type("");
        // An empty query empties the list rather than listing every player.
        assertEquals(0, results.getChildCount());
        host.type("rao");
        assertEquals(List.of("Siddharth Rao"), results(results, 1));
        results.getChildAt(0).performClick();
        host.run(200);
        see("Bengaluru, India");
        assertEquals("103", host.top().getIntent().getStringExtra("ID"));
    }

    @Test
    public void playerScreenShowsInfoBattingBowlingAndCareerAndRefreshes() throws Exception {
        PlayerActivity player = open("Siddharth Rao", "Bengaluru, India");
        assertEquals("Siddharth Rao", player.getSupportActionBar().getTitle().toString());
        for (String text : new String[]{"November 21, 1993 (", "Batsman", "Right-hand bat", "Right-arm offbreak", "India,Chennai Chargers",
                "Siddharth Rao is a batsman from Bengaluru", "1 -3", "Best : 38"}) see(text);
        // Each format played gives one header column, and the rows start with the per-format
        // Matches counts.
        assertEquals(List.of("Batting", "Test", "ODI", "T20I"), texts(player, 1, R.id.statParent));
        assertEquals(List.of("Matches", "71", "150", "88", "Innings", "124"), texts(player, 1, R.id.recyclerView).subList(0, 6));
        assertEquals(List.of("Bowling", "Test", "ODI", "T20I"), texts(player, 2, R.id.statParent));
        assertEquals(List.of("Matches", "71", "150", "88", "Balls", "4260"), texts(player, 2, R.id.recyclerView).subList(0, 6));
        // The career tab has a title row and two detail rows per format, with "--" where a player
        // has no record.
        assertEquals(List.of("TEST", "at Swan River Stadium, Perth", "at Swan River Stadium, Perth", "ODI", "--", "--", "T20I", "--", "--"),
                texts(player, 3, R.id.recyclerView));
        // Changes the birth city field; the pull to refresh shows it on Info.
        Data.put("players/players/2/5", "\"Mysuru\"");
        host.refresh();
        see("Mysuru, India");
        host.finishAll();
        player = open("Hamish Trent", "Wellington, New Zealand");
        assertEquals(List.of("TEST", "--", "--", "ODI", "at Harbour Domain, Auckland", "at Harbour Domain, Auckland"), texts(player, 3, R.id.recyclerView).subList(0, 6));
    }

    @Test
    public void playerRowsOfTheLiveStatRankingAndSquadTablesOpenThatPlayer() {
        launch("Mumbai Mariners need 79 runs in 50 balls");
        host.tap("Mumbai Mariners need 79 runs in 50 balls");
        see("Nathan Quill");
        opens("Liam Carver", "201", "Liam Carver");
        opens("Nathan Quill", "210", "Nathan Quill");
        host.back();
        host.tap("More");
        host.tap("Most Runs");
        see("Josh Pennington");
        opens("Josh Pennington", "202", "Josh Pennington");
        host.back();
        host.tap("DEL");
        see("Usman Siddiqi");
        opens("Usman Siddiqi", "402", "Usman Siddiqi");
        host.back();
        host.back();
        host.tab("More");
        host.tap("Ranking");
        see("Mitchell Haddon");
        opens("Mitchell Haddon", "203", "Mitchell Haddon");
    }

    @Test
    public void ageCountsWholeYearsUpToTheBirthdayOfAnyYear() {
        LocalDate today = LocalDate.now();
        // A birth year of the other leap kind, so its day of the year differs after February.
        int year = today.isLeapYear() ? 1999 : 2000;
        // Birthdays yesterday, today and tomorrow: the one tomorrow counts a year fewer, because
        // only whole years up to the birthday count.
        for (int day = -1; day <= 1; day++) {
            LocalDate born = today.plusDays(day).withYear(year);
            assertEquals(born.format(DateTimeFormatter.ofPattern("MMMM dd, yyyy", Locale.US)) + " ( " + Period.between(born, today).getYears() + " years)",
                    CricketUtils.getAge(born.toString()));
        }
    }

    @Test
    public void rankingDeviationShowsARiseGreenAFallRedAndNoneBare() {
        PlayerActivity player = open("Siddharth Rao", "Bengaluru, India");
        // Only the first two fields carry a movement: a fall in red and a rise in green. The third
        // is a bare rank, and the fourth is "--" for no rank, so their spans are not checked.
        int[] ids = {R.id.tvBatTest, R.id.tvBowlT20, R.id.tvBatOdi, R.id.tvAllRoundTest};
        String[] texts = {"1 -3", "42 +2", "1", "--"};
        int[] colours = {Color.RED, Color.parseColor("#1bc67f")};
        for (int i = 0; i < ids.length; i++) {
            Spanned text = new SpannedString(((TextView) player.findViewById(ids[i])).getText());
            assertEquals(texts[i], text.toString());
            if (i >= colours.length) continue;
            ForegroundColorSpan[] spans = text.getSpans(1, text.length(), ForegroundColorSpan.class);
            assertEquals(colours[i], spans[0].getForegroundColor());
            // The span runs from the space to the end, so "42 +2" is coloured from 2 to 5.
            assertEquals(List.of(texts[i].indexOf(' '), texts[i].length()), List.of(text.getSpanStart(spans[0]), text.getSpanEnd(spans[0])));
        }
    }

    @Test
    public void statTablesAndCareerHaveAColumnOrRowPerFormatPlayedOnly() {
        // These become the player's Matches counts; the zero entry drops the Test column and the
        // Test career rows.
        Data.put("players/players/3/6", "[0,40,33]");
        PlayerActivity player = open("Kabir Malhotra", "Delhi, India");
        assertEquals("--", ((TextView) player.findViewById(R.id.tvBatTest)).getText().toString());
        assertEquals(List.of("Batting", "ODI", "T20I"), texts(player, 1, R.id.statParent));
        assertEquals(List.of("Matches", "40", "33"), texts(player, 1, R.id.recyclerView).subList(0, 3));
        assertEquals(List.of("Bowling", "ODI", "T20I"), texts(player, 2, R.id.statParent));
        assertEquals(List.of("ODI", "--", "--", "T20I", "--", "--"), texts(player, 3, R.id.recyclerView));
        host.finishAll();
        // With every count at zero, each tab shows its not-available message.
        Data.put("players/players/3/6", "[0,0,0]");
        open("Kabir Malhotra", "Delhi, India");
        see("Batting data not available.");
        see("Bowling data not available.");
        see("Career not available.");
    }

    @Test
    public void failedLoadShowsTheRetryViewOnEveryTabNotTheLastPlayerAndATapReloads() {
        open("Siddharth Rao", "Bengaluru, India");
        host.back();
        // An empty player list makes the next player's load fail.
        Data.put("players/players", "[]");
        host.tap("Arjun Mehra");
        see(RETRY);
        PlayerActivity player = (PlayerActivity) host.top();
        for (int tab = 0; tab < 4; tab++) {
            View page = player.getSupportFragmentManager().getFragments().get(tab).getView();
            // All four tabs show the retry view and hide the loader.
            assertEquals(View.VISIBLE, page.findViewById(R.id.noDataFound).getVisibility());
            assertEquals(View.GONE, page.findViewById(R.id.loader).getVisibility());
        }
        // The batting list holds nothing from the player opened before.
        assertEquals(List.of(), texts(player, 1, R.id.recyclerView));
        Data.reset();
        host.tap("Tap to retry");
        see("Pune, India");
        assertEquals(List.of("TEST", "at Swan River Stadium, Perth"), texts(player, 3, R.id.recyclerView).subList(0, 2));
    }
}
