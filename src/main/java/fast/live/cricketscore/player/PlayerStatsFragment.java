/*
 * Shows a player's batting or bowling career as a table with one column per format and one row per
 * event. newInstance stores the type, and onAttach takes the host as a RetryListener. onCreateView
 * inflates the layout, wires the views with a loader showing and registers StatsReceiver for
 * broadcasts whose action is PlayerActivity's simple name. Each broadcast reads the static
 * PlayerActivity.playerData, rebuilds the header views and refills the rows list shown by
 * DynamicStatAdapter. Pull-to-refresh and tapping the no-data view ask the host to retry, and a
 * later broadcast updates the screen. onDestroyView unregisters the receiver registered in
 * onCreateView.
 */
package fast.live.cricketscore.player;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.wang.avi.AVLoadingIndicatorView;

import fast.live.cricketscore.PlayerActivity;
import fast.live.cricketscore.R;
import fast.live.cricketscore.adapters.DynamicStatAdapter;
import fast.live.cricketscore.listeners.RetryListener;
import fast.live.cricketscore.models.player.FormatStats;
import fast.live.cricketscore.models.player.PlayerCareer;
import fast.live.cricketscore.models.player.PlayerData;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PlayerStatsFragment extends Fragment {

    DynamicStatAdapter adapter;

    LinearLayout statParent;
    RelativeLayout loader;
    AVLoadingIndicatorView loadingIndicator;
    LinearLayout noDataLayout;
    SwipeRefreshLayout swipeRefresh;
    RetryListener listener;
    private StatsReceiver receiver;
    /**
     * Filled in place by the receiver, then signalled to the adapter built from it; each map holds
     * "event" mapped to the event label plus one entry per format key.
     */
    List<Map<String, String>> rows = new ArrayList<>();

    RecyclerView recyclerView;
    PlayerData playerData;

    LinearLayout noFoundLayout;
    TextView noFoundText;

    View rootView;

    /**
     * The "type" argument is used as the first column header and in the not-found message, and it
     * selects the "Batting" or "Bowling" branch; any other value builds headers but leaves rows
     * untouched.
     */
    public static PlayerStatsFragment newInstance(String type) {

        Bundle args = new Bundle();
        args.putString("type", type);
        PlayerStatsFragment fragment = new PlayerStatsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Also hides the no-data view, so a later broadcast shows it again only when the data is still
     * null.
     */
    private void hideLoader() {
        loadingIndicator.hide();
        loader.setVisibility(View.GONE);
        noDataLayout.setVisibility(View.GONE);
    }

    /**
     * Needs rootView already inflated and arguments set through newInstance, since getArguments()
     * is dereferenced without a check.
     */
    private void initViews() {
        swipeRefresh = rootView.findViewById(R.id.swipeRefreshLayout);

        // No loader is shown here; the swipe spinner itself stays until the receiver clears it.
        swipeRefresh.setOnRefreshListener(this::onRefresh);

        statParent = rootView.findViewById(R.id.statParent);
        statParent.setVisibility(View.GONE);

        noDataLayout = rootView.findViewById(R.id.noDataFound);
        noDataLayout.setOnClickListener(this::onNoDataClicked);
        loader = rootView.findViewById(R.id.loader);
        loadingIndicator = rootView.findViewById(R.id.loading);

        recyclerView = rootView.findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new DynamicStatAdapter(getActivity(), rows);
        recyclerView.setAdapter(adapter);

        // Stays visible until the first broadcast reaches StatsReceiver.
        showLoader();

        noFoundLayout = rootView.findViewById(R.id.noFound);
        noFoundText = rootView.findViewById(R.id.tv_no_found);

        // For type "Batting" this reads "Batting data not available."
        noFoundText.setText(String.format("%s data not available.", getArguments().getString("type")));
    }

    private void onRefresh() {
        listener.retry();
    }

    /**
     * The no-data view stays visible under the loader until the next broadcast calls hideLoader.
     */
    private void onNoDataClicked(View view) {
        listener.retry();
        showLoader();
    }

    private void showLoader() {
        loadingIndicator.show();
        loader.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host does not implement RetryListener.
        listener = (RetryListener) context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.activity_stats_details, container, false);
        initViews();

        receiver = new StatsReceiver();

        // Registered once per created view; the matching unregister in onDestroyView keeps
        // registrations from piling up when the view is recreated.
        getActivity().registerReceiver(receiver, new IntentFilter(PlayerActivity.class.getSimpleName()));
        return rootView;
    }

    @Override
    public void onDestroyView() {

        getActivity().unregisterReceiver(receiver);
        super.onDestroyView();
    }

    /**
     * The intent's contents are ignored; the broadcast only signals that PlayerActivity.playerData
     * is ready to read.
     */
    private class StatsReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

            playerData = PlayerActivity.playerData;

            hideLoader();
            swipeRefresh.setRefreshing(false);

            // When the data is null, the trailing else shows the no-data view instead of the
            // table.
            if (playerData != null) {

                // Clears the previous header views so that repeated broadcasts do not stack header
                // rows.
                statParent.removeAllViews();
                statParent.setVisibility(View.VISIBLE);

                // Both lists are copies, so inserting at index 0 leaves PlayerData's lists
                // unchanged; with format keys [odi, t20], keys becomes [event, odi, t20] and
                // headers gets the type in front of the titles.
                List<String> headers = new ArrayList<>(playerData.getFormatTitles());
                headers.add(0, getArguments().getString("type"));
                List<String> keys = new ArrayList<>(playerData.getFormatKeys());
                keys.add(0, "event");
                adapter.setColumns(headers, keys);

                for (int i = 0; i < headers.size(); i++) {
                    TextView header = new TextView(getActivity());
                    // Upper-cases the first character only, so "odi" shows as "Odi"; an empty
                    // title would throw in substring.
                    header.setText(String.format("%s%s", headers.get(i).substring(0, 1).toUpperCase(), headers.get(i).substring(1)));
                    header.setTypeface(header.getTypeface(), Typeface.BOLD);

                    if (i == 0) {
                        header.setPadding(20, 0, 0, 0);
                        header.setGravity(Gravity.CENTER_VERTICAL);
                        // Width 0 with weights and MATCH_PARENT height. With three formats, the
                        // first column gets 2/5 of the width and each format gets 1/5.
                        header.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 2));
                        statParent.addView(header);

                    } else {

                        header.setPadding(0, 0, 20, 0);
                        header.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
                        header.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
                        statParent.addView(header);
                    }
                }


                // The header row is built before this check, but with no formats it is hidden
                // again and the not-found message shows instead.
                if (playerData.getFormatKeys().size() != 0) {
                    statParent.setVisibility(View.VISIBLE);
                    noFoundLayout.setVisibility(View.GONE);

                    // A null type throws NullPointerException in a string switch.
                    switch (getArguments().getString("type")) {
                        case "Batting": {

                            PlayerCareer playerCareer = playerData.getBatting();

                            FormatStats formatStats = playerCareer.getStats();

                            rows.clear();

                            // The two lists run in parallel: events.get(i) is the row label and
                            // eventKeys.get(i) is the field read inside each format, so eventKeys
                            // must be at least as long as events.
                            List<String> events = new ArrayList<>(playerCareer.getEvents());
                            List<String> eventKeys = new ArrayList<>(playerCareer.getEventKeys());

                            for (int i = 0; i < events.size(); i++) {

                                Map<String, String> row = new HashMap<>();
                                row.put("event", events.get(i));

                                // FormatStats is turned into JSON so its fields can be found by
                                // name: top-level keys are format keys and each holds an object
                                // keyed by event key. For format "odi" and event key "runs", the
                                // row gets "odi" mapped to stats.odi.runs as a string.
                                Gson gson = new Gson();

                                for (int j = 0; j < playerData.getFormatKeys().size(); j++) {
                                    String json = gson.toJson(formatStats);

                                    JSONObject jsonObject;
                                    try {
                                        jsonObject = new JSONObject(json);

                                        Iterator<String> iterator = jsonObject.keys();
                                        while (iterator.hasNext()) {
                                            String key = iterator.next();
                                            if (key.equals(playerData.getFormatKeys().get(j))) {
                                                JSONObject formatObject = jsonObject.getJSONObject(key);
                                                Iterator<String> subIterator = formatObject.keys();
                                                while (subIterator.hasNext()) {
                                                    String sub = subIterator.next();
                                                    if (sub.equals(eventKeys.get(i))) {
                                                        // If a format lacks the event's field, the row has
                                                        // no entry for that column.
                                                        row.put(key, formatObject.getString(sub));
                                                    }
                                                }
                                            }
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                                rows.add(row);
                            }

                            // Called once after all rows are rebuilt, so the list is redrawn a
                            // single time.
                            adapter.notifyDataSetChanged();
                            break;
                        }
                        // Same construction as the batting branch, reading the bowling career.
                        case "Bowling": {
                            PlayerCareer playerCareer = playerData.getBowling();

                            FormatStats formatStats = playerCareer.getStats();

                            rows.clear();

                            List<String> events = new ArrayList<>(playerCareer.getEvents());
                            List<String> eventKeys = new ArrayList<>(playerCareer.getEventKeys());

                            for (int i = 0; i < events.size(); i++) {

                                Map<String, String> row = new HashMap<>();
                                row.put("event", events.get(i));

                                Gson gson = new Gson();

                                for (int j = 0; j < playerData.getFormatKeys().size(); j++) {
                                    String json = gson.toJson(formatStats);

                                    JSONObject jsonObject;
                                    try {
                                        jsonObject = new JSONObject(json);

                                        Iterator<String> iterator = jsonObject.keys();
                                        while (iterator.hasNext()) {
                                            String key = iterator.next();
                                            if (key.equals(playerData.getFormatKeys().get(j))) {

                                                JSONObject formatObject = jsonObject.getJSONObject(key);

                                                Iterator<String> subIterator = formatObject.keys();
                                                while (subIterator.hasNext()) {
                                                    String sub = subIterator.next();
                                                    if (sub.equals(eventKeys.get(i))) {
                                                        row.put(key, formatObject.getString(sub));
                                                    }
                                                }
                                            }
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                                rows.add(row);
                            }

                            adapter.notifyDataSetChanged();
                            break;
                        }
                    }

                } else {
                    // Hides the header strip set visible above and shows the not-found message for
                    // this type.
                    statParent.setVisibility(View.GONE);
                    noFoundLayout.setVisibility(View.VISIBLE);
                }

            } else noDataLayout.setVisibility(View.VISIBLE);


        }
    }
}
