// The push tap: AppHandler, as OneSignal's opened-handler, opens the pushed news, an app's store page, or MainActivity.
package fast.live.cricketscore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.onesignal.OneSignal;

import org.json.JSONObject;
import org.junit.Test;

public class AppHandlerTest extends AppTestBase {
    /**
     * Delivers the payload as a tapped notification; the string must be valid JSON or the
     * JSONObject constructor throws.
     */
    private static void push(String payload) throws Exception {
        OneSignal.openNotification(new JSONObject(payload));
    }

    @Test
    public void pushedNewsIdOpensTheArticleWhoseBackGoesToMainActivity() throws Exception {
        // An id made of digits is taken as a news id; the two lines checked next are the title and
        // body the server holds for 2003.
        push("{\"additionalData\":{\"id\":\"2003\"}}");
        see("दूसरे टी20 में पाकिस्तान ने टॉस जीतकर बल्लेबाज़ी चुनी");
        see("बिलाल अनवर की टीम ने बिना बदलाव के उतरने का फैसला किया।");
        // Back from the article must land on the main screen, shown by the series title, rather
        // than leave the app.
        host.back();
        see("Premier T20 League 2026");
        assertTrue(host.top() instanceof MainActivity);
    }

    @Test
    public void pushedAppPackageOpensItsStorePageInANewTask() throws Exception {
        push("{\"additionalData\":{\"id\":\"fast.live.footballscore\"}}");
        // Gives the app 200 ms of its time to send the chooser before the first external intent is
        // read.
        host.run(200);
        Intent chooser = host.external.get(0);
        assertTrue((chooser.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertEquals("market://details?id=fast.live.footballscore", chosen(chooser).getDataString());
    }

    @Test
    public void pushWithoutDataBringsTheRunningMainActivityToTheFront() throws Exception {
        MainActivity main = (MainActivity) launch("Premier T20 League 2026");
        host.tap("News");
        host.tap("Pakistan win the toss and bat first in the second T20I");
        see("Bilal Anwar's side");
        // This payload carries a title and body but no additionalData, so it names neither an
        // article nor an app.
        push("{\"title\":\"Match day\",\"body\":\"Toss at 7 PM\"}");
        host.run(200);
        assertSame(main, host.top());
        // The same news story stays on screen, so the push brought the existing MainActivity
        // forward instead of starting a new one.
        see("Mehra's fifty keeps Mumbai Mariners on top of the table");
    }
}
