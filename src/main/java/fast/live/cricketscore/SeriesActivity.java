/*
 * Shows one series in five tabs: Matches, Teams, Stats, Venues and Point Table. Each tab gets the
 * same arguments, built from the intent's seriesID and seriesName. When AppHandler.refreshInterval
 * is positive, a Runnable that reposts itself broadcasts an Intent with action "SeriesActivity"
 * once per interval so the tabs can reload. The Runnable is removed in onBackPressed and again in
 * onDestroy.
 */
package fast.live.cricketscore;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import fast.live.cricketscore.adapters.TabsPagerAdapter;
import fast.live.cricketscore.api.ApiUrls;
import fast.live.cricketscore.fragments.MatchesFragment;
import fast.live.cricketscore.fragments.PointTableFragment;
import fast.live.cricketscore.fragments.StatsFragment;
import fast.live.cricketscore.fragments.TeamsFragment;
import fast.live.cricketscore.fragments.VenuesFragment;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

public class SeriesActivity extends BaseAdActivity {
    private String seriesId, category;
    TabLayout tabLayout;
    Toolbar toolbar;
    ViewPager viewPager;
    private String seriesName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        seriesId = getIntent().getStringExtra("seriesID");
        seriesName = getIntent().getStringExtra("seriesName");
        category = getIntent().getStringExtra("category");
        setupViews();
    }

    /**
     * Created while the activity is constructed, so it posts onto the main thread's looper.
     */
    Handler handler = new Handler();
    // Periodically asks the series tabs to refresh
    Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            refreshData();
            // Reposting from inside run keeps the cycle going until removeCallbacks is called.
            handler.postDelayed(this, AppHandler.refreshInterval);
        }
    };

    private void refreshData() {
        // Carries no extras; it only tells the tabs to refresh.
        Intent intent = new Intent(SeriesActivity.class.getSimpleName());
        sendBroadcast(intent);
    }

    private void setupViews() {
        loadBannerAds();
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(seriesName);
        toolbar.setSubtitle(category);

        setSupportActionBar(toolbar);
        androidx.appcompat.app.ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);

        viewPager = findViewById(R.id.viewPager);
        setupPager(viewPager);

        tabLayout = findViewById(R.id.tabLayout);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        // The first refresh fires after one interval, not immediately; none before a config set it.
        if (AppHandler.refreshInterval > 0) handler.postDelayed(refreshTask, AppHandler.refreshInterval);
    }

    private Fragment attachArguments(Fragment fragment) {
        Bundle args = new Bundle();
        // Every "SERIES_ID" in seriesUrl is replaced by the actual id. Type "series" is what
        // separates these tabs from RecordsActivity's "top" ones.
        args.putString("url", ApiUrls.seriesUrl.replace("SERIES_ID", seriesId));
        args.putString("seriesID", seriesId);
        args.putString("seriesName",seriesName);
        args.putString("type", "series");
        fragment.setArguments(args);
        return fragment;
    }

    private void setupPager(ViewPager viewPager) {
        TabsPagerAdapter adapter = new TabsPagerAdapter(getSupportFragmentManager());
        adapter.addFragment("Matches", attachArguments(new MatchesFragment()));
        adapter.addFragment("Teams", attachArguments(new TeamsFragment()));
        adapter.addFragment("Stats", attachArguments(new StatsFragment()));
        adapter.addFragment("Venues", attachArguments(new VenuesFragment()));
        adapter.addFragment("Point Table", attachArguments(new PointTableFragment()));

        viewPager.setOffscreenPageLimit(adapter.getCount());
        viewPager.setAdapter(adapter);
        // With "isPt" set, the pager opens on index 4, the Point Table tab. That index must keep
        // matching the order of addFragment calls above.
        viewPager.setCurrentItem(getIntent().getBooleanExtra("isPt", false) ? 4 : 0);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            this.onBackPressed();
        }
        // Consumes every menu item without calling the superclass.
        return true;
    }

    @Override
    int getLayoutResId() {
        return R.layout.tab_with_viewpager;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(base));
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacks(refreshTask);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        if (handler != null) {
            // Cancels pending refreshes before leaving, so none fires while the activity finishes.
            handler.removeCallbacks(refreshTask);
        }
        super.onBackPressed();
    }
}
