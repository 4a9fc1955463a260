/*
 * Static helpers for sharing and store links, package and version checks, date and countdown text
 * for match times, run-rate arithmetic on overs written as overs.balls, colours for ball outcomes,
 * ad sizing from screen width, a rate-dialog flag and fragment switching. Most date helpers take
 * Unix seconds and multiply by 1000 before handing the value to Date or Calendar. requestJson
 * sends a GET through the ApiUrls queue and hands the body, with a Gson, to the listener.
 * getCurrentRunRate reads scores and overs from static fields of LiveScoreActivity, so its result
 * depends on what that activity has stored there.
 */
package fast.live.cricketscore.utilities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.text.format.DateUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.ads.AdSize;

import fast.live.cricketscore.LiveScoreActivity;
import fast.live.cricketscore.R;
import fast.live.cricketscore.listeners.PlayerDataListener;
import fast.live.cricketscore.listeners.TimerListener;
import fast.live.cricketscore.model.Player;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;

public class CricketUtils {
    /**
     * Holds the same literal that AppSettings.getSeries falls back to.
     */
    public static String defaultSeries = "3472";

    public static void shareApp(Activity context) {
        final Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");

        final String applicationName = context.getString(R.string.app_name);
        final String url = "http://play.google.com/store/apps/details?id=" + context.getPackageName();
        // The message is the download string, the app name, the "now" string and then the store
        // URL for this package.
        final String message = context.getString(R.string.download) + " " + applicationName + " " + context.getString(R.string.now) + Uri.parse(url);

        share.putExtra(Intent.EXTRA_TEXT, message);
        context.startActivity(Intent.createChooser(share, context.getString(R.string.share_using)));
    }

    /**
     * An empty body or the literal text "null" reaches onResult(null). A JSONException thrown by
     * the listener is only logged. Network errors pass the error's networkResponse to onResult.
     */
    public static void requestJson(String tag, String url, PlayerDataListener listener) {
        final GsonBuilder gsonBuilder = new GsonBuilder();
        // This Gson only reads and writes fields marked @Expose, and it is passed to the listener
        // to parse the body.
        gsonBuilder.excludeFieldsWithoutExposeAnnotation();
        final Gson gson = gsonBuilder.create();
        DebugLog.log(url);
        final StringRequest stringRequest = new StringRequest(Request.Method.GET, url, response -> {

            if (!TextUtils.isEmpty(response) && !response.equals("null")) {
                try {
                    listener.onEventData(response, gson);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                listener.onResult(null);
            }
        }, error -> listener.onResult(error.networkResponse));
        fast.live.cricketscore.api.ApiUrls.getInstance().addToRequestQueue(stringRequest, tag);

    }


    public static boolean isPackageInstalled(Context context, String packagename) {
        final PackageManager pm = context.getPackageManager();

        try {
            // The lookup throws NameNotFoundException when the package is absent, and that is the
            // only path that returns false.
            pm.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
        } catch (final PackageManager.NameNotFoundException e) {
            return false;
        }

        return true;
    }

    public static boolean isDatePast(String time_stamp) {
        try {
            // Same pattern that formatDateTime writes, so its strings parse back here. Text in any
            // other shape gives false rather than an exception, and parsing uses the default time
            // zone.
            final java.text.DateFormat formatter = new SimpleDateFormat("EEE, dd MMM''yy 'at' hh:mm aa", Locale.US);
            final Date date = formatter.parse(time_stamp);
            final Date now = new Date();

            return date.before(now);

        } catch (final ParseException e) {
            return false;
        }
    }

    public static int dpToPixels(float valueInDp, Context context) {
        // Truncates toward zero: 3 dp at density 2.625 is 7.875 px and becomes 7, where
        // convertDpToPx gives 8.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, valueInDp, context.getResources().getDisplayMetrics());

    }

    public static int getScreenWidthDp(Activity activity) {
        final Display display = activity.getWindowManager().getDefaultDisplay();
        final DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        final float density = outMetrics.density;
        final float widthPixels = outMetrics.widthPixels;
        // For example, 1080 pixels at density 2.625 gives 411 dp, the width the adaptive banner
        // below is sized to.
        return (int) (widthPixels / density);
    }

    public static AdSize getAdSize(Activity activity) {
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, getScreenWidthDp(activity));
    }

    public static String getAge(String inputText) {
        // Expects "yyyy-MM-dd". The three parts are parsed as integers, so any other shape throws
        // NumberFormatException or ArrayIndexOutOfBoundsException.
        final String[] ageTemp = inputText.split("-");
        final Calendar dob = Calendar.getInstance();
        final Calendar today = Calendar.getInstance();
        // Calendar months start at 0
        dob.set(Integer.parseInt(ageTemp[0]), Integer.parseInt(ageTemp[1]) - 1, Integer.parseInt(ageTemp[2]));
        int age = today.get(Calendar.YEAR) - dob.get(Calendar.YEAR);
        // The age is one less when today's month and day fall before the birthday's.
        if (today.get(Calendar.MONTH) * 100 + today.get(Calendar.DAY_OF_MONTH) < dob.get(Calendar.MONTH) * 100 + dob.get(Calendar.DAY_OF_MONTH)) {
            // For example, a birthday at month index 7, day 15 scores 715, and a today at month
            // index 2, day 10 scores 210. That is smaller, so a year difference of 34 becomes 33.
            age--;
        }

        // Gives the spelled-out birth date from formatDate, followed by the age in brackets.
        return String.format("%s ( %s years)", formatDate(parseDate(inputText)), age);


    }

    public static int getScoreColor(String score) {
        // Switching on a null string throws NullPointerException. Any value not listed falls to
        // the default colour.
        switch (score) {
            case "0":
                return Color.parseColor("#828282");
            case "1":
            case "5":
            case "3":
            case "2":
                return Color.parseColor("#263973");
            case "4":
            case "four":
                return Color.parseColor("#01A4EC");
            case "6":
            case "six":
                return Color.parseColor("#6EC079");
            case "wicket":
            case "w":
                return Color.parseColor("#EF404B");
            case "fifty":
                return Color.parseColor("#9C27B0");
            case "century":
            case "hundred":
                return Color.parseColor("#FF5722");
            default:
                return Color.parseColor("#D8BE00");
        }
    }


    public static String getRunRate(String score, String overs) {
        // Both values are parsed as floats, so non-numeric text throws NumberFormatException.
        final float current_score = Float.parseFloat(score);
        final float current_overs = Float.parseFloat(overs);

        final double crr;
        // overs are written as overs.balls, so the balls part is turned into sixths of an over
        final double balls = current_overs - Math.floor(current_overs);
        // For example, 45 runs in "7.3" overs: the 0.3 becomes 0.5 of an over, giving 7.5 overs in
        // all and a rate of about 6.0. Float rounding can leave trailing digits in the returned
        // string.
        final double totalOvers = Math.floor(current_overs) + ((balls * 10) / 6);
        // With zero overs this floating division gives Infinity, or NaN when the score is zero
        // too, rather than throwing.
        crr = current_score / totalOvers;


        return String.valueOf(crr);
    }


    public static String formatDateTime(long timestamp) {
        String result;
        final SimpleDateFormat sdf = new SimpleDateFormat("EEE, dd MMM''yy 'at' hh:mm aa", Locale.US);
        // Turns seconds into milliseconds; the text uses the device's default time zone.
        final Date dat = new Date(timestamp * 1000);
        // Display Date in US format
        result = sdf.format(dat);

        return result;
    }

    public static com.facebook.ads.AdSize getFbAdSize(Activity activity) {

        final int adHeight = getAdSize(activity).getHeight();
        // Adaptive banners at least 90 high map to the 90 height, and all others map to 50.
        return adHeight >= 90 ? com.facebook.ads.AdSize.BANNER_HEIGHT_90 : com.facebook.ads.AdSize.BANNER_HEIGHT_50;

    }

    private static String formatDate(Long date) {
        // Takes epoch milliseconds, so parseDate's fallback of 0 formats the epoch's first day.
        return new SimpleDateFormat("MMMM dd, yyyy", Locale.US).format(new Date(date));
    }

    /**
     * The timestamp is in seconds. Today's date gives "Today", tomorrow's gives "Tomorrow", and
     * anything else gives "Preview".
     */
    public static String getDayLabel(long timestamp) {
        final Calendar someCal = Calendar.getInstance();
        someCal.setTimeInMillis(timestamp * 1000);
        final Calendar now = Calendar.getInstance();
        // Both at noon, so the difference counts whole dates, across a month's end too.
        now.set(Calendar.HOUR_OF_DAY, 12);
        someCal.set(Calendar.HOUR_OF_DAY, 12);
        // Rounding absorbs an hour gained or lost to a daylight-saving change. A past date gives a
        // positive count, so yesterday is 1 and lands on "Preview".
        final long days = Math.round((now.getTimeInMillis() - someCal.getTimeInMillis()) / (double) DateUtils.DAY_IN_MILLIS);

        if (days == 0) {
            return "Today";
        } else if (days == -1) {
            return "Tomorrow";
        }
        return "Preview";
    }

    /**
     * The timestamp is in seconds. When the date is today's, a one-second countdown runs and is
     * handed to the listener so the listener can cancel it. Otherwise the listener gets the
     * formatted start time once.
     */
    public static void startCountdown(long timestamp, final TimerListener listener) {
        timestamp = timestamp * 1000;
        final Calendar someCal = Calendar.getInstance();
        someCal.setTimeInMillis(timestamp);
        final Calendar now = Calendar.getInstance();
        // Milliseconds left until the start, which is negative once the start time has passed.
        final long timeInMillis = someCal.getTimeInMillis() - System.currentTimeMillis();

        // Compares the local calendar day, not the next 24 hours, so a start just after midnight
        // tomorrow shows the formatted time instead of a countdown.
        if (now.get(Calendar.YEAR) == someCal.get(Calendar.YEAR) && now.get(Calendar.DAY_OF_YEAR) == someCal.get(Calendar.DAY_OF_YEAR)) {
            final CountDownTimer timer = new CountDownTimer(timeInMillis, 1000) {
                public void onTick(long millisUntilFinished) {
                    final NumberFormat f = new DecimalFormat("00");
                    // For example, 5,025,000 ms left gives 1 hour, 83 % 60 = 23 minutes and 5025 %
                    // 60 = 45 seconds, shown as "Start in 01:23:45".
                    final long hour = (millisUntilFinished / 3600000) % 24;
                    final long min = (millisUntilFinished / 60000) % 60;
                    final long sec = (millisUntilFinished / 1000) % 60;
                    listener.onValue(String.format("Start in %s", f.format(hour) + ":" + f.format(min) + ":" + f.format(sec)));
                }

                // Nothing is sent on finish, so the listener keeps the last tick's text.
                public void onFinish() {
                }
            }.start();
            listener.setTimer(timer);
        } else {
            // Divides back to seconds because formatDateTime multiplies by 1000 itself.
            listener.onValue(formatDateTime(timestamp / 1000));
        }
    }

    public static String formatDateRange(String date1, String date2) {
        final Calendar cal = Calendar.getInstance(Locale.ENGLISH);
        String format;
        // Compares the raw strings, so two different timestamps on one day still give a range with
        // the same date on both sides. Inputs must be numeric seconds, or parseLong throws.
        if (date1.equals(date2)) {
            cal.setTimeInMillis(Long.parseLong(date1) * 1000);
            format = DateFormat.format("MMM dd,yyyy", cal).toString();

        } else {
            cal.setTimeInMillis(Long.parseLong(date1) * 1000);
            format = DateFormat.format("MMM dd,yyyy", cal).toString();
            String endDate;
            cal.setTimeInMillis(Long.parseLong(date2) * 1000);
            cal.set(Calendar.HOUR_OF_DAY, 12);
            endDate = DateFormat.format("MMM dd,yyyy", cal).toString();

            format += " - " + endDate;
        }

        return format;
    }

    public static String getNameById(List<Player> players, String id) {
        // Returns the first name of the first matching player; with no match the result is an
        // empty string.
        for (final Player player : players) {
            if (player.getId().equals(id)) {
                return player.getFirstName();
            }
        }
        return "";
    }


    public static double getCurrentRunRate() {
        final double current_score;
        final double current_overs;
        final double need_score;
        final double need_over;

        // Each empty field counts as 0, so the calculation still runs before any score has
        // arrived.
        if (TextUtils.isEmpty(LiveScoreActivity.team1Score)) {
            current_score = 0;
        } else {
            current_score = Float.parseFloat(LiveScoreActivity.team1Score);
        }

        if (TextUtils.isEmpty(LiveScoreActivity.team2Score)) {
            need_score = 0;
        } else {
            need_score = Float.parseFloat(LiveScoreActivity.team2Score);
        }
        if (TextUtils.isEmpty(LiveScoreActivity.team1Overs)) {
            current_overs = 0;
        } else {
            current_overs = Float.parseFloat(LiveScoreActivity.team1Overs);
        }
        if (TextUtils.isEmpty(LiveScoreActivity.team2Overs)) {
            need_over = 0;
        } else {
            need_over = Float.parseFloat(LiveScoreActivity.team2Overs);
        }

        final double needRunRate;
        // overs are written as overs.balls, so each balls part is turned into sixths of an over
        // before the two are subtracted
        final double balls = (need_over - Math.floor(need_over)) - (current_overs - Math.floor(current_overs));
        // For example, team2Overs "20" and team1Overs "12.4": balls is -0.4, which becomes -0.667,
        // and 8 - 0.667 gives 7.333 overs, the same as 44 balls. With team2Score 150 and
        // team1Score 100, the result is about 6.82.
        final double oversLeft = Math.floor(need_over) - Math.floor(current_overs) + ((balls * 10) / 6);

        // With no overs left there is no rate to reach, so it is 0.
        needRunRate = oversLeft <= 0 ? 0 : (need_score - current_score) / (oversLeft);

        return needRunRate;

    }

    public static Boolean isRateDialogHidden(Context context) {
        // Shares the "rate_pref" file and "dontshowagain" key with setRateDialogHidden, and is
        // false until that method has stored a value.
        return context.getSharedPreferences("rate_pref", Context.MODE_PRIVATE)
                .getBoolean("dontshowagain", false);
    }

    private static Long parseDate(String inputText) {
        final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        try {
            // A parse failure prints the trace and returns 0 instead of throwing.
            return dateFormat.parse(inputText).getTime();
        } catch (final ParseException e) {
            e.printStackTrace();
        }

        return 0L;
    }

    public static int getVersionCode(Context context) {
        try {
            // A failed lookup prints the trace and returns 0.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (final PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return 0;
    }

    public static void openDeveloperPage(Context context, String dev) {
        try {
            // When no activity handles the https link, the same link is offered again through a
            // chooser.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=" + dev)));
        } catch (final android.content.ActivityNotFoundException anfe) {
            context.startActivity(Intent.createChooser(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=" + dev)), context.getString(R.string.open_in)));
        }

    }

    public static void openAppPage(Context context, String app) {
        Intent intent;
        try {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + app));
        } catch (final android.content.ActivityNotFoundException anfe) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + app));
        }
        // NEW_TASK, on the chooser too, lets this be started from a non-activity context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        context.startActivity(Intent.createChooser(intent, context.getString(R.string.open_in)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }


    /**
     * The context must be an instance of FragmentActivity, otherwise the cast throws. The
     * fragment's class name is the key passed to the manager calls below.
     */
    public static void showFragment(Context context, Fragment fragment, boolean shouldAdd) {
        final String name = fragment.getClass().getName();
        boolean fragmentPopped = false;

        final FragmentManager manager = ((FragmentActivity) context).getSupportFragmentManager();
        // With flags 0, popBackStackImmediate pops the entries above the one named and leaves that
        // fragment showing. The state check avoids popping after the activity has saved its state,
        // which the manager rejects with IllegalStateException.
        if (!manager.isStateSaved() && manager.popBackStackImmediate(name, 0)) {
            fragmentPopped = true;
        }
        if (!fragmentPopped) {
            final FragmentTransaction ft = manager.beginTransaction();
            // An empty container gets the fragment added without a tag. Otherwise the fragment
            // replaces the current one and is tagged with its class name.
            if (manager.findFragmentById(R.id.fragment) == null) {
                ft.add(R.id.fragment, fragment);
            } else {
                ft.replace(R.id.fragment, fragment, name);
            }
            // With shouldAdd, the class name is passed to addToBackStack, so the same name is the
            // key tried at the top of this method.
            if (shouldAdd) {
                ft.addToBackStack(name);
            } else {
                ft.disallowAddToBackStack();
            }
            ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
            ft.commit();
        }
    }

    public static void setRateDialogHidden(Context context, Boolean hidden) {
        final SharedPreferences.Editor edit = context.getSharedPreferences("rate_pref", Context.MODE_PRIVATE).edit();
        edit.putBoolean("dontshowagain", hidden);
        edit.apply();
    }

    public static int convertDpToPx(Context context, int dp) {
        // Adds 0.5 before truncating, so the result rounds to the nearest pixel, unlike
        // dpToPixels.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

}
