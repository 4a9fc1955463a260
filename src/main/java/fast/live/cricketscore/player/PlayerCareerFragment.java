/*
 * Lists one row per match format of a player's career, each with the format name, debut entry and
 * last-played entry. The fragment gets no data through its arguments. A receiver registered in
 * onCreateView, for the broadcast action named after PlayerActivity's simple class name, reads the
 * static PlayerActivity.playerData on each broadcast and rebuilds the rows. Pull-to-refresh and
 * taps on the no-data view ask the host activity to reload through the RetryListener taken in
 * onAttach. The receiver is unregistered in onDestroyView.
 */
package fast.live.cricketscore.player;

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
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.wang.avi.AVLoadingIndicatorView;

import fast.live.cricketscore.PlayerActivity;
import fast.live.cricketscore.R;
import fast.live.cricketscore.adapters.HomeFeedAdapter;
import fast.live.cricketscore.listeners.RetryListener;
import fast.live.cricketscore.model.ViewItem;
import fast.live.cricketscore.models.player.PlayerData;
import fast.live.cricketscore.models.player.PlayerEntry;
import fast.live.cricketscore.models.player.PlayerStats;
import fast.live.cricketscore.utilities.DebugLog;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PlayerCareerFragment extends Fragment {

    View rootView;
    RecyclerView recyclerView;
    List<ViewItem> rows = new ArrayList<>();
    /**
     * The host context is cast to this type in onAttach, so a host that does not implement
     * RetryListener fails there with a ClassCastException.
     */
    RetryListener listener;
    HomeFeedAdapter adapter;
    SwipeRefreshLayout swipeRefresh;
    LinearLayout noDataView;
    RelativeLayout loaderView;
    AVLoadingIndicatorView loadingIndicator;
    PlayerDataReceiver receiver;
    /**
     * This is a copy of PlayerActivity.playerData taken at the latest broadcast, and it may be
     * null.
     */
    PlayerData playerData;
    /**
     * Shown with the text "Career not available." when the player data has no batting section.
     */
    LinearLayout noFoundView;
    TextView noFoundText;

    public static PlayerCareerFragment newInstance(Bundle args) {
        PlayerCareerFragment fragment = new PlayerCareerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void hideLoading() {
        loadingIndicator.hide();
        loaderView.setVisibility(View.GONE);
        noDataView.setVisibility(View.GONE);
    }

    private void initViews() {


        swipeRefresh = rootView.findViewById(R.id.swipeRefreshLayout);
        // A refresh only asks the host to retry. The spinner stops when the next broadcast reaches
        // the receiver.
        swipeRefresh.setOnRefreshListener(this::requestRefresh);
        noDataView = rootView.findViewById(R.id.noDataFound);
        noDataView.setOnClickListener(this::onNoDataClick);
        loaderView = rootView.findViewById(R.id.loader);

        loadingIndicator = rootView.findViewById(R.id.loading);


        recyclerView = rootView.findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new HomeFeedAdapter(getActivity(), rows);
        recyclerView.setAdapter(adapter);
        showLoading();

        noFoundView = rootView.findViewById(R.id.noFound);
        noFoundText = rootView.findViewById(R.id.tv_no_found);
        noFoundText.setText("Career not available.");

    }


    private void requestRefresh() {
        listener.retry();
    }

    /**
     * The loader shown here is hidden by the receiver when the host broadcasts again.
     */
    private void onNoDataClick(View view) {
        listener.retry();
        showLoading();
    }

    private void showLoading() {
        loadingIndicator.show();
        loaderView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        listener = (RetryListener) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,  Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.row_list, container, false);

        initViews();
        // Registered when the view is created and unregistered in onDestroyView, so broadcasts are
        // handled only while the view exists.
        receiver=new PlayerDataReceiver();
        ContextCompat.registerReceiver(getActivity(), receiver, new IntentFilter(PlayerActivity.class.getSimpleName()), ContextCompat.RECEIVER_NOT_EXPORTED);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        getActivity().unregisterReceiver(receiver);
        super.onDestroyView();
    }

    class PlayerDataReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Data is read from the static field on PlayerActivity, not from the intent extras.
            playerData= PlayerActivity.playerData;
            // Cleared before rebuilding, so a repeated broadcast does not duplicate rows, and the
            // list is told at once, as no data rebuilds none.
            rows.clear();
            adapter.notifyDataSetChanged();
            swipeRefresh.setRefreshing(false);
            hideLoading();

            DebugLog.log(""+playerData);
            // With no data, the retry view is shown.
            if (playerData==null)
            { noDataView.setVisibility(View.VISIBLE); return; }


            // Pretty-printed JSON of the batting, formats and bowling data goes only to the debug
            // log and does not affect the rows.
            GsonBuilder builder=new GsonBuilder();
            builder.setPrettyPrinting();
            DebugLog.log(""+builder.create().toJson(playerData.getBatting()));
            builder=new GsonBuilder();
            builder.setPrettyPrinting();
            DebugLog.log(""+builder.create().toJson(playerData.getFormats()));
            builder=new GsonBuilder();
            builder.setPrettyPrinting();
            DebugLog.log(""+builder.create().toJson(playerData.getBowling()));

            // With no batting data, only the not-found view is shown and no rows are built.
            if(playerData.getBatting()!=null) {
                noFoundView.setVisibility(View.GONE);
                try {
                    // Builds one row per format. The debut and last-played entries are turned into
                    // JSON, and the object whose key exactly equals the format name is taken. For
                    // format "odi", key "odi" matches but "ODI" does not. A missing key leaves
                    // that side null.
                    for(int i = 0; i< playerData.getFormats().size(); i++){

                        // The debut object is turned back into JSON for each format so its keys
                        // can be walked as strings.
                        Gson gson = new Gson();
                        String json = gson.toJson(playerData.getDebut());
                        JSONObject results=new JSONObject(json);
                        Iterator<String> iter = results.keys();
                        // Both start as null for each format, so a format missing from either map
                        // gets a null there and not the value of the previous format.
                        PlayerStats debut=null,lastPlayed=null;
                        while (iter.hasNext()) {
                            String key = iter.next();
                            if (key.equals( playerData.getFormats().get(i))) {
                                debut = gson.fromJson(results.getJSONObject(key).toString(), PlayerStats.class);
                            }
                        }

                        json = gson.toJson(playerData.getLastPlayed());
                        results=new JSONObject(json);
                        iter = results.keys();

                        while (iter.hasNext()) {
                            String key = iter.next();
                            if (key.equals( playerData.getFormats().get(i))) {
                                lastPlayed = gson.fromJson(results.getJSONObject(key).toString(), PlayerStats.class);
                            }
                        }

                        PlayerEntry row=new PlayerEntry();
                        // The display name is upper-cased, so "test" shows as "TEST". The key
                        // lookup above used the original case.
                        row.setFormat(playerData.getFormats().get(i).toUpperCase());
                        row.setDebut(debut);
                        row.setLastPlayed(lastPlayed);
                        rows.add(row);

                        // The adapter is notified after each added row, so rows appear as they are
                        // built.
                        adapter.notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                    // A JSON error ends the loop early. Rows added before the error stay in the
                    // list.
                    e.printStackTrace();
                }
            }
            else{
                noFoundView.setVisibility(View.VISIBLE);
            }

        }
    }

}
