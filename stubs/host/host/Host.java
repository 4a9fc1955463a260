// Stand-in for the Android system around the app (Robolectric is the device here): keeps the activity stack, starts what the app starts, runs the main looper with real time for the network threads, and lets a user's taps, typing, swipes and back presses reach the screen.
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class Host {
    private final Application app = RuntimeEnvironment.getApplication();
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    /** Intents the app sent to other apps (store pages, share sheets, browsers). */
    public final List<Intent> external = new ArrayList<>();

    /** Starts the launcher activity of the app, as the home screen does. */
    public Activity launch() {
        start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        return top();
    }

    public Activity start(Intent intent) {
        ActivityController<? extends Activity> previous = stack.peek();
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            if ((intent.getFlags() & Intent.FLAG_ACTIVITY_REORDER_TO_FRONT) != 0) {
                // An instance already running comes to the front with the intent, none is created.
                for (ActivityController<? extends Activity> running : stack) {
                    if (running.get().getClass() != type) continue;
                    if (running == previous) return top();
                    previous.pause();
                    stack.remove(running);
                    stack.push(running);
                    running.newIntent(intent).restart().resume();
                    previous.stop();
                    return top();
                }
            }
            if (previous != null) previous.pause();
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
            stack.push(controller);
            if (previous != null) previous.stop();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        return top();
    }

    public Activity top() {
        return stack.isEmpty() ? null : stack.peek().get();
    }

    /** Runs the main looper for the given time: the clock moves on and the network threads run. */
    public void run(long millis) {
        for (long t = 0; t < millis; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            follow();
        }
    }

    /**
     * Runs the looper until the screen shows the text, or the time is up; then, without moving the
     * clock, gives the network threads up to 15 s more of real time (a slow machine).
     */
    public boolean waitFor(String text, long millis) {
        long deadline = System.currentTimeMillis() + 15000;
        for (long t = 0; find(text) == null; t += 100) {
            if (t < millis) {
                run(100);
            } else if (System.currentTimeMillis() < deadline) {
                shadowOf(Looper.getMainLooper()).idle();
                try {
                    Thread.sleep(20);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                follow();
            } else {
                return false;
            }
        }
        return true;
    }

    /** Starts the activities the app asked for and drops the finished ones. */
    private void follow() {
        Intent next;
        while ((next = shadowOf(app).getNextStartedActivity()) != null) {
            if (next.getComponent() != null && app.getPackageName().equals(next.getComponent().getPackageName())) {
                start(next);
            } else {
                external.add(next);
            }
        }
        while (!stack.isEmpty() && stack.peek().get().isFinishing()) {
            stack.pop().pause().stop().destroy();
            if (!stack.isEmpty()) stack.peek().restart().resume();
        }
    }

    public void back() {
        Activity activity = top();
        if (activity != null) activity.onBackPressed();
        run(200);
    }

    /** Taps the shown view with the given text (see find), in a dialog first. */
    public void tap(String text) {
        View view = find(text);
        if (view == null) throw new IllegalArgumentException("no view shows \"" + text + "\"");
        while (view != null && !view.performClick()) {
            view = view.getParent() instanceof View ? (View) view.getParent() : null;
        }
        run(200);
    }

    /** Taps a tab of the app's bottom bar by its title. */
    public void tab(String title) {
        View bar = top().findViewById(app.getResources().getIdentifier("bottom_navigation", "id", app.getPackageName()));
        for (View view : shown(bar)) {
            if (view instanceof TextView && ((TextView) view).getText().toString().equals(title)) {
                ((View) view.getParent()).performClick();
                break;
            }
        }
        run(200);
    }

    /** Picks an item of the toolbar's options menu by its title, as from the overflow. */
    public void menu(String title) {
        for (View view : shown(root())) {
            if (view instanceof Toolbar) {
                Menu menu = ((Toolbar) view).getMenu();
                for (int i = 0; i < menu.size(); i++) {
                    if (menu.getItem(i).isVisible() && title.contentEquals(menu.getItem(i).getTitle())) {
                        menu.performIdentifierAction(menu.getItem(i).getItemId(), 0);
                        run(200);
                        return;
                    }
                }
            }
        }
        throw new IllegalArgumentException("no menu item \"" + title + "\"");
    }

    /** Finishes every activity of the stack, last started first. */
    public void finishAll() {
        while (!stack.isEmpty()) stack.pop().pause().stop().destroy();
    }

    /** Pulls the shown list down to refresh it. */
    public void refresh() throws ReflectiveOperationException {
        for (View view : shown(root())) {
            if (view instanceof SwipeRefreshLayout && view.isEnabled()) {
                Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
                listener.setAccessible(true);
                ((SwipeRefreshLayout) view).setRefreshing(true);
                ((SwipeRefreshLayout.OnRefreshListener) listener.get(view)).onRefresh();
                break;
            }
        }
        run(200);
    }

    /** Scrolls the first shown list down by the given number of screens (up if negative). */
    public void scroll(int screens) {
        for (View view : shown(root())) {
            if (view instanceof RecyclerView) {
                for (int i = 0; i < Math.abs(screens); i++) {
                    view.scrollBy(0, Integer.signum(screens) * view.getHeight());
                    run(100);
                }
                break;
            }
        }
    }

    /** Swipes the first shown sideways list from right to left with a finger. */
    public void swipe() {
        for (View view : shown(root())) {
            if (view instanceof RecyclerView && ((RecyclerView) view).getLayoutManager().canScrollHorizontally()) {
                long t = SystemClock.uptimeMillis();
                int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
                for (int i = 0; i < actions.length; i++) {
                    MotionEvent e = MotionEvent.obtain(t, t + i * 20L, actions[i], view.getWidth() * (0.8f - i * 0.2f), view.getHeight() / 2f, 0);
                    view.dispatchTouchEvent(e);
                    e.recycle();
                }
                break;
            }
        }
        run(200);
    }

    /** Types into the shown search box or text field. */
    public void type(String text) {
        for (View view : shown(root())) {
            if (view instanceof SearchView) {
                ((SearchView) view).setQuery(text, false);
                break;
            }
            if (view instanceof EditText) {
                ((EditText) view).setText(text);
                break;
            }
        }
        run(200);
    }

    /**
     * The shown view whose text (or, for a view without text, content description) is the given
     * text, else the first whose text contains it.
     */
    /**
     * The view that shows the text (a whole match before a partial one), on the screen before off
     * it (e.g. another tab's page); "TEXT@N" is the Nth such view.
     */
    public View find(String text) {
        String[] parts = text.split("@(?=\\d+$)");
        int nth = parts.length > 1 ? Integer.parseInt(parts[1]) : 1;
        View view = find(parts[0], nth, true);
        return view != null ? view : find(parts[0], nth, false);
    }

    private View find(String text, int nth, boolean onScreen) {
        View found = null;
        int whole = 0, partial = 0;
        for (View view : shown(root())) {
            if (onScreen && !view.getGlobalVisibleRect(new Rect())) continue;
            if (!(view instanceof TextView)) {
                if (text.equals(String.valueOf(view.getContentDescription())) && ++whole == nth) return view;
                continue;
            }
            String shown = ((TextView) view).getText().toString();
            if (shown.equals(text)) {
                if (++whole == nth) return view;
            } else if (shown.contains(text) && ++partial == nth) {
                found = view;
            }
        }
        return found;
    }

    /** The texts on the screen, top to bottom as the views are laid out, dialog and toast included. */
    public List<String> texts() {
        List<String> texts = new ArrayList<>();
        for (View view : shown(root())) {
            if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
                texts.add(((TextView) view).getText().toString());
            }
        }
        Toast toast = ShadowToast.getLatestToast();
        if (toast != null && ShadowToast.getTextOfLatestToast() != null) texts.add("[toast] " + ShadowToast.getTextOfLatestToast());
        return texts;
    }

    /** The window on top: a showing dialog, else the top activity's. */
    public View root() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) return dialog.getWindow().getDecorView();
        Activity activity = top();
        return activity == null ? null : activity.getWindow().getDecorView();
    }

    private static List<View> shown(View root) {
        List<View> views = new ArrayList<>();
        if (root != null) collect(root, views);
        return views;
    }

    private static void collect(View view, List<View> views) {
        if (view.getVisibility() != View.VISIBLE) return;
        views.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), views);
        }
    }
}
