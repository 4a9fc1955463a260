/*
 * Loads a series' points table from the network and shows it in a RecyclerView through
 * HomeFeedAdapter, with a header pair and team rows for each group. loadPointTable builds the
 * request from the "seriesID" argument, and parseGroups turns the response's "group" object into a
 * map plus an ordered name list. The result is flattened into the items list the adapter reads.
 * Reloads come from the first onCreateView, swipe-to-refresh, a tap on the no-data view and any
 * broadcast whose action is SeriesActivity's simple name. A native ad row is appended when an ad
 * list arrives on the EventBus while the fragment is started.
 */
package fast.live.cricketscore.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.wang.avi.AVLoadingIndicatorView;

import fast.live.cricketscore.R;
import fast.live.cricketscore.SeriesActivity;
import fast.live.cricketscore.adapters.HomeFeedAdapter;
import fast.live.cricketscore.api.ApiUrls;
import fast.live.cricketscore.listeners.PlayerDataListener;
import fast.live.cricketscore.model.Team;
import fast.live.cricketscore.model.ViewItem;
import fast.live.cricketscore.model.items.AdItem;
import fast.live.cricketscore.model.items.DateHeader;
import fast.live.cricketscore.model.items.RankingHeader;
import fast.live.cricketscore.utilities.AdsManager;
import fast.live.cricketscore.utilities.AppSettings;
import fast.live.cricketscore.utilities.CricketUtils;

import com.android.volley.NetworkResponse;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PointTableFragment extends Fragment {
    /**
     * Static, so all instances share one value: the series of the point table last created or
     * resumed, which a team row's tap reads. loadPointTable reads its own argument instead.
     */
    public static String seriesId;
    /**
     * Passed to the adapter in initViews; every update changes this list in place and then
     * notifies the adapter.
     */
    List<ViewItem> items = new ArrayList<>();
    View rootView;
    LinearLayout noDataLayout;
    RelativeLayout loaderLayout;
    AVLoadingIndicatorView loadingIndicator;
    RecyclerView recyclerView;
    HomeFeedAdapter pointTableAdapter;
    PointTableReceiver refreshReceiver;
    SwipeRefreshLayout swipeRefresh;
    LinearLayout noFoundLayout;
    TextView noFoundText;
    /**
     * Fixes the order of groups on screen and holds only groups with teams, while pointTableMap
     * keeps every group's list.
     */
    private final List<String> groupNames = new ArrayList<>();
    private HashMap<String, List<Team>> pointTableMap;


    private void loadPointTable() {
        // The swipe spinner is turned on for every load, including the first, alongside the
        // full-screen loader that initViews shows.
        swipeRefresh.setRefreshing(true);
        // The request is tagged "pointTable", the tag onDestroyView cancels, and the URL is
        // pointTableUrl with its SERIES_ID placeholder replaced by the argument.
        CricketUtils.requestJson("pointTable",ApiUrls.pointTableUrl.replace("SERIES_ID", getArguments().getString("seriesID")), new PlayerDataListener() {
            @Override
            public void onResult(NetworkResponse error) {
                hideLoader();
                swipeRefresh.setRefreshing(false);
                noDataLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onEventData(String response, Gson gson) {
                hideLoader();
                swipeRefresh.setRefreshing(false);
                // Both lists are cleared before parsing so a refresh replaces rows instead of
                // appending to them; the list is told at once, as an empty or failed table adds none.
                items.clear();
                groupNames.clear();
                pointTableAdapter.notifyDataSetChanged();
                // A literal "[]" body means there is no table; any other body must be a JSON
                // object holding a "group" object, or the JSONException branch shows the same
                // not-found view.
                if (!response.equals("[]")) {
                    noFoundLayout.setVisibility(View.GONE);
                    try {
                        JSONObject data = new JSONObject(response);
                        JSONObject group = data.getJSONObject("group");
                        pointTableMap = parseGroups(group);
                        // For example, {"group":{"A":[t1,t2],"B":[]}} gives DateHeader("A"), a
                        // RankingHeader built with 13, then t1 and t2, and nothing at all for B.
                        for (String groupName : groupNames) {
                            items.add(new DateHeader(groupName));
                            items.add(new RankingHeader(13));
                            items.addAll(pointTableMap.get(groupName));
                        }

                        // The adapter is notified here only while the page is visible to the user;
                        // otherwise setUserVisibleHint notifies it when the page is shown. Without
                        // loaded settings a RankingHeader built with 12 ends the list, and a
                        // hidden page keeps its loader until it is shown.
                        if (AppSettings.getInstance().isLoaded()) {
                            AdsManager.getInstance().postNativeAdsIfEnabled();
                            if (getUserVisibleHint()) {
                                pointTableAdapter.notifyDataSetChanged();
                            }
                        } else {
                            items.add(new RankingHeader(12));
                            if (getUserVisibleHint()) {
                                hideLoader();
                                pointTableAdapter.notifyDataSetChanged();
                            } else {
                                showLoader();
                            }
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        noFoundLayout.setVisibility(View.VISIBLE);
                    }
                }else {
                    noFoundLayout.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Also hides the no-data view, so each result path starts clean and the failure path turns it
     * back on afterwards.
     */
    private void hideLoader() {
        loadingIndicator.hide();
        loaderLayout.setVisibility(View.GONE);
        noDataLayout.setVisibility(View.GONE);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        seriesId = getArguments().getString("seriesID");
    }

    /**
     * Runs once from onCreateView before the first load; the loader shown here is hidden by either
     * response callback.
     */
    private void initViews() {
        swipeRefresh = rootView.findViewById(R.id.swipeRefreshLayout);
        noDataLayout = rootView.findViewById(R.id.noDataFound);
        noDataLayout.setOnClickListener(this::onNoDataClick);
        loaderLayout = rootView.findViewById(R.id.loader);
        loadingIndicator = rootView.findViewById(R.id.loading);
        recyclerView = rootView.findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setBackgroundResource(R.color.header_color);
        recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), LinearLayout.VERTICAL));
        pointTableAdapter = new HomeFeedAdapter(getActivity(), items);
        recyclerView.setAdapter(pointTableAdapter);
        showLoader();
        swipeRefresh.setOnRefreshListener(this::onRefresh);
        noFoundLayout = rootView.findViewById(R.id.noFound);
        noFoundText = rootView.findViewById(R.id.tv_no_found);
        noFoundText.setText("Points table not available.");
    }

    /**
     * A tap retries with the full-screen loader, while swipe-to-refresh retries with only the
     * swipe spinner.
     */
    private void onNoDataClick(View view) {
        showLoader();
        loadPointTable();
    }

    private void onRefresh() {
        loadPointTable();
    }

    private void refreshAdapter(){
        pointTableAdapter.notifyDataSetChanged();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_pointtable, container, false);
        initViews();
        loadPointTable();
        // Registered with the activity here and unregistered in onDestroyView, so broadcasts
        // reload the table only while this view exists.
        refreshReceiver = new PointTableReceiver();
        getActivity().registerReceiver(refreshReceiver,
                new IntentFilter(SeriesActivity.class.getSimpleName()));
        return rootView;
    }

    @Override
    public void onDestroyView() {
        ApiUrls.getInstance().cancelPendingRequests("pointTable");
        getActivity().unregisterReceiver(refreshReceiver);
        super.onDestroyView();
    }

    // Replaces any ad row already in the list with the newly loaded ad.
    @Subscribe
    public void onEvent(List<AdItem> ads) {
        for (int i = 0; i < this.items.size(); i++) {
            if (this.items.get(i) instanceof AdItem) {
                this.items.remove(this.items.get(i));
            }
        }
        if (!ads.isEmpty()) {
            AdItem item = ads.get(0);
            // A new AdItem built from the received item's view type and ad is appended after the
            // table rows, so the list holds its own instance.
            AdItem itemDuplicate = new AdItem(item.getViewType(item.getAd()),item.getAd());
            this.items.add(itemDuplicate);
            // The refresh runs 100 ms later on the looper of the thread that created the Handler;
            // an empty ad list notifies at once instead.
            new Handler().postDelayed(() -> refreshAdapter(), 100);
        } else {
            pointTableAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Subscribed only from onStart to onStop, so ad lists posted while the fragment is stopped are
     * not received.
     */
    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        seriesId = getArguments().getString("seriesID");
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /**
     * Once the page is shown, and only after initViews has made the adapter, the loader is hidden
     * and the list redrawn, showing rows parsed while it was hidden.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && pointTableAdapter != null) {
            hideLoader();
            pointTableAdapter.notifyDataSetChanged();
        }
    }

    private void showLoader() {
        loadingIndicator.show();
        loaderLayout.setVisibility(View.VISIBLE);
    }

    // Only groups with a non-empty team list are added to groupNames.
    private HashMap<String, List<Team>> parseGroups(JSONObject groupJSON) throws JSONException {
        // Group order is the order of groupJSON.keys(). The null check only matters if a key
        // repeats, and the Gson parse also runs for empty groups, leaving an empty list in the
        // map. Each array is turned back into a string and parsed into Team objects by a new Gson
        // instance.
        HashMap<String, List<Team>> pointTableMap = new HashMap<>();
        Iterator<String> groupNameIterator = groupJSON.keys();
        while (groupNameIterator.hasNext()) {
            String groupName = groupNameIterator.next();
            List<Team> teams = pointTableMap.get(groupName);
            if (teams == null) {
                teams = new ArrayList<>();
                pointTableMap.put(groupName, teams);
                if (!groupJSON.getJSONArray(groupName).toString().equals("[]"))
                    groupNames.add(groupName);
            }
            JSONArray teamJSON = groupJSON.getJSONArray(groupName);
            List<Team> parsedTeams = new GsonBuilder().create().fromJson(teamJSON.toString(), new TypeToken<List<Team>>() {}.getType());
            teams.addAll(parsedTeams);
        }
        return pointTableMap;
    }


    public class PointTableReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            loadPointTable();
        }
    }

}
