/*
 * Hosts the four bottom tabs and holds them back until a remote config loads. On success,
 * loadConfig copies the config into the inherited adConfig, starts the refresh loop and decrypts
 * the auth entries into ColorCache. It also prefixes the API URLs with the decrypted base. It then
 * shows either a store-redirect dialog, an update dialog or the live-matches tab with ads; on
 * failure it shows a retry view that calls loadConfig again. Back goes to the home tab first, then
 * to an optional rate dialog and exit interstitial before ThanksActivity. onResume reads
 * pendingStoreRedirect and updateAvailable to show blocking dialogs again.
 */
package fast.live.cricketscore;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.aurelhubert.ahbottomnavigation.AHBottomNavigationItem;
import com.android.volley.NetworkResponse;
import com.google.gson.Gson;
import com.wang.avi.AVLoadingIndicatorView;

import fast.live.cricketscore.api.ApiUrls;
import fast.live.cricketscore.api.auth.cache.CachedEntry;
import fast.live.cricketscore.api.auth.cache.ColorCache;
import fast.live.cricketscore.fragments.LiveMatchesFragment;
import fast.live.cricketscore.fragments.MatchCategories;
import fast.live.cricketscore.fragments.MoreFragment;
import fast.live.cricketscore.news.NewsFragment;
import fast.live.cricketscore.listeners.DismissListener;
import fast.live.cricketscore.listeners.PlayerDataListener;
import fast.live.cricketscore.model.AppConfig;
import fast.live.cricketscore.utilities.AdsManager;
import fast.live.cricketscore.utilities.AesCipher;
import fast.live.cricketscore.utilities.CricketUtils;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

public class MainActivity extends BaseAdActivity {

    /**
     * Each successful load replaces this static object. It starts as a default AppConfig, so
     * onBackPressed reads default values until a config arrives.
     */
    public static AppConfig appConfig = new AppConfig();

    Toolbar toolbar;
    LinearLayout noDataLayout;
    RelativeLayout loaderLayout;
    AVLoadingIndicatorView loadingIndicator;
    AHBottomNavigation bottomNavigation;
    private String baseUrl = "";
    /**
     * This Handler is created while the activity is constructed, so it posts to that thread's
     * looper, which is where periodicRefresh runs.
     */
    Handler handler = new Handler();
    /**
     * This is set when the config names another package and is never reset, so every resume shows
     * the install dialog again.
     */
    private boolean pendingStoreRedirect = false;
    private boolean updateAvailable = false;
    /**
     * The refresh loop keeps running while the activity is paused; this flag only skips sending
     * the broadcast.
     */
    private boolean isPaused = false;

    /**
     * Each run posts itself again, so one post keeps the loop alive until removeCallbacks in
     * loadConfig or onDestroy stops it.
     */
    Runnable periodicRefresh = new Runnable() {
        @Override
        public void run() {
            if (!isPaused) {
                sendRefreshBroadcast();
            }
            handler.postDelayed(this, AppHandler.refreshInterval); // loop every refreshInterval
        }
    };

    private void setupBottomNavigation() {

        // The order in which items are added fixes the positions used in onTabSelected: 0 home, 1
        // matches, 2 news, 3 more.
        AHBottomNavigationItem item1 = new AHBottomNavigationItem(getString(R.string.home), R.drawable.ic_home_black_24dp);
        AHBottomNavigationItem item2 = new AHBottomNavigationItem(getString(R.string.matches), R.drawable.ic_matches);
        AHBottomNavigationItem item3 = new AHBottomNavigationItem(getString(R.string.news), R.drawable.ic_news);
        AHBottomNavigationItem item4 = new AHBottomNavigationItem(getString(R.string.more), R.drawable.ic_more_black_24dp);

        bottomNavigation.addItem(item1);
        bottomNavigation.addItem(item2);
        bottomNavigation.addItem(item3);
        bottomNavigation.addItem(item4);

        bottomNavigation.setDefaultBackgroundColor(Color.WHITE);
        bottomNavigation.setAccentColor(getThemeColor(R.color.colorPrimaryDark));
        bottomNavigation.setTranslucentNavigationEnabled(true);
        bottomNavigation.setTitleState(AHBottomNavigation.TitleState.ALWAYS_SHOW);

        bottomNavigation.setOnTabSelectedListener(this::onTabSelected);
    }

    private void showLoader() {
        loadingIndicator.show();
        loaderLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Show rate dialog with the given listener for "Later" button
     */
    private void showRateDialog(DismissListener listener) {
        // Rate Now does not call the listener, so the app stays open. Later dismisses the dialog
        // and then runs the listener, which exits. Cancelling the dialog runs neither.
        new AlertDialog.Builder(this)
                .setTitle("Rate " + getString(R.string.app_name))
                .setMessage("If you enjoy using " + getString(R.string.app_name)
                        + ", please take a moment to rate it. Thanks for your support!")
                .setPositiveButton("Rate Now", (d, w) -> onRateNowClicked(d, w))
                .setNeutralButton("Later", (d, w) -> {
                    d.dismiss();
                    listener.onDismiss();
                })
                .create()
                .show();
    }

    private void showUpdateDialog(boolean isForce) {
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.youAreNotUpdatedTitle));
        builder.setMessage(getString(R.string.youAreNotUpdatedMessage) + " " + getString(R.string.app_name) + " " + getString(R.string.youAreNotUpdatedMessage1) + adConfig.getMessage());
        // The dialog cannot be cancelled. When isForce is true there is no Later button, and
        // onUpdateClicked does not dismiss it, so it stays up.
        builder.setCancelable(false);
        builder.setPositiveButton(R.string.update, (d, w) -> onUpdateClicked(d, w));
        if (!isForce) {
            builder.setNegativeButton("Later", (d, i) -> d.dismiss());
        }
        builder.show();
    }

    private void loadConfig() {
        CricketUtils.requestJson("", ApiUrls.configUrl, new PlayerDataListener() {
            @Override
            public void onResult(NetworkResponse error) {
                // On failure the retry view is shown and the tabs stay hidden. The package check
                // here uses whatever package name adConfig already holds from an earlier load or
                // from its defaults.
                hideLoader();
                noDataLayout.setVisibility(View.VISIBLE);
                bottomNavigation.setVisibility(View.GONE);
                if (!getPackageName().equals(adConfig.getPackageName())) {
                    pendingStoreRedirect = true;
                    showInstallDialog(adConfig.getPackageName());
                }
            }

            @Override
            public void onEventData(String response, Gson gson) {
                try {
                    // The loader is hidden first, so even a failed parse below leaves the retry
                    // view visible.
                    hideLoader();
                    // Values copied to adConfig before a RuntimeException stay set. For example, a
                    // null feature throws at the setPackageName line, after the ad fields were
                    // copied.
                    appConfig = gson.fromJson(response, AppConfig.class);
                    adConfig.setSeries(appConfig.getSeries());
                    adConfig.setBoosterServer(appConfig.isBoosterServer());
                    CricketUtils.defaultSeries = adConfig.getSeries();
                    adConfig.setFreshAds(appConfig.getFreshAds());
                    adConfig.setLoaded(appConfig.isLoaded());
                    int version = appConfig.getVersion();
                    adConfig.setVersion(version);
                    adConfig.setMessage(appConfig.getMessage());
                    adConfig.setAutoRefresh(appConfig.getAutoRefresh());
                    adConfig.setLiveRate(appConfig.getLiveRate());
                    adConfig.setFbBanner(appConfig.getFbBanner());
                    adConfig.setFbInterstitial(appConfig.getFbInterstitial());
                    adConfig.setFbNative(appConfig.getFbNative());
                    adConfig.setInterstitialCounter(appConfig.getInterstitialCounter());
                    adConfig.setPackageName(appConfig.getFeature().getPackageName());
                    // Force is reset to false on every load and set again only on the update path
                    // below.
                    adConfig.setForce(false);
                    // Seconds become milliseconds, e.g. an autoRefresh of 15 gives 15000.
                    AppHandler.refreshInterval = appConfig.getAutoRefresh() * 1000;
                    // Starts the loop once the config has set its interval; a reload restarts it.
                    handler.removeCallbacks(periodicRefresh);
                    handler.postDelayed(periodicRefresh, AppHandler.refreshInterval);
                    for (AppConfig.AuthEntry entry : appConfig.auth) {
                        // Each key is decrypted with the key set in AppHandler.onCreate before it
                        // is stored in the static ColorCache.entries.
                        String key = AesCipher.getInstance().decrypt(entry.getKey());
                        ColorCache.entries.put(key, new CachedEntry(key, entry.getType(), entry.isEnabled()));
                    }
                    baseUrl = AesCipher.getInstance().decrypt(appConfig.apis.getBaseUrl());

                    // prependIfMissing keeps any URL that already contains the base, so a reload
                    // does not add the prefix twice.
                    ApiUrls.liveScoresUrl = prependIfMissing(baseUrl, ApiUrls.liveScoresUrl);
                    ApiUrls.seriesUrl = prependIfMissing(baseUrl, ApiUrls.seriesUrl);
                    ApiUrls.matchesUrl = prependIfMissing(baseUrl, ApiUrls.matchesUrl);
                    ApiUrls.newsUrl = prependIfMissing(baseUrl, ApiUrls.newsUrl);
                    ApiUrls.rankingUrl = prependIfMissing(baseUrl, ApiUrls.rankingUrl);
                    ApiUrls.scheduleUrl = prependIfMissing(baseUrl, ApiUrls.scheduleUrl);
                    ApiUrls.recordsUrl = prependIfMissing(baseUrl, ApiUrls.recordsUrl);
                    ApiUrls.playersUrl = prependIfMissing(baseUrl, ApiUrls.playersUrl);
                    ApiUrls.teamsUrl = prependIfMissing(baseUrl, ApiUrls.teamsUrl);

                    // A package mismatch comes first: no update check runs and the tabs stay
                    // hidden.
                    if (!getPackageName().equals(appConfig.getFeature().getPackageName())) {
                        pendingStoreRedirect = true;
                        showInstallDialog(appConfig.getFeature().getPackageName());
                    } else {
                        int versionCode = CricketUtils.getVersionCode(getApplicationContext());
                        if (version > versionCode) {
                            updateAvailable = true;
                            // For example, with a remote version of 20 and ignoreVersion 18,
                            // installed version 17 gets a forced dialog and returns before any tab
                            // shows. Installed version 19 gets the optional dialog and the tabs
                            // load.
                            boolean isForce = versionCode < appConfig.getIgnoreVersion();
                            adConfig.setForce(isForce);
                            showUpdateDialog(isForce);
                            if (isForce) {
                                return;
                            }
                        }
                        bottomNavigation.setVisibility(View.VISIBLE);
                        // The tab listener does not run here; the toolbar keeps the home title set
                        // in onCreate.
                        CricketUtils.showFragment(MainActivity.this, new LiveMatchesFragment(), false);
                        AdsManager.getInstance().loadInterstitial();
                        // Native ads are refreshed only when the config's loaded flag is true.
                        if(appConfig.isLoaded()){
                            AdsManager.getInstance().refreshNativeAds();
                        }
                    }

                } catch (RuntimeException e) {
                    // A config that fails to parse or lacks a part shows the retry view.
                    noDataLayout.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void showInstallDialog(String packageName) {
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
        builder.setTitle("Install Now!");
        builder.setMessage("We'r shutting down this app. Download our latest app for fast Cricket Score and updates.");
        builder.setCancelable(false);
        // The button label and openAppStore both check whether adConfig's package is installed.
        // The store link instead uses the packageName argument.
        builder.setPositiveButton(CricketUtils.isPackageInstalled(this, adConfig.getPackageName()) ? "Open" : "Install now", (d, w) -> openAppStore(packageName, d, w));
        builder.show();
    }

    private void sendRefreshBroadcast() {
        // The action string is the class's simple name, "MainActivity"; any receiver registered
        // for that action gets each refresh.
        Intent refreshIntent = new Intent(MainActivity.class.getSimpleName());
        sendBroadcast(refreshIntent);
    }

    private String prependIfMissing(String base, String url) {
        // For example, a base of "B/" and a url of "live" give "B/live". A url that already
        // contains "B/" is returned unchanged.
        return url.contains(base) ? url : base.concat(url);
    }

    private int getThemeColor(int id) {
        return ContextCompat.getColor(this, id);
    }

    private void hideLoader() {
        loadingIndicator.hide();
        loaderLayout.setVisibility(View.GONE);
        // This also hides the retry view, so a successful retry clears it.
        noDataLayout.setVisibility(View.GONE);
    }

    private void initViews() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        noDataLayout = (LinearLayout) findViewById(R.id.noDataFound);
        noDataLayout.setOnClickListener(this::onRetryClicked);
        loaderLayout = (RelativeLayout) findViewById(R.id.loader);
        loadingIndicator = (AVLoadingIndicatorView) findViewById(R.id.loading);
        bottomNavigation = (AHBottomNavigation) findViewById(R.id.bottom_navigation);
        // The tabs stay hidden until loadConfig decides what to show.
        bottomNavigation.setVisibility(View.GONE);
    }

    private void openAppStore(String packageName, DialogInterface dialog, int which) {
        // An installed package is launched through its launch intent; otherwise the market details
        // page for packageName opens.
        if (CricketUtils.isPackageInstalled(this, adConfig.getPackageName())) {
            startActivity(getPackageManager().getLaunchIntentForPackage(adConfig.getPackageName()));
        } else {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        }
    }

    /**
     * Reload the config when the no-data view is clicked
     */
    private void onRetryClicked(View v) {
        // Success restarts the refresh loop, because loadConfig removes the old callback first.
        showLoader();
        loadConfig();
    }

    /**
     * After rate dialog & ad: Quit the app
     */
    private void finishWithThanks() {
        // The flag is cleared before ThanksActivity starts, then this activity finishes.
        AppHandler.showThanksScreen = false;
        startActivity(new Intent(this, ThanksActivity.class));
        finish();
    }

    /**
     * After rate dialog: Quit the app
     */
    private void exitAfterRateDialog() {
        AppHandler.showThanksScreen = false;
        startActivity(new Intent(this, ThanksActivity.class));
        finish();
    }

    /**
     * After rate dialog: Show final interstitial then exit
     */
    private void showAdThenThanks() {
        // finishWithThanks runs as the callback passed to showInterstitial.
        AdsManager.getInstance().showInterstitial(false, true, () -> finishWithThanks());
    }

    /**
     * After the exit interstitial: Quit the app
     */
    private void exitWithAdThanks() {
        AppHandler.showThanksScreen = false;
        startActivity(new Intent(this, ThanksActivity.class));
        finish();
    }

    /**
     * Each switch creates a new fragment instance. Returning true accepts the selection.
     */
    private boolean onTabSelected(int position, boolean wasSelected) {
        if (bottomNavigation.getCurrentItem() != position) {
            switch (position) {
                case 0:
                    toolbar.setTitle(R.string.home);
                    CricketUtils.showFragment(this, new LiveMatchesFragment(), false);
                    break;
                case 1:
                    toolbar.setTitle(R.string.matches);
                    CricketUtils.showFragment(this, new MatchCategories(), false);
                    break;
                case 2:
                    toolbar.setTitle(R.string.news);
                    CricketUtils.showFragment(this, new NewsFragment(), false);
                    break;
                case 3:
                    toolbar.setTitle(R.string.more);
                    CricketUtils.showFragment(this, new MoreFragment(), false);
                    break;
            }
        }
        return true;
    }

    private void onRateNowClicked(DialogInterface dialog, int which) {
        CricketUtils.openAppPage(this, getPackageName());
        // This stores that the rate dialog is hidden, so later back presses skip it; the app does
        // not exit here.
        CricketUtils.setRateDialogHidden(getApplicationContext(), Boolean.TRUE);
        dialog.dismiss();
    }

    private void onUpdateClicked(DialogInterface dialog, int which) {
        // The market URI is wrapped in a chooser, and the update dialog is left open.
        startActivity(Intent.createChooser(new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=" + getPackageName())), "Choose One"));
    }

    @Override
    protected void attachBaseContext(Context base) {
        // Wrapping the context lets the default font set up in AppHandler apply to this activity's
        // views.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(base));
    }

    @Override
    public void onBackPressed() {

        // Back from any other tab first goes to the home tab.
        if (bottomNavigation.getCurrentItem() != 0) {
            bottomNavigation.setCurrentItem(0);
            return;
        }

        // When the exit ad is off, the app exits after the rate dialog, or at once if that dialog
        // is hidden. When it is on, the interstitial runs after Later, or at once.
        if (appConfig != null && !appConfig.isExitAdEnabled()) {

            if (!CricketUtils.isRateDialogHidden(getApplicationContext())) {
                showRateDialog(() -> exitAfterRateDialog());
            } else {
                AppHandler.showThanksScreen = false;
                startActivity(new Intent(this, ThanksActivity.class));
                finish();
            }
        } else {

            if (!CricketUtils.isRateDialogHidden(getApplicationContext())) {
                showRateDialog(() -> showAdThenThanks());
            } else {
                AdsManager.getInstance().showInterstitial(false, true, () -> exitWithAdThanks());
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AdsManager.skipNextInterstitial = true;
        // This is reset on every create, since every exit path sets it to false.
        AppHandler.showThanksScreen = true;
        initViews();
        showLoader();
        loadConfig();
        getSupportActionBar().setTitle(R.string.home);
        setupBottomNavigation();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();

        // Inflate the menu; this adds items to the action bar if it is present.
        inflater.inflate(R.menu.top_menu, menu);
        return true;
    }

    @Override
    protected void onDestroy() {
        // This removes periodicRefresh and any other pending posts, so the loop ends with the
        // activity.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            case R.id.review_app:
                CricketUtils.openAppPage(this, getPackageName());
                break;
            case R.id.share_app:
                CricketUtils.shareApp(this);
                break;
            case R.id.more_app:
                CricketUtils.openDeveloperPage(this, "Superlative+Inc.");
            default:
                break;
        }
        return true;
    }
    @Override
    protected void onPause() {
        // While this is true, periodicRefresh keeps rescheduling but sends no broadcast.
        isPaused = true;
        super.onPause();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        menu.findItem(R.id.test_app);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    protected void onResume() {
        isPaused = false;
        // The forced update dialog comes back on every resume, e.g. after the user returns from
        // the store without updating. An optional update dialog does not.
        if (updateAvailable && adConfig.isForce()) {
            showUpdateDialog(adConfig.isForce());
        }
        if (pendingStoreRedirect) {
            showInstallDialog(adConfig.getPackageName());
        }
        super.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The key is added only when the bundle is otherwise empty, so the saved bundle is never
        // empty.
        if (outState.isEmpty()) {
            outState.putBoolean("bug:fix", true);
        }
    }

    @Override
    int getLayoutResId() {
        return R.layout.activity_main;
    }
}
