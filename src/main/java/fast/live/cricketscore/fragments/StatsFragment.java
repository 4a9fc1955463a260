/*
 * Lists statistic categories in one of two modes, chosen by the argument "type". With "top", it
 * waits for the records that RecordsActivity has already loaded, delivered through a broadcast
 * with the action "RecordsActivity" and the static RecordsActivity.statsData. It then picks the
 * batting, bowling or other list according to the argument "name". With any other type, it fetches
 * series statistics itself under the tag "stats". Both modes end by setting a new StatsTypeAdapter
 * built from the argument bundle and a list. onDestroyView undoes only what the active mode set
 * up.
 */
package fast.live.cricketscore.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.wang.avi.AVLoadingIndicatorView;

import fast.live.cricketscore.R;
import fast.live.cricketscore.RecordsActivity;
import fast.live.cricketscore.adapters.StatsTypeAdapter;
import fast.live.cricketscore.api.ApiUrls;
import fast.live.cricketscore.listeners.PlayerDataListener;
import fast.live.cricketscore.model.stats.StatType;
import fast.live.cricketscore.model.stats.StatsData;
import fast.live.cricketscore.model.stats.StatsPayload;
import fast.live.cricketscore.utilities.CricketUtils;

import com.android.volley.NetworkResponse;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class StatsFragment extends Fragment {

    View rootView;
    SwipeRefreshLayout refreshLayout;

    LinearLayout noDataView;
    RelativeLayout loaderView;
    AVLoadingIndicatorView loadingIndicator;
    RecyclerView recyclerView;

    private StatsData response;
    /**
     * Cached in onCreate; the receiver and every adapter read it. The lifecycle calls onCreate
     * before onCreateView even though it appears later in the class.
     */
    private Bundle arguments;
    /**
     * Replaced by the receiver with the list chosen from the activity's data; until then it is an
     * empty list.
     */
    private List<StatType> items = new ArrayList<>();
    private RecordsReceiver receiver;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.row_list, container, false);
        setupViews();
        loadStats();
        return rootView;
    }

    private void loadStats() {

        // Stops any running spinner first, so that a swipe refresh in "top" mode, which starts no
        // request, does not leave it turning.
        if (refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }

        // A missing "type" argument makes equals throw NullPointerException here and in setupViews
        // and onDestroyView.
        if (!getArguments().getString("type").equals("top")) {
            refreshLayout.setRefreshing(true);
            // String.replace swaps every occurrence of the text "type" in statsUrl with "series",
            // not only the first. The "stats" tag must match the one cancelled in onDestroyView.
            CricketUtils.requestJson("stats", ApiUrls.statsUrl.replace("type", "series"), new PlayerDataListener() {
                @Override
                public void onResult(NetworkResponse error) {
                    hideLoading();
                    refreshLayout.setRefreshing(false);
                    noDataView.setVisibility(View.VISIBLE);
                }

                @Override
                public void onEventData(String data, Gson gson) {
                    hideLoading();
                    refreshLayout.setRefreshing(false);
                    StatsData statsData = gson.fromJson(data, StatsPayload.class).getData();
                    // A new adapter is set on each success instead of notifying an existing one.
                    recyclerView.setAdapter(new StatsTypeAdapter(getActivity(), arguments, statsData.getSeriesStats()));
                }
            });
        } else {
            // In "top" mode no request is made. The adapter shows whatever the receiver last
            // stored, which is the empty list if no broadcast has arrived yet.
            recyclerView.setAdapter(new StatsTypeAdapter(getActivity(), arguments, items));
        }
    }

    private void hideLoading() {
        loadingIndicator.hide();
        loaderView.setVisibility(View.GONE);
        noDataView.setVisibility(View.GONE);
    }

    private void setupViews() {
        refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipeRefreshLayout);
        noDataView = (LinearLayout) rootView.findViewById(R.id.noDataFound);
        noDataView.setOnClickListener(view -> onRetryClick(view));
        loaderView = (RelativeLayout) rootView.findViewById(R.id.loader);
        loadingIndicator = (AVLoadingIndicatorView) rootView.findViewById(R.id.loading);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), LinearLayout.VERTICAL));
        showLoading();
        refreshLayout.setOnRefreshListener(() -> loadStats());

        // The receiver exists only in "top" mode, which is why onDestroyView unregisters it only
        // in that mode.
        if (getArguments().getString("type").equals("top")) {
            receiver = new RecordsReceiver();
            getActivity().registerReceiver(receiver, new IntentFilter(RecordsActivity.class.getSimpleName()));
            // A tab created after the broadcast reads the records already loaded.
            if (RecordsActivity.statsData != null) receiver.onReceive(getActivity(), null);
        }
    }

    private void onRetryClick(View view) {
        showLoading();
        loadStats();
    }

    private void showLoading() {
        loadingIndicator.show();
        loaderView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        arguments = getArguments();
    }

    @Override
    public void onDestroyView() {
        if (!getArguments().getString("type").equals("top")) {
            ApiUrls.getInstance().cancelPendingRequests("stats");
        } else {
            // Pairs with the registration in setupViews; in the other mode no receiver was
            // registered.
            getActivity().unregisterReceiver(receiver);
        }
        super.onDestroyView();
    }

    class RecordsReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            // The intent is never read, so the direct call in setupViews can pass null.
            response = RecordsActivity.statsData;

            String name = arguments.getString("name");
            // "Batting" is checked first, so a name containing both words gets the batting list.
            // For example, "Bowling Records" gets the bowling list, and a name with neither word
            // gets the other stats. A null name throws NullPointerException.
            if (name.contains("Batting")) {
                items = response.getBattingStats();
            } else if (name.contains("Bowling")) {
                items = response.getBowlingStats();
            } else {
                items = response.getOtherStats();
            }

            // When the list is empty, only a toast appears and the loader is left as it was.
            // Otherwise the loader is hidden and loadStats, which is in "top" mode here, sets the
            // adapter from the new list.
            if (items.size() == 0) {
                Toast.makeText(context, "No Data Found", Toast.LENGTH_SHORT).show();
            } else {
                hideLoading();
                loadStats();
            }
        }
    }
}
