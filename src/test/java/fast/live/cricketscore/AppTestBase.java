// Shared base of the tests that run the app against the stand-in API server: starts the server once, launches the app through the host, waits for texts, and restores the server's data after each test.
package fast.live.cricketscore;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import fast.live.cricketscore.utilities.AppSettings;
import host.Host;
import server.ApiServer;
import server.Data;

/** Tests may change the server's data (server.Data.put) before or while the app runs. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected final Host host = new Host();

    @Before
    public void startServer() {
        ApiServer.start();
    }

    @After
    public void restoreServer() throws ReflectiveOperationException {
        host.finishAll();
        Data.reset();
        // The settings singleton lives as long as the app's process, which ends with the test.
        Field settings = AppSettings.class.getDeclaredField("instance");
        settings.setAccessible(true);
        settings.set(null, null);
    }

    /** Starts the app from the launcher and waits until the screen shows the text. */
    protected Activity launch(String text) {
        Activity activity = host.launch();
        see(text);
        return activity;
    }

    /** Runs the app (up to 10 s of its time) until the screen shows the text. */
    protected void see(String text) {
        assertTrue("\"" + text + "\" is not on the screen: " + host.texts(), host.waitFor(text, 10000));
    }

    /** The intent a chooser sent to another app offers. */
    protected static Intent chosen(Intent chooser) {
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }
}
