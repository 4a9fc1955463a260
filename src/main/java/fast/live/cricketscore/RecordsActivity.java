/*
 * Shows "top" records in tabs that are only known once the response arrives. setupViews shows a
 * loader and requests the records, tagged "recordsData". On success the payload's records go into
 * the static statsData. Its comma-separated type list becomes one StatsFragment tab per type, the
 * adapter is attached, and an Intent with action "RecordsActivity" is broadcast. On failure the
 * no-data view appears; tapping it shows the loader and requests again.
 */
package fast.live.cricketscore;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.wang.avi.AVLoadingIndicatorView;

import fast.live.cricketscore.adapters.TabsPagerAdapter;
import fast.live.cricketscore.api.ApiUrls;
import fast.live.cricketscore.fragments.StatsFragment;
import fast.live.cricketscore.listeners.PlayerDataListener;
import fast.live.cricketscore.listeners.RetryListener;
import fast.live.cricketscore.model.stats.StatsData;
import fast.live.cricketscore.model.stats.StatsPayload;
import fast.live.cricketscore.utilities.CricketUtils;

import com.android.volley.NetworkResponse;
import com.google.gson.Gson;

public class RecordsActivity extends BaseAdActivity implements RetryListener {
    /**
     * Shared with the StatsFragment tabs. It is set before the broadcast that tells them data is
     * ready.
     */
    public static StatsData statsData;

    public Toolbar toolbar;

    LinearLayout noDataView;
    RelativeLayout loader;
    public ViewPager viewPager;
    public TabLayout tabLayout;

    /**
     * Created empty in setupViews and given to the pager only after the response, so the pager has
     * no adapter until then.
     */
    TabsPagerAdapter pagerAdapter;

    AVLoadingIndicatorView loadingIndicator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupViews();
    }

    @Override
    protected void onDestroy() {
        ApiUrls.getInstance().cancelPendingRequests("recordsData");
        super.onDestroy();
    }

    private void setupViews() {
        loadBannerAds();

        noDataView = (LinearLayout) findViewById(R.id.noDataFound);
        noDataView.setOnClickListener(view -> retry(view));

        loader = (RelativeLayout) findViewById(R.id.loader);
        loadingIndicator = (AVLoadingIndicatorView) findViewById(R.id.loading);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(getIntent().getStringExtra("NAME"));

        setSupportActionBar(toolbar);
        androidx.appcompat.app.ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);

        viewPager = (ViewPager) findViewById(R.id.viewPager);
        pagerAdapter = new TabsPagerAdapter(getSupportFragmentManager());

        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        // setupWithViewPager runs before any adapter exists; the TabLayout picks up the adapter
        // when it is set later in onEventData.
        tabLayout.setupWithViewPager(viewPager);

        showLoader();
        loadRecords();
    }

    private void loadRecords() {
        // String.replace swaps every occurrence of "type" in recordsUrl for "top".
        String url = ApiUrls.recordsUrl.replace("type", "top");
        CricketUtils.requestJson("recordsData", url, new PlayerDataListener() {
            @Override
            public void onResult(NetworkResponse error) {
                hideLoader();
                noDataView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onEventData(String jsonData, Gson gson) {
                // hideLoader also hides the no-data view, so a success after a failure clears it.
                hideLoader();
                Intent intent = new Intent(RecordsActivity.class.getSimpleName());
                StatsPayload statsPayload = gson.fromJson(jsonData, StatsPayload.class);
                statsData = statsPayload.getRecords();

                // For example, a types value of "Runs Scored,Wickets Taken" gives two tabs titled
                // "Runs" and "Wickets".
                String[] tabs = statsData.getTypes().split(",");

                // One tab per record type, titled with its first word
                for (int i = 0; i < tabs.length; i++) {
                    pagerAdapter.addFragment(tabs[i].split(" ")[0],
                            attachArguments(tabs[i].split(" ")[0], new StatsFragment()));
                }

                // The limit is set from the filled adapter before attaching it, so all record
                // pages stay alive.
                viewPager.setOffscreenPageLimit(pagerAdapter.getCount());
                viewPager.setAdapter(pagerAdapter);
                // Sent after the adapter is attached, so the new tabs exist when it goes out.
                sendBroadcast(intent);
            }
        });
    }

    private void hideLoader() {
        loadingIndicator.hide();
        loader.setVisibility(View.GONE);
        noDataView.setVisibility(View.GONE);
    }

    /**
     * The clicked view is not used; this shows the loader and then requests.
     */
    private void retry(View view) {
        showLoader();
        loadRecords();
    }

    /**
     * Each tab gets the fixed seriesID "overallseasons/all", an empty seriesName, type "top" and
     * the type's first word as its name.
     */
    private Fragment attachArguments(String recordType, Fragment fragment) {
        Bundle args = new Bundle();
        args.putString("seriesID", "overallseasons/all");
        args.putString("seriesName", "");
        args.putString("name", recordType);
        args.putString("type", "top");
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            this.onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    int getLayoutResId() {
        return R.layout.tab_with_viewpager;
    }

    @Override
    public void retry() {
        // Unlike the no-data click handler, this path does not show the loader first.
        loadRecords();
    }

    private void showLoader() {
        loadingIndicator.show();
        loader.setVisibility(View.VISIBLE);
    }
}
