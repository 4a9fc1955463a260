/*
 * Shows a single statistic table for a series. The intent supplies seriesID, seriesName and a
 * Serializable StatType. The StatType's name titles the action bar, and its URL plus "/" plus the
 * series id is requested under the tag "statsType". On success a header row of TextViews is
 * rebuilt in statParent and the entries list, which SeriesStatsAdapter displays, is refilled. On
 * failure the no-data view appears. Pull-to-refresh and tapping the no-data view both run the same
 * request.
 */
package fast.live.cricketscore;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.wang.avi.AVLoadingIndicatorView;

import fast.live.cricketscore.adapters.SeriesStatsAdapter;
import fast.live.cricketscore.api.ApiUrls;
import fast.live.cricketscore.listeners.PlayerDataListener;
import fast.live.cricketscore.model.stats.StatType;
import fast.live.cricketscore.model.stats.StatsData;
import fast.live.cricketscore.model.stats.StatsEntry;
import fast.live.cricketscore.model.stats.StatsPayload;
import fast.live.cricketscore.utilities.CricketUtils;

import com.android.volley.NetworkResponse;
import com.google.gson.Gson;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;
import java.util.List;

public class StatsDetailActivity extends BaseAdActivity {
    private String seriesId;
    private StatType statType;
    private String seriesName;
    private androidx.appcompat.app.ActionBar actionBar;

    SwipeRefreshLayout swipeRefresh;
    LinearLayout noDataView;
    RelativeLayout loader;
    AVLoadingIndicatorView loadingIndicator;

    LinearLayout statParent;

    RecyclerView recyclerView;
    SeriesStatsAdapter statsAdapter;

    /**
     * This list is handed to the adapter in setupViews and then cleared and refilled in place,
     * never replaced, so notifyDataSetChanged shows the current rows.
     */
    List<StatsEntry> entries = new ArrayList<>();

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(base));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        seriesId = getIntent().getStringExtra("seriesID");
        seriesName = getIntent().getStringExtra("seriesName");
        statType = (StatType) getIntent().getSerializableExtra("stat");

        actionBar = getSupportActionBar();
        // The subtitle is set only when seriesName is neither null nor empty.
        if (!TextUtils.isEmpty(seriesName)) {
            actionBar.setSubtitle(seriesName);
        }
        // "stat" must be present in the intent, since getName is called without a null check.
        actionBar.setTitle(statType.getName());
        actionBar.setDisplayHomeAsUpEnabled(true);

        setupViews();
        // Must follow setupViews, because loadStats uses swipeRefresh and the adapter created
        // there.
        loadStats();
    }

    @Override
    protected void onDestroy() {
        ApiUrls.getInstance().cancelPendingRequests("statsType");
        super.onDestroy();
    }

    private void loadStats() {
        swipeRefresh.setRefreshing(true);
        // For example, a StatType URL "U" with series id "S" requests "U/S".
        CricketUtils.requestJson("statsType", statType.getUrl() + "/" + seriesId, new PlayerDataListener() {
            @Override
            public void onResult(NetworkResponse error) {
                hideLoader();
                swipeRefresh.setRefreshing(false);
                noDataView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onEventData(String jsonData, Gson gson) {
                hideLoader();
                swipeRefresh.setRefreshing(false);
                // Removing the old header views first keeps a refresh from adding a second header
                // row.
                statParent.removeAllViews();
                statParent.setVisibility(View.VISIBLE);
                entries.clear();

                StatsPayload statsPayload = gson.fromJson(jsonData, StatsPayload.class);
                StatsData statsData = statsPayload.getStats();
                // The adapter gets the raw header and key strings so its rows can line up with the
                // header row built below.
                statsAdapter.setColumns(statsData.getHeaders(), statsData.getKeys());

                // Header row: the first column is wider and left-aligned, the rest right-aligned
                String[] headers = statsData.getHeaders().split(",");
                for (int i = 0; i < headers.length; i++) {
                    TextView textView = new TextView(StatsDetailActivity.this);
                    textView.setText(headers[i]);
                    textView.setTypeface(textView.getTypeface(), Typeface.BOLD);

                    if (i ==0){
                        // setPadding takes pixels, so the 10 here is not scaled by screen density.
                        textView.setPadding(10, 0, 0, 0);
                        textView.setGravity(Gravity.CENTER_VERTICAL);
                        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                                0, LinearLayout.LayoutParams.MATCH_PARENT, 2f);
                        textView.setLayoutParams(param);
                        statParent.addView(textView);
                    }else {
                        textView.setPadding(0, 0, 10, 0);
                        textView.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
                        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                                0, LinearLayout.LayoutParams.MATCH_PARENT, 1f);
                        textView.setLayoutParams(param);
                        statParent.addView(textView);
                    }
                }

                // All three lists are used without null checks; each must be a list, possibly
                // empty.
                List<StatsEntry> rows = statsData.getRows();
                List<StatsEntry> secondaryRows = statsData.getSecondaryRows();
                List<StatsEntry> alternateRows = statsData.getAlternateRows();

                // Shows the first non-empty list of rows
                if (!rows.isEmpty()) {
                    entries.addAll(rows);
                    statsAdapter.notifyDataSetChanged();
                } else {
                    if (!secondaryRows.isEmpty()) {
                        entries.addAll(secondaryRows);
                        statsAdapter.notifyDataSetChanged();
                    } else {
                        if (!alternateRows.isEmpty()) {
                            entries.addAll(alternateRows);
                            statsAdapter.notifyDataSetChanged();
                        } else {
                            // When all three lists are empty, entries stays cleared and only the
                            // header row is shown.
                            statsAdapter.notifyDataSetChanged();
                        }
                    }
                }
            }
        });
    }

    private void hideLoader() {
        loadingIndicator.hide();
        loader.setVisibility(View.GONE);
        // Hides the no-data view as well, so a later success clears an earlier failure.
        noDataView.setVisibility(View.GONE);
    }

    private void setupViews() {
        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);

        noDataView = (LinearLayout) findViewById(R.id.noDataFound);
        noDataView.setOnClickListener(view -> retry(view));

        loader = (RelativeLayout) findViewById(R.id.loader);
        loadingIndicator = (AVLoadingIndicatorView) findViewById(R.id.loading);

        statParent = (LinearLayout) findViewById(R.id.statParent);
        // Stays hidden until the first successful response fills in the headers.
        statParent.setVisibility(View.GONE);

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setBackgroundResource(R.color.header_color);
        recyclerView.addItemDecoration(new androidx.recyclerview.widget.DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        statsAdapter = new SeriesStatsAdapter(this,entries);
        recyclerView.setAdapter(statsAdapter);

        showLoader();
        // A pull starts the same request without showing the centre loader.
        swipeRefresh.setOnRefreshListener(() -> {
            loadStats();
        });
    }

    private void retry(View view) {
        // Shows the centre loader before requesting again.
        showLoader();
        loadStats();
    }

    private void showLoader() {
        loadingIndicator.show();
        loader.setVisibility(View.VISIBLE);
    }

    @Override
    int getLayoutResId() {
        return R.layout.activity_stats_details;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        // Consumes every menu item without calling the superclass.
        return true;
    }
}
