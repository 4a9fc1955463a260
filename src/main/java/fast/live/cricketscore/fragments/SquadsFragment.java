/*
 * Fetches the squad list of the team passed under "data" and shows it grouped by role. loadSquads
 * requests team.getUrl() + "/squads" under the tag "squads". On success it parses a JSON array of
 * Player, groups the players by role in alphabetical role order, and flattens the groups into
 * header and player rows in the shared items list that the adapter displays. On failure it shows
 * the no-data view; tapping that view or swiping to refresh repeats the request. onDestroyView
 * cancels any request still pending under the tag.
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
import fast.live.cricketscore.model.Player;
import fast.live.cricketscore.model.ViewItem;
import fast.live.cricketscore.model.items.DateHeader;
import fast.live.cricketscore.utilities.CricketUtils;

import com.android.volley.NetworkResponse;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class SquadsFragment extends Fragment {

    List<Player> squads = new ArrayList<>();
    View rootView;
    SwipeRefreshLayout refreshLayout;

    LinearLayout noDataView;
    RelativeLayout loaderView;
    AVLoadingIndicatorView loadingIndicator;
    RecyclerView recyclerView;
    HomeFeedAdapter adapter;
    /**
     * Bound once to the adapter in setupViews; it is refilled in place, so it must not be
     * reassigned.
     */
    List<ViewItem> items = new ArrayList<>();
    Map<String, List<Player>> squadsByRole;

    /**
     * Read from the Serializable argument "data"; its url is the base of the squads request.
     */
    private Player team;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        team = (Player) getArguments().getSerializable("data");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.row_list, container, false);
        setupViews();
        // The view fields must be set by setupViews before this request, since both callbacks use
        // them.
        loadSquads();
        return rootView;
    }

    private void loadSquads() {
        refreshLayout.setRefreshing(true);
        CricketUtils.requestJson("squads", team.getUrl() + "/squads", new PlayerDataListener() {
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
                squads.clear();
                // Clearing first means a refresh replaces the rows instead of appending a second
                // copy.
                items.clear();
                final Type listOfSquads = new TypeToken<List<Player>>() {
                }.getType();
                final List<Player> list = gson.fromJson(data, listOfSquads);
                squadsByRole = groupByRole(list);

                // TreeMap iterates roles in sorted order. For example, players with roles
                // "Bowler", "Batsman", "Bowler" become the header Batsman and its player, then the
                // header Bowler and both bowlers in their response order.
                for (String role : squadsByRole.keySet()) {
                    items.add(new DateHeader(role));
                    items.addAll(squadsByRole.get(role));
                }
                adapter.notifyDataSetChanged();
            }
        });
    }

    private void hideLoading() {
        loadingIndicator.hide();
        noDataView.setVisibility(View.GONE);
        loaderView.setVisibility(View.GONE);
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
        refreshLayout.setOnRefreshListener(() -> loadSquads());
    }

    private void onRetryClick(View view) {
        showLoading();
        loadSquads();
    }

    private void showLoading() {
        loadingIndicator.show();
        loaderView.setVisibility(View.VISIBLE);
    }

    /***
     *
     * @param list List of squads
     * @return Map with key as role and value as squad list of that role
     */
    private Map<String, List<Player>> groupByRole(List<Player> list) {

        // A TreeMap keeps the keys in natural String order, which is case-sensitive. With natural
        // ordering, a player whose role is null makes map.get throw NullPointerException.
        Map<String, List<Player>> map = new TreeMap<>();
        for (Player player : list) {
            List<Player> value = map.get(player.getRole());

            if (value == null) {
                value = new ArrayList<>();
                map.put(player.getRole(), value);
            }
            // Players are appended in list order, so each role keeps the order the response gave.
            value.add(player);
        }
        return map;
    }

    @Override
    public void onDestroyView() {
        // The tag must match the one passed to requestJson in loadSquads.
        ApiUrls.getInstance().cancelPendingRequests("squads");
        super.onDestroyView();
    }
}
