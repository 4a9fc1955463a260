// The News tab's jobs from the start: the list for the language setting page after page, pull-to-refresh, the no-data view and its retry, the language button.
package fast.live.cricketscore.news;

import static org.junit.Assert.assertEquals;

import android.util.TypedValue;
import android.widget.TextView;

import org.junit.Test;

import fast.live.cricketscore.AppTestBase;
import fast.live.cricketscore.MainActivity;
import fast.live.cricketscore.R;
import server.Data;

/**
 * Each test opens News from Home and keeps the NewsFragment to read its adapter and list directly.
 */
public class NewsFragmentTest extends AppTestBase {
    private static final String FIRST = "Mehra's fifty keeps Mumbai Mariners on top of the table";
    private static final String PAGE_TWO = "Tolland's five-for seals a 112-run win in Perth";
    private static final String LAST = "Five players to watch in the Premier T20 League";
    private static final String HINDI_FIRST = "मेहरा के अर्धशतक से मुंबई मेरिनर्स शीर्ष पर";

    /**
     * The fragment is read from the top activity's container after the text shows, so it is the
     * News page the tap put there.
     */
    private NewsFragment openNews(String text) {
        launch("Premier T20 League 2026");
        host.tap("News");
        see(text);
        return (NewsFragment) ((MainActivity) host.top()).getSupportFragmentManager().findFragmentById(R.id.fragment);
    }

    /** Scrolls down, as a user does while the next pages come in, until the story shows. */
    private void scrollTo(String story) {
        // At most ten screens, each with 100 ms of looper time inside host.scroll, so a page that
        // never comes ends the loop and see is left to fail.
        for (int i = 0; i < 10 && host.find(story) == null; i++) host.scroll(1);
        see(story);
    }

    @Test
    public void newsTabListsTheSetLanguagePageAfterPageAsItScrolls() {
        NewsFragment news = openNews(FIRST);
        see(PAGE_TWO);
        scrollTo(LAST);
        // 18 items in all once the last story shows: each page has been added after the ones
        // before it.
        assertEquals(18, news.adapter.getItemCount());
    }

    @Test
    public void pullToRefreshReloadsPageOneAndPagesFromPageTwoAgain() throws Exception {
        NewsFragment news = openNews(PAGE_TWO);
        scrollTo(LAST);
        // The refresh must bring back page one and, on scrolling, the same 18 items, so the list
        // is replaced and paging starts again at page two.
        host.refresh();
        see(FIRST);
        see(PAGE_TWO);
        scrollTo(LAST);
        assertEquals(18, news.adapter.getItemCount());
    }

    @Test
    public void aFailedNextPageIsAskedForAgainOnTheNextScroll() {
        openNews(PAGE_TWO);
        // The next page fails three screens down; after reset, scrolling up and down again must
        // request it once more, with 1 s for it to load.
        Data.put("shell/news/english", null);
        host.scroll(3);
        Data.reset();
        host.scroll(-1);
        host.scroll(1);
        host.run(1000);
        host.scroll(1);
        see(LAST);
    }

    @Test
    public void noDataViewShowsWhenTheListFailsAndATapRetries() {
        Data.put("shell/news/english", null);
        // Failing the first page shows the retry view; after reset a tap loads page one.
        openNews("No data found. Tap to retry.");
        Data.reset();
        host.tap("Tap to retry");
        see(FIRST);
    }

    @Test
    public void languageButtonSwitchesReloadsInTheLanguagesTitleSizeAndKeepsTheChoice() {
        NewsFragment news = openNews(FIRST);
        host.tap("Switch language");
        see(HINDI_FIRST);
        for (int i = 0; i < news.recyclerView.getChildCount(); i++) {
            TextView title = news.recyclerView.getChildAt(i).findViewById(R.id.title);
            // Each shown Hindi title must be 16 sp converted to pixels, within 0.01 px.
            assertEquals(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, title.getResources().getDisplayMetrics()), title.getTextSize(), 0.01);
        }
        host.finishAll();
        // A fresh launch after all screens close opens News in Hindi at once, so the choice
        // outlives the activities.
        openNews(HINDI_FIRST);
        host.tap("Switch language");
        see(FIRST);
    }
}
