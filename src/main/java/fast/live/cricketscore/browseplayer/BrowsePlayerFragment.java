/*
 * Shows a browsable list of players from one request, plus a search list that refills as the query
 * text changes. onCreateView inflates the layout, initViews wires the views and shows the loader,
 * and then loadPlayers sends the "browserPlayer" request. On success its callback builds a new
 * inline adapter over the parsed list; onResult shows the no-data panel instead, and a tap on that
 * panel or a swipe repeats the load. Search results live in the players list that the search
 * adapter reads, and each search callback clears that list before refilling it. onDestroyView
 * cancels both request tags by name.
 */
package fast.live.cricketscore.browseplayer;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.wang.avi.AVLoadingIndicatorView;

import de.hdodenhof.circleimageview.CircleImageView;

import fast.live.cricketscore.PlayerActivity;
import fast.live.cricketscore.R;
import fast.live.cricketscore.adapters.PlayerSearchAdapter;
import fast.live.cricketscore.listeners.PlayerDataListener;
import fast.live.cricketscore.models.player.Player;
import fast.live.cricketscore.models.player.PlayerCareer;
import fast.live.cricketscore.api.ApiUrls;
import fast.live.cricketscore.utilities.AdsManager;
import fast.live.cricketscore.utilities.CricketUtils;

import com.android.volley.NetworkResponse;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class BrowsePlayerFragment extends Fragment
{
    RelativeLayout loaderLayout;
    RecyclerView recyclerView;
    RecyclerView searchResultsRecycler;
    LinearLayout noDataLayout;
    SwipeRefreshLayout swipeRefresh;
    SearchView searchView;
    PlayerSearchAdapter searchAdapter;
    View rootView;

    AVLoadingIndicatorView loadingView;

    /**
     * Holds the four views of one row_browse_player row, so they are looked up once per holder
     * rather than on every bind.
     */
    private class PlayerViewHolder extends RecyclerView.ViewHolder
    {
        final CircleImageView playerImage;
        final TextView playerName, playerTeam;
        final ImageView teamImage;

        PlayerViewHolder(View itemView)
        {
            super(itemView);
            playerImage = itemView.findViewById(R.id.ivPlayer);
            playerName = itemView.findViewById(R.id.tv_playerName);
            playerTeam = itemView.findViewById(R.id.tv_playerTeam);
            teamImage = itemView.findViewById(R.id.iv_team);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.fragment_browse_player, container, false);
        // initViews must run before loadPlayers, because the load callbacks use swipeRefresh,
        // noDataLayout and the loader views that initViews assigns.
        initViews();
        loadPlayers();
        return rootView;
    }

    @Override
    public void onDestroyView()
    {
        // These tags must match the strings passed to requestJson in loadPlayers and in the search
        // listener, or those requests are not matched here.
        ApiUrls.getInstance().cancelPendingRequests("browserPlayer");
        ApiUrls.getInstance().cancelPendingRequests("popularPlayer");
        super.onDestroyView();
    }

    private void loadPlayers()
    {
        // The first load, the no-data tap and a swipe refresh all come through here; each
        // successful response replaces the browse adapter.
        CricketUtils.requestJson
                (
                        "browserPlayer",
                        ApiUrls.browsePlayersUrl,
                        new PlayerDataListener()
                        {
                            @Override
                            public void onResult(NetworkResponse result)
                            {
                                hideLoader();
                                swipeRefresh.setRefreshing(false);
                                // This must come after hideLoader, which hides noDataLayout;
                                // onResult treats the response as no data and leaves this panel as
                                // the retry point.
                                noDataLayout.setVisibility(View.VISIBLE);
                            }

                            @Override
                            public void onEventData(String responseData, Gson gson)
                            {
                                hideLoader();
                                swipeRefresh.setRefreshing(false);
                                // The body is parsed as one PlayerCareer object, and its player
                                // list is captured by the adapter below instead of being stored in
                                // a field.
                                PlayerCareer pc = gson.fromJson(responseData, PlayerCareer.class);
                                final List<Player> list = pc.getPlayers();

                                // A new adapter is built for each successful load, so a refresh
                                // swaps the whole list rather than notifying changes.
                                recyclerView.setAdapter(new RecyclerView.Adapter<PlayerViewHolder>()
                                {
                                    @Override
                                    public PlayerViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
                                    {
                                        return new PlayerViewHolder(getLayoutInflater().inflate(R.layout.row_browse_player, parent, false));
                                    }

                                    @Override
                                    public void onBindViewHolder(PlayerViewHolder holder, int position)
                                    {
                                        Player p = list.get(position);
                                        // replace() swaps every "ID" in the template for the
                                        // player id; if playerImageUrl were ".../players/ID.jpg"
                                        // and the id "42", the image would load from
                                        // ".../players/42.jpg".
                                        Glide.with(getActivity())
                                                .load(ApiUrls.playerImageUrl.replace("ID", p.getId()))
                                                .into(holder.playerImage);
                                        holder.playerName.setText(p.getName());
                                        holder.playerTeam.setText(p.getTeamName());

                                        // The error option makes a failed team-logo load show a
                                        // solid red drawable; it is set as the manager's default
                                        // options before that load.
                                        RequestOptions requestOptions = new RequestOptions();
                                        requestOptions.error(new ColorDrawable(Color.RED));
                                        RequestManager glideReq = Glide.with(getActivity());
                                        glideReq.setDefaultRequestOptions(requestOptions);
                                        glideReq
                                                .load(ApiUrls.teamLogoUrl.replace("ID", p.getTeamId()))
                                                .into(holder.teamImage);

                                        // Each bind sets a new listener, so a recycled row opens
                                        // the player that is currently bound to it.
                                        holder.itemView.setOnClickListener(v -> openPlayer(p, v));
                                    }

                                    private void openPlayer(Player p, View view)
                                    {
                                        Bundle bundle = new Bundle();
                                        bundle.putString("ID", p.getId());
                                        bundle.putString("NAME", p.name);
                                        // The ID and NAME extras are packed first, and
                                        // PlayerActivity is started only from the callback given
                                        // to showInterstitial.
                                        AdsManager.getInstance().showInterstitial(true, false, () -> startPlayerActivity(bundle));
                                    }

                                    private void startPlayerActivity(Bundle bundle)
                                    {
                                        Intent intent = new Intent(getActivity(), PlayerActivity.class);
                                        intent.putExtras(bundle);
                                        getActivity().startActivity(intent);
                                    }

                                    @Override
                                    public int getItemCount()
                                    {
                                        // The count is the size of the list parsed in this
                                        // response.
                                        return list.size();
                                    }
                                });
                            }
                        }
                );
    }

    /**
     * Also hides noDataLayout, so every load callback starts with neither panel showing.
     */
    private void hideLoader()
    {
        loadingView.hide();
        loaderLayout.setVisibility(View.GONE);
        noDataLayout.setVisibility(View.GONE);
    }

    /**
     * Handed to PlayerSearchAdapter in initViews; the search callbacks change this list in place
     * and then call notifyDataSetChanged instead of creating a new list.
     */
    private final List<Player> players = new ArrayList<>();

    private void initViews()
    {
        searchView = rootView.findViewById(R.id.sv_player);
        searchView.setQueryHint("Search Player");
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener()
        {
            @Override
            public boolean onQueryTextChange(String query)
            {
                // Empty or null text clears the results with no request. Any other text sends a
                // "popularPlayer" request on every change, with the query encoded by Uri.encode,
                // so "ab c" is appended to playerSearchUrl as "ab%20c".
                if (TextUtils.isEmpty(query))
                {
                    players.clear();
                    searchAdapter.notifyDataSetChanged();
                }
                else
                    CricketUtils.requestJson
                            (
                                    "popularPlayer",
                                    ApiUrls.playerSearchUrl + android.net.Uri.encode(query),
                                    new PlayerDataListener()
                                    {
                                        @Override
                                        public void onResult(NetworkResponse result)
                                        {
                                            // The earlier query's results do not stand for this one.
                                            players.clear();
                                            searchAdapter.notifyDataSetChanged();
                                        }

                                        @Override
                                        public void onEventData(String responseData, Gson gson)
                                        {
                                            // Clearing first makes each response replace the
                                            // earlier results instead of adding to them.
                                            players.clear();
                                            // The body is read as a JSON array of Player; a
                                            // TypeToken supplies the generic List<Player> type,
                                            // which a class literal cannot express.
                                            Type type = new TypeToken<List<Player>>()
                                            {
                                            }.getType();
                                            final List<Player> results = gson.fromJson(responseData, type);
                                            players.addAll(results);
                                            searchAdapter.notifyDataSetChanged();
                                        }
                                    }
                            );

                // Returning false leaves the text change to SearchView's default handling, since
                // the results are updated by the request above.
                return false;
            }

            @Override
            public boolean onQueryTextSubmit(String query)
            {
                // Submitting adds nothing, because results already follow each text change.
                return false;
            }
        });

        searchView.setOnClickListener(v -> onSearchClicked(v));

        swipeRefresh = rootView.findViewById(R.id.swipeRefreshLayout);
        noDataLayout = rootView.findViewById(R.id.noDataFound);
        noDataLayout.setOnClickListener(v -> onNoDataClicked(v));
        loaderLayout = rootView.findViewById(R.id.loader);
        loadingView = rootView.findViewById(R.id.loading);
        recyclerView = rootView.findViewById(R.id.recyclerView);
        // Fixed size lets RecyclerView skip relayout of itself when the adapter contents change.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setBackgroundResource(R.color.header_color);


        searchResultsRecycler = rootView.findViewById(R.id.rv_search);
        searchResultsRecycler.setHasFixedSize(true);
        searchResultsRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        searchAdapter = new PlayerSearchAdapter(getActivity(), players);
        searchResultsRecycler.setAdapter(searchAdapter);

        // The loader stays up from view creation until the first load's callback hides it.
        showLoader();
        // A swipe reloads without showLoader, so only the swipe indicator shows, and the load
        // callbacks turn it off.
        swipeRefresh.setOnRefreshListener(this::onRefresh);
    }

    private void onSearchClicked(View view)
    {
        // Expands the collapsed search view so the user can type straight away.
        searchView.setIconified(false);
    }

    private void onNoDataClicked(View view)
    {
        // The panel is hidden by hideLoader once the retry's callback arrives, so the loader is
        // shown first to cover the wait.
        showLoader();
        loadPlayers();
    }

    private void onRefresh()
    {
        loadPlayers();
    }

    private void showLoader()
    {
        loadingView.show();
        loaderLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onResume()
    {
        // Drop the previous search results when coming back
        if (searchView != null)
        {
            players.clear();
            // Collapsing the action view resets the search box to go with the cleared list.
            searchView.onActionViewCollapsed();
        }
        super.onResume();
    }
}
