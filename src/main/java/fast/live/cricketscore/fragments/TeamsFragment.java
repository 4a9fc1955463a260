/*
 * Fetches the teams of one series from the "url" argument plus "teams" and shows them through a
 * new TeamsAdapter on each success. While the views are set up the loader is visible. A failure
 * shows the no-data view, and tapping it or swiping to refresh repeats the request. Requests use
 * the tag "teams", which onDestroyView cancels. The "seriesID" argument is copied into a public
 * static field, so other classes can read it; the most recently created instance sets its value.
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
import fast.live.cricketscore.adapters.TeamsAdapter;
import fast.live.cricketscore.api.ApiUrls;
import fast.live.cricketscore.listeners.PlayerDataListener;
import fast.live.cricketscore.model.series.ListResponse;
import fast.live.cricketscore.utilities.CricketUtils;

import com.android.volley.NetworkResponse;
import com.google.gson.Gson;

public class TeamsFragment extends Fragment {

    View rootView;
    SwipeRefreshLayout refreshLayout;
    LinearLayout noDataView;
    RelativeLayout loaderView;
    AVLoadingIndicatorView loadingIndicator;
    RecyclerView recyclerView;

    private String url;
    /**
     * Static, so every instance shares one value, and each onCreate overwrites it.
     */
    public static String seriesId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        url = getArguments().getString("url");
        seriesId = getArguments().getString("seriesID");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.row_list, container, false);
        setupViews();
        loadTeams();
        return rootView;
    }

    private void loadTeams() {
        refreshLayout.setRefreshing(true);
        // No separator is added, so url must already end where "teams" can be appended directly.
        CricketUtils.requestJson("teams", url + "teams", new PlayerDataListener() {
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
                ListResponse listResponse = gson.fromJson(data, ListResponse.class);
                // A new adapter is built on each success; none is set before the first response
                // arrives.
                recyclerView.setAdapter(new TeamsAdapter(getActivity(), listResponse));
            }
        });
    }

    private void hideLoading() {
        loadingIndicator.hide();
        loaderView.setVisibility(View.GONE);
        // Hiding noDataView here is why the failure callback makes it visible only after this
        // call.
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
        showLoading();
        refreshLayout.setOnRefreshListener(() -> onRefresh());
    }

    private void onRetryClick(View view) {
        showLoading();
        loadTeams();
    }

    /**
     * Unlike a retry tap, a refresh does not show the loader, because the swipe spinner already
     * shows progress.
     */
    private void onRefresh() {
        loadTeams();
    }

    private void showLoading() {
        loadingIndicator.show();
        loaderView.setVisibility(View.VISIBLE);
    }


    @Override
    public void onDestroyView() {
        // Cancels the request tagged "teams" in loadTeams, so a response can no longer arrive
        // after the views are gone.
        ApiUrls.getInstance().cancelPendingRequests("teams");
        super.onDestroyView();
    }
}
