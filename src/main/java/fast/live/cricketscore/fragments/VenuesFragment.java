/*
 * Fetches the venues of a series from the "url" argument plus "venues" and shows them grouped by
 * country. On success, loadVenues parses a ListResponse, groups its venues in a TreeMap keyed by
 * country, and flattens the groups into the shared items list as a header row followed by that
 * country's venues. The adapter is bound to that list once, so each load clears it, refills it and
 * notifies. A failure shows the no-data view, whose tap, like a swipe, repeats the request;
 * onDestroyView cancels requests tagged "venues".
 */
package fast.live.cricketscore.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.wang.avi.AVLoadingIndicatorView;

import fast.live.cricketscore.R;
import fast.live.cricketscore.adapters.HomeFeedAdapter;
import fast.live.cricketscore.api.ApiUrls;
import fast.live.cricketscore.listeners.PlayerDataListener;
import fast.live.cricketscore.model.ViewItem;
import fast.live.cricketscore.model.Venue;
import fast.live.cricketscore.model.items.DateHeader;
import fast.live.cricketscore.model.series.ListResponse;
import fast.live.cricketscore.utilities.CricketUtils;

import com.android.volley.NetworkResponse;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class VenuesFragment extends Fragment {

    /**
     * Shared with the adapter created in setupViews; it is refilled in place and never reassigned.
     */
    List<ViewItem> items = new ArrayList<>();
    View rootView;
    SwipeRefreshLayout refreshLayout;
    LinearLayout noDataView;
    RelativeLayout loaderView;
    AVLoadingIndicatorView loadingIndicator;
    RecyclerView recyclerView;
    HomeFeedAdapter adapter;
    /**
     * Kept after each load; its key order sets the order of the header rows.
     */
    Map<String, List<Venue>> venuesByCountry;
    private String url;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        url = getArguments().getString("url");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.row_list, container, false);
        setupViews();
        loadVenues();
        return rootView;
    }

    private void loadVenues() {
        refreshLayout.setRefreshing(true);
        // url is joined to "venues" without a separator, so it must already end where that text
        // can be appended directly.
        CricketUtils.requestJson("venues", url + "venues", new PlayerDataListener() {
            @Override
            public void onResult(NetworkResponse error) {
                // The failure path; noDataView is made visible after hideLoading, because
                // hideLoading hides it.
                hideLoading();
                refreshLayout.setRefreshing(false);
                noDataView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onEventData(String data, Gson gson) {
                hideLoading();
                refreshLayout.setRefreshing(false);
                // Clearing first means a refresh replaces the rows instead of adding them a second
                // time.
                items.clear();
                final ListResponse venueResponse = gson.fromJson(data, ListResponse.class);
                // groupByCountry iterates over this list, so a response without a venue list makes
                // it throw NullPointerException.
                venuesByCountry = groupByCountry(venueResponse.getVenues());

                // For example, venues in countries "India", "Australia", "India" become the header
                // Australia and its venue, then the header India and both Indian venues in their
                // response order.
                for (String country : venuesByCountry.keySet()) {
                    items.add(new DateHeader(country));
                    items.addAll(venuesByCountry.get(country));
                }
                adapter.notifyDataSetChanged();
            }
        });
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
        recyclerView.setBackgroundResource(R.color.header_color);
        adapter = new HomeFeedAdapter(getActivity(), items);
        recyclerView.setAdapter(adapter);
        showLoading();
        refreshLayout.setOnRefreshListener(() -> loadVenues());
    }

    private void onRetryClick(View view) {
        showLoading();
        loadVenues();
    }

    private void showLoading() {
        loadingIndicator.show();
        loaderView.setVisibility(View.VISIBLE);
    }

    /***
     *
     * @param venues List of venues
     * @return Map with key as country and value as venue list of that country
     */
    private Map<String, List<Venue>> groupByCountry(List<Venue> venues) {

        // TreeMap sorts the countries in natural, case-sensitive String order. With natural
        // ordering, a venue whose country is null makes map.get throw NullPointerException.
        Map<String, List<Venue>> map = new TreeMap<>();
        for (Venue venue : venues) {
            List<Venue> value = map.get(venue.getCountry());

            if (value == null) {
                value = new ArrayList<>();
                map.put(venue.getCountry(), value);
            }
            // Venues are appended in input order, so each country keeps the order the response
            // gave.
            value.add(venue);
        }
        return map;
    }

    @Override
    public void onDestroyView() {
        // The tag must match the one passed to requestJson in loadVenues.
        ApiUrls.getInstance().cancelPendingRequests("venues");
        super.onDestroyView();
    }
}
