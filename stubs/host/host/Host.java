// Stand-in for the Android system around the app (Robolectric is the device here): keeps the activity stack, starts what the app starts, runs the main looper with real time for the network threads, and lets a user's taps, typing, swipes and back presses reach the screen.
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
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

    /** Runs the looper until the screen shows the text, or the time is up. */
    public boolean waitFor(String text, long millis) {
        for (long t = 0; t < millis; t += 100) {
            if (find(text) != null) return true;
            run(100);
        }
        return find(text) != null;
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
    public View find(String text) {
        View found = null;
        for (View view : shown(root())) {
            if (!(view instanceof TextView)) {
                if (text.equals(String.valueOf(view.getContentDescription()))) return view;
                continue;
            }
            String shown = ((TextView) view).getText().toString();
            if (shown.equals(text)) return view;
            if (found == null && shown.contains(text)) found = view;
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
