// The app shell's jobs from the start (MainActivity) against the stand-in API server.
package fast.live.cricketscore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import org.junit.Test;

import fast.live.cricketscore.api.ApiUrls;
import server.ApiServer;
import server.Data;

/**
 * Starts the app from MainActivity and checks what the shell does with its config document: the
 * Home feed, base URLs, the retry view, the install and update dialogs, bottom tabs, menu intents,
 * back handling and timed reloads. Each test edits config fields with Data.put before launch, and
 * every intent that leaves the app is recorded in order in host.external.
 */
public class MainActivityTest extends AppTestBase {
    private static final String FEED = "Premier T20 League 2026";

    private static String title(MainActivity main) {
        // The bottom tabs set this action-bar title.
        return main.getSupportActionBar().getTitle().toString();
    }

    @Test
    public void startLoadsTheConfigAndShowsTheHomeFeed() {
        MainActivity main = (MainActivity) launch(FEED);
        see("Mumbai Mariners need 79 runs in 50 balls");
        assertEquals(View.VISIBLE, main.findViewById(R.id.bottom_navigation).getVisibility());
    }

    @Test
    public void reloadingTheConfigPrependsTheBaseOnce() {
        launch(FEED);
        // A second launch loads the config again; the URLs must then hold the base exactly once,
        // for example HOST + "/api/livematches" and not the base twice.
        host.finishAll();
        launch(FEED);
        assertEquals(ApiServer.HOST + "/api/livematches", ApiUrls.liveScoresUrl);
        assertEquals(ApiServer.HOST + "/api/series/SERIES_ID/", ApiUrls.seriesUrl);
    }

    @Test
    public void configErrorShowsTheRetryViewAndATapReloads() {
        // A null config makes the load fail; Data.reset restores it before the retry tap.
        Data.put("shell/config", null);
        launch("No data found. Tap to retry.");
        Data.reset();
        host.tap("Tap to retry");
        see(FEED);
    }

    @Test
    public void configNamingAnotherPackageShowsTheInstallDialog() {
        Data.put("shell/config/feature/packageName", "\"fast.live.footballscore\"");
        launch("Install Now!");
        host.tap("Install now");
        // "Install now" opens the store page of the package named in the config.
        assertEquals("market://details?id=fast.live.footballscore", host.external.get(0).getDataString());
    }

    @Test
    public void configErrorAfterAnotherPackageShowsTheInstallDialogAgain() {
        Data.put("shell/config/feature/packageName", "\"fast.live.footballscore\"");
        launch("Install Now!");
        host.finishAll();
        // The config then fails on the next launch, and the install dialog still appears.
        Data.put("shell/config", null);
        launch("Install Now!");
    }

    @Test
    public void higherVersionBelowIgnoreVersionForcesTheUpdate() {
        Data.put("shell/config/version", "3");
        Data.put("shell/config/ignoreVersion", "2");
        // With these two values the dialog has no "Later" button and the bottom bar is hidden, so
        // the update cannot be skipped.
        MainActivity main = (MainActivity) launch("Update available");
        assertNull(host.find("Later"));
        assertEquals(View.GONE, main.findViewById(R.id.bottom_navigation).getVisibility());
        host.tap("Update");
        // The store intent is wrapped, so chosen(...) unwraps it before its data is read.
        assertEquals("market://details?id=fast.live.cricketscore", chosen(host.external.get(0)).getDataString());
    }

    @Test
    public void bottomTabsSwitchTheScreenAndTheTitle() {
        MainActivity main = (MainActivity) launch(FEED);
        host.tap("Matches");
        see("Upcoming");
        assertEquals("Matches", title(main));
        host.tap("News");
        see("Mehra's fifty keeps Mumbai Mariners on top of the table");
        assertEquals("News", title(main));
        host.tap("More");
        see("Browse Player");
        assertEquals("More", title(main));
        host.tap("Home");
        see(FEED);
        assertEquals("Home", title(main));
    }

    @Test
    public void menuItemsSendTheRateShareAndMoreAppsIntents() {
        launch(FEED);
        host.menu("Rate app");
        host.menu("Share app");
        host.menu("More apps");
        // The three menu items produce three external intents in order; Rate and Share are
        // unwrapped with chosen, while the developer page is read directly.
        assertEquals("market://details?id=fast.live.cricketscore", chosen(host.external.get(0)).getDataString());
        Intent share = chosen(host.external.get(1));
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=fast.live.cricketscore"));
        assertEquals("https://play.google.com/store/apps/developer?id=Superlative+Inc.", host.external.get(2).getDataString());
    }

    @Test
    public void backGoesHomeThenToTheRateDialogUntilRatedThenThanksAndFinishes() {
        MainActivity main = (MainActivity) launch(FEED);
        host.tap("News");
        // The first back from News returns to Home; the second shows the rate dialog.
        host.back();
        assertEquals("Home", title(main));
        host.back();
        see("Rate Now");
        host.tap("Rate Now");
        assertEquals("market://details?id=fast.live.cricketscore", chosen(host.external.get(0)).getDataString());
        // After rating, back opens ThanksActivity, which finishes by itself within 1.5 s and
        // leaves no activity.
        host.back();
        assertTrue(host.top() instanceof ThanksActivity);
        host.run(1500);
        assertNull(host.top());
    }

    @Test
    public void refreshBroadcastReloadsTheHomeFeedEveryAutoRefreshSeconds() {
        // Each run(5000) lets one five-second reload happen.
        Data.put("shell/config/autoRefresh", "5");
        // The live match's card stays in view while the carousel waits a minute to slide.
        Data.put("shell/config/slider", "60");
        launch("Mumbai Mariners need 79 runs in 50 balls");
        Data.put("feed/matches/3/inn/1", "[\"58\",112,3,\"13.2\"]");
        host.run(5000);
        // Against the target of 177: 177 − 112 = 65 runs, and 13.2 overs are 80 balls, which
        // leaves 120 − 80 = 40.
        see("Mumbai Mariners need 65 runs in 40 balls");
        Data.put("feed/matches/3/inn/1", "[\"58\",130,3,\"15\"]");
        host.run(5000);
        // 177 − 130 = 47 runs, and 15 overs leave 120 − 90 = 30 balls.
        see("Mumbai Mariners need 47 runs in 30 balls");
    }
}
