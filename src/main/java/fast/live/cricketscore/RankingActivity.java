/*
 * Shows rankings in four tabs, each a RankingFragment given its index and title. After the pager's
 * first layout, one request tagged "rankingData" fetches all the ranking data. The result is
 * parsed into the static rankingData, and an Intent with action "RankingActivity" and no extras is
 * broadcast. On failure the field is nulled before the broadcast, so tabs tell success from
 * failure only by whether the field is null.
 */
package fast.live.cricketscore;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import fast.live.cricketscore.adapters.TabsPagerAdapter;
import fast.live.cricketscore.api.ApiUrls;
import fast.live.cricketscore.fragments.RankingFragment;
import fast.live.cricketscore.listeners.PlayerDataListener;
import fast.live.cricketscore.listeners.RetryListener;
import fast.live.cricketscore.model.ranking.RankingData;
import fast.live.cricketscore.utilities.CricketUtils;
import fast.live.cricketscore.utilities.DebugLog;

import com.android.volley.NetworkResponse;
import com.google.gson.Gson;

public class RankingActivity extends BaseAdActivity implements RetryListener {
    public ViewPager viewPager;
    public Toolbar toolbar;
    public TabLayout tabLayout;
    /**
     * Array order fixes each tab's index: for example "All Rounders" is index 2 and is passed as
     * such to its fragment.
     */
    String[] tabTitles = {"Batsmen", "Bowler", "All Rounders", "Teams"};

    /**
     * Shared with the tabs. It is null before the first response and after any failure.
     */
    public static RankingData rankingData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupViews();
    }

    @Override
    protected void onDestroy() {
        // The tag matches the one loadRanking uses.
        ApiUrls.getInstance().cancelPendingRequests("rankingData");
        super.onDestroy();
    }

    private void setupViews() {
        loadBannerAds();

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(getIntent().getStringExtra("NAME"));
        setSupportActionBar(toolbar);
        androidx.appcompat.app.ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);

        viewPager = (ViewPager) findViewById(R.id.viewPager);
        setupPager(viewPager);

        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        tabLayout.setupWithViewPager(viewPager);

        // The request starts only after the pager has laid out its tabs, so they get the broadcast.
        viewPager.post(this::loadRanking);
    }

    private void setupPager(ViewPager viewPager) {
        TabsPagerAdapter adapter = new TabsPagerAdapter(getSupportFragmentManager());
        for (int i = 0; i < tabTitles.length; i++) {
            adapter.addFragment(tabTitles[i], RankingFragment.newInstance(i, tabTitles[i]));
        }
        // Keeps all four ranking pages alive, not just the ones next to the current page.
        viewPager.setOffscreenPageLimit(adapter.getCount());
        viewPager.setAdapter(adapter);

    }

    private void loadRanking() {
        CricketUtils.requestJson("rankingData", ApiUrls.rankingUrl, new PlayerDataListener() {
            @Override
            public void onResult(NetworkResponse error) {
                // A failure is logged and the tabs are told, so they show the retry view.
                DebugLog.log("" + error);
                rankingData = null;
                sendBroadcast(new Intent(RankingActivity.class.getSimpleName()));
            }

            @Override
            public void onEventData(String jsonData, Gson gson) {
                Intent intent = new Intent(RankingActivity.class.getSimpleName());
                // Assigned before the broadcast so receivers read the new data when they handle
                // it.
                rankingData = gson.fromJson(jsonData, RankingData.class);
                // Tells the ranking tabs that new data is available
                sendBroadcast(intent);

            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            this.onBackPressed();
        }
        // The home item goes back and is then still passed to the superclass.
        return super.onOptionsItemSelected(item);
    }

    @Override
    int getLayoutResId() {
        return R.layout.tab_with_viewpager;
    }

    @Override
    public void retry() {
        // Runs the same request again, without any loader.
        loadRanking();
    }
}
