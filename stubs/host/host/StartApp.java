// Starts the stand-in API server, then the app under Robolectric, its host here, as Android would (the Application from the manifest, then the launcher activity), plays the user's steps, and prints the texts on the screen with a screenshot after each.
package host;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import com.onesignal.OneSignal;

import server.ApiServer;
import server.Data;

/**
 * Steps (system property start.steps, separated by ";"): wait:SECONDS, tap:TEXT, tab:TITLE, menu:TITLE, back,
 * refresh, scroll:SCREENS, swipe, type:TEXT, push:JSON (a tapped push notification's payload),
 * data:CHANGE (the stand-in server's data, see data(); start.data holds changes made before the
 * app starts).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    private final Host host = new Host();
    private int shot;

    @Test
    public void start() throws Exception {
        ApiServer.start();
        for (String change : System.getProperty("start.data", "").split(";")) data(change.trim());
        host.launch();
        host.run(5000);
        show("start");
        String steps = System.getProperty("start.steps", "");
        for (String step : steps.split(";")) {
            step = step.trim();
            if (step.isEmpty()) continue;
            String arg = step.contains(":") ? step.substring(step.indexOf(':') + 1) : "";
            switch (step.contains(":") ? step.substring(0, step.indexOf(':')) : step) {
                case "wait": host.run((long) (Double.parseDouble(arg) * 1000)); break;
                case "tap": host.tap(arg); break;
                case "tab": host.tab(arg); break;
                case "menu": host.menu(arg); break;
                case "data": data(arg); break;
                case "back": host.back(); break;
                case "refresh": host.refresh(); break;
                case "scroll": host.scroll(Integer.parseInt(arg)); break;
                case "swipe": host.swipe(); break;
                case "type": host.type(arg); break;
                case "push": OneSignal.openNotification(new JSONObject(arg)); break;
                default: throw new IllegalArgumentException("unknown step " + step);
            }
            host.run(3000);
            show(step);
        }
    }

    /** Changes the stand-in server's data: "reset", "PATH=JSON" or "PATH=-" (removes it). */
    private static void data(String change) {
        if (change.equals("reset")) Data.reset();
        else if (!change.isEmpty()) {
            String value = change.substring(change.indexOf('=') + 1);
            Data.put(change.substring(0, change.indexOf('=')), value.equals("-") ? null : value);
        }
    }

    private void show(String step) throws IOException {
        System.out.println("== " + step + " -> " + (host.top() == null ? "(no activity)" : host.top().getClass().getSimpleName()));
        for (String text : host.texts()) System.out.println("   " + text.replace('\n', ' '));
        while (!host.external.isEmpty()) {
            Intent intent = host.external.remove(0);
            Intent inner = intent.getParcelableExtra(Intent.EXTRA_INTENT);
            System.out.println("   [intent to another app] " + intent.toUri(0) + (inner == null ? "" : " with " + inner.toUri(0)));
        }
        View root = host.root();
        if (root == null || root.getWidth() == 0) return;
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/start/screen-" + (shot++) + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   [screenshot] " + file);
    }
}
