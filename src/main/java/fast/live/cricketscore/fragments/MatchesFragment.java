/*
 * Shows a series' or a team's matches as compact rows in a pull-to-refresh list. onCreate reads
 * the base URL and the mode from the arguments. onCreateView builds the list, registers a reload
 * receiver and starts the first load, and onDestroyView unregisters that receiver and cancels the
 * pending request. Each load clears and refills the items list in place and then notifies the
 * adapter, which was given that same list.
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

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.NetworkResponse;
import com.google.gson.Gson;
import com.wang.avi.AVLoadingIndicatorView;

import fast.live.cricketscore.R;
import fast.live.cricketscore.SeriesActivity;
import fast.live.cricketscore.adapters.HomeFeedAdapter;
import fast.live.cricketscore.api.ApiUrls;
import fast.live.cricketscore.listeners.PlayerDataListener;
import fast.live.cricketscore.model.Match;
import fast.live.cricketscore.model.MatchFeed;
import fast.live.cricketscore.model.ViewItem;
import fast.live.cricketscore.model.items.CompactMatchItem;
import fast.live.cricketscore.model.items.SeriesHeaderItem;
import fast.live.cricketscore.utilities.CricketUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The Matches tab of a series (SeriesActivity, "type" = "series") or of a team (TeamActivity).
 * Loads "url" + "matches" ({"matches": [...]}, in the server's order) as compact match rows; a
 * team's matches get a series header wherever the series changes. SeriesActivity's periodic
 * "SeriesActivity" broadcast reloads it.
 */
public class MatchesFragment extends Fragment {

    View rootView;
    SwipeRefreshLayout refreshLayout;
    LinearLayout noDataLayout;
    RelativeLayout loaderLayout;
    AVLoadingIndicatorView loadingIndicator;
    RecyclerView recyclerView;
    HomeFeedAdapter adapter;
    List<ViewItem> items = new ArrayList<>();
    ReloadReceiver receiver;
    /**
     * Base URL from the "url" argument; "matches" is appended to it on each load.
     */
    private String url;
    private boolean isSeries;

    public MatchesFragment() {

        // Required empty public constructor

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        url = getArguments().getString("url");
        // Any type other than "series", including a missing one, means team mode, where series
        // headers are inserted.
        isSeries = "series".equals(getArguments().getString("type"));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.row_list, container, false);

        refreshLayout = rootView.findViewById(R.id.swipeRefreshLayout);
        // A pull reloads with only the refresh spinner; the full-screen loader is shown just for
        // the first load and for retries.
        refreshLayout.setOnRefreshListener(() -> loadMatches());
        noDataLayout = rootView.findViewById(R.id.noDataFound);
        noDataLayout.setOnClickListener(view -> {
            showLoader();
            loadMatches();
        });
        loaderLayout = rootView.findViewById(R.id.loader);
        loadingIndicator = rootView.findViewById(R.id.loading);
        recyclerView = rootView.findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new HomeFeedAdapter(getActivity(), items);
        recyclerView.setAdapter(adapter);

        receiver = new ReloadReceiver();
        // Not exported, so only broadcasts sent from within the app reach the receiver.
        ContextCompat.registerReceiver(getActivity(), receiver, new IntentFilter(SeriesActivity.class.getSimpleName()),
                ContextCompat.RECEIVER_NOT_EXPORTED);

        showLoader();
        loadMatches();
        return rootView;
    }

    private void showLoader() {
        loadingIndicator.show();
        loaderLayout.setVisibility(View.VISIBLE);
    }

    private void hideLoader() {
        loadingIndicator.hide();
        loaderLayout.setVisibility(View.GONE);
        noDataLayout.setVisibility(View.GONE);
    }

    private void loadMatches() {
        // Turned on for every load, including the first, so both the failure path and the success
        // path must turn it off.
        refreshLayout.setRefreshing(true);
        // The base ends with "/", so a series gives ".../series/ID/matches" and a team
        // ".../series/ID/teams/ID/matches". The tag is the one cancelled in onDestroyView.
        CricketUtils.requestJson("seriesmatches", url + "matches", new PlayerDataListener() {
            @Override
            public void onResult(NetworkResponse error) {
                hideLoader();
                refreshLayout.setRefreshing(false);
                // On failure the items list is not touched, so earlier rows are kept; the no-data
                // layout shows, and a tap on it retries.
                noDataLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onEventData(String response, Gson gson) {
                // hideLoader also hides the no-data layout, so a success after an earlier failure
                // clears it.
                hideLoader();
                refreshLayout.setRefreshing(false);
                items.clear();
                // Starts null so the first match always differs and, in team mode, gets a header.
                // For series A, A, B, A the rows are header A, two matches, header B, one match,
                // header A, one match; a series that comes back later gets a second header.
                String seriesId = null;
                for (Match match : gson.fromJson(response, MatchFeed.class).getMatches()) {
                    if (!isSeries && !match.getSeriesId().equals(seriesId)) {
                        items.add(new SeriesHeaderItem(match.getSeriesId(), match.getSeriesName(), ""));
                    }
                    seriesId = match.getSeriesId();
                    items.add(new CompactMatchItem(match));
                }
                // The adapter reads this same list object, so a full change notice is enough to
                // redraw.
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onDestroyView() {
        // Pairs with the registration in onCreateView, so a later broadcast cannot start a load
        // against views that are gone.
        getActivity().unregisterReceiver(receiver);
        ApiUrls.getInstance().cancelPendingRequests("seriesmatches");
        super.onDestroyView();
    }

    /**
     * Reloads on any broadcast whose action is SeriesActivity's simple name.
     */
    class ReloadReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            loadMatches();
        }
    }
}
