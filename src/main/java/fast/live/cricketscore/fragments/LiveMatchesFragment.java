/*
 * Shows a pull-to-refresh list of cricket matches from the live scores URL, with ad rows mixed in.
 * loadMatches requests the feed and sorts each match into one of four groups: the chosen series'
 * live, preview and completed matches; live international matches outside that series; and
 * everything else, grouped by series name. It then rebuilds items, the row list the adapter draws.
 * Ad lists arrive through EventBus in onEvent, which re-inserts ad rows into the same items list.
 * A reload runs on swipe, on tapping the no-data view and on each broadcast whose action is
 * MainActivity's simple class name.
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

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.wang.avi.AVLoadingIndicatorView;

import fast.live.cricketscore.MainActivity;
import fast.live.cricketscore.R;
import fast.live.cricketscore.adapters.HomeFeedAdapter;
import fast.live.cricketscore.api.ApiUrls;
import fast.live.cricketscore.listeners.PlayerDataListener;
import fast.live.cricketscore.model.AppConfig;
import fast.live.cricketscore.model.Category;
import fast.live.cricketscore.model.Match;
import fast.live.cricketscore.model.MatchFeed;
import fast.live.cricketscore.model.ViewItem;
import fast.live.cricketscore.model.items.AdItem;
import fast.live.cricketscore.model.items.BannerItem;
import fast.live.cricketscore.model.items.SeriesHeaderItem;
import fast.live.cricketscore.model.items.MatchItem;
import fast.live.cricketscore.model.sections.MatchSection;
import fast.live.cricketscore.utilities.AdsManager;
import fast.live.cricketscore.utilities.AppSettings;
import fast.live.cricketscore.utilities.CricketUtils;

import com.android.volley.NetworkResponse;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class LiveMatchesFragment extends Fragment {

    View rootView;

    SwipeRefreshLayout refreshLayout;

    LinearLayout noDataLayout;

    RelativeLayout loaderLayout;

    AVLoadingIndicatorView loadingIndicator;

    RecyclerView recyclerView;

    HomeFeedAdapter adapter;

    /**
     * Holds matches outside the chosen series, plus the chosen series' matches in states other
     * than live, preview or completed. Live international matches land here too and are taken out
     * again before grouping.
     */
    List<Match> otherMatches = new ArrayList<>();

    /**
     * Maps each series name to its matches and is built by groupBySeries from otherMatches. Each
     * list holds at least one match.
     */
    Map<String, List<Match>> seriesMap;

    /**
     * Series names in the order first seen in the feed; this fixes the order of the series blocks,
     * since seriesMap is a HashMap with no order.
     */
    List<String> seriesNames = new ArrayList<>();

    /**
     * Rows drawn by the adapter: sections, series headers, match rows, ads and promo rows.
     * loadMatches rebuilds it and onEvent edits it in place.
     */
    List<ViewItem> items = new ArrayList<>();

    MatchesReceiver receiver;

    /**
     * Static, so these lists are shared by every instance of the fragment; they are cleared and
     * refilled on each successful response. Whether internationalMatches is empty moves the first
     * ad slot from row 2 to row 3, matching the extra International section row.
     */
    public static List<Match> internationalMatches = new ArrayList<>(), liveMatches = new ArrayList<>(),
            completedMatches = new ArrayList<>();

    /**
     * Receives ad lists over EventBus while the fragment is attached.
     */
    @Subscribe
    public void onEvent(final List<AdItem> ads) {

        // Strips ad and banner rows left by an earlier pass before new ads are placed; from the
        // end, so a removal shifts no row still to be checked.
        for (int j = items.size() - 1; j >= 0; j--) {
            if (items.get(j) instanceof AdItem) {
                items.remove(items.get(j));
            } else if (items.get(j) instanceof BannerItem) {
                items.remove(items.get(j));
            }
        }

        int adIndex = 0;

        // With no ads, only the removal above is shown.
        if (!ads.isEmpty()) {

            for (int i = 0; i < items.size(); i++) {

                // At the first ad slot (row 2, or row 3 when the International section exists), a
                // promo row is put in place of an ad when promos are on and the promoted package
                // is not installed. The continue skips the ad for that slot.
                if (i == (internationalMatches.isEmpty() ? 2 : 3)) {
                    AppConfig appConfig = MainActivity.appConfig;
                    if (appConfig != null && appConfig.isAppPromo() && !CricketUtils.isPackageInstalled(getActivity(), appConfig.getPromote().getPackageName())) {
                        items.add(i, appConfig.getPromote());
                        continue;
                    }
                }

                if (i == 0) {
                    continue;
                }

                // Ads go after the first rows and then at every 11th row, cycling through the received ads
                if (i == (internationalMatches.isEmpty() ? 2 : 3) || i % 11 == 0) {

                    // adIndex wraps to 0 after the last ad, so with two ads the slots get ad 0, ad
                    // 1, ad 0 and so on. Each slot gets its own AdItem built from the received ad.
                    AdItem item = ads.get(adIndex);
                    AdItem ad = new AdItem(item.getViewType(item.getAd()), item.getAd());

                    adIndex++;

                    // When the row above is a series header, the ad goes before the header so the
                    // header stays next to its matches; e.g. at slot 11 with a header at 10, the
                    // ad lands at 10. Inserting grows items, so the loop also reaches rows past
                    // the original end.
                    items.add((items.get(i - 1) instanceof SeriesHeaderItem) ? i - 1 : i, ad);

                    if (adIndex == ads.size()) {
                        adIndex = 0;
                    }
                }
            }

            adapter.notifyDataSetChanged();
        }
        else
            adapter.notifyDataSetChanged();

    }

    /**
     * Retry on tapping the no-data view: shows the loader and requests the feed again.
     */
    private void onNoDataClick(View view) {
        showLoader();
        loadMatches();
    }
    private void showLoader() {
        loadingIndicator.show();
        loaderLayout.setVisibility(View.VISIBLE);
    }
    /**
     * Also hides the no-data view, so a later failure must show it again, as onResult does.
     */
    private void hideLoader() {
        loadingIndicator.hide();
        loaderLayout.setVisibility(View.GONE);
        noDataLayout.setVisibility(View.GONE);
    }

    private void loadMatches() {

        refreshLayout.setRefreshing(true);

        // The tag livematches is what onDestroyView cancels. onResult is the failure path: it
        // stops both spinners and shows the no-data view.
        CricketUtils.requestJson("livematches", ApiUrls.liveScoresUrl, new PlayerDataListener() {
            @Override
            public void onResult(NetworkResponse error) {
                hideLoader();
                refreshLayout.setRefreshing(false);
                noDataLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onEventData(String response, Gson gson) {
                try {
                    hideLoader();
                    refreshLayout.setRefreshing(false);

                    // Every list is cleared before parsing so a refresh does not stack matches
                    // from earlier responses.
                    otherMatches.clear();
                    internationalMatches.clear();
                    liveMatches.clear();
                    completedMatches.clear();

                    MatchFeed matchFeed = gson.fromJson(response, MatchFeed.class);

                    loop:
                    for (Match match : matchFeed.getMatches()) {

                        for (Integer id : match.getCategoryIds()) {
                            for (Category category : matchFeed.getCategories()) {

                                // Only the first word of a category title is compared, so a title
                                // such as International Cricket gives international.
                                String label = category.getTitle().split(" ")[0].trim();

                                // Catch-all categories (label all) are skipped. A live
                                // international match counts only when it is outside the chosen
                                // series, and setExtraInfo keeps the label of the last matching
                                // category.
                                if (category.getId().equals(id) && !label.equalsIgnoreCase("all")) {
                                    if (label.equalsIgnoreCase("international")) {
                                        String status = match.getHeader().getState();
                                        if (!match.getSeriesId().equalsIgnoreCase(AppSettings.getInstance().getSeries()) && (status.equalsIgnoreCase("toss") || status.equalsIgnoreCase("stump") || status.equalsIgnoreCase("inprogress") || status.equalsIgnoreCase("rain") || status.equalsIgnoreCase("innings break") || status.equalsIgnoreCase("lunch")
                                                || status.equalsIgnoreCase("tea"))) {
                                            internationalMatches.add(match);
                                        }

                                    }
                                    match.setExtraInfo(label);
                                }

                            }
                        }


                        // Matches of the series chosen in AppSettings are sorted by header state,
                        // and continue loop keeps them out of otherMatches. States not listed here
                        // fall through to otherMatches.
                        if (match.getSeriesId().equalsIgnoreCase(AppSettings.getInstance().getSeries())) {

                            String status = match.getHeader().getState();

                            if (status.equalsIgnoreCase("complete") || status.equalsIgnoreCase("mom")) {
                                completedMatches.add(match);
                                continue loop;
                            }

                            if (status.equalsIgnoreCase("toss") || status.equalsIgnoreCase("stump") || status.equalsIgnoreCase("inprogress") || status.equalsIgnoreCase("rain") || status.equalsIgnoreCase("innings break") || status.equalsIgnoreCase("lunch")
                                    || status.equalsIgnoreCase("tea")) {
                                // Each live match is put at the front, so live matches end up in
                                // reverse feed order, ahead of preview ones.
                                liveMatches.add(0, match);
                                continue loop;
                            } else if (status.equalsIgnoreCase("preview")) {

                                // Preview matches go to the end unless the list is empty or starts
                                // with a complete or mom match; in those cases they go to the
                                // front.
                                if (!liveMatches.isEmpty()) {
                                    String firstState = liveMatches.get(0).getHeader().getState();
                                    if (!firstState.equalsIgnoreCase("complete") && !firstState.equalsIgnoreCase("mom")) {
                                        liveMatches.add(match);
                                        continue loop;
                                    } else {
                                        liveMatches.add(0, match);
                                        continue loop;
                                    }
                                } else {
                                    liveMatches.add(0, match);
                                }

                                continue loop;
                            }

                        }

                        otherMatches.add(match);
                    }

                    items.clear();
                    seriesNames.clear();

                    // Completed matches follow the live and preview ones in the chosen series
                    // section.
                    liveMatches.addAll(completedMatches);

                    // Live international matches were also added to otherMatches, being outside
                    // the chosen series; removing them here keeps each from appearing twice.
                    for (int i = internationalMatches.size() - 1; i >= 0; i--) {
                        Match match = internationalMatches.get(i);
                        otherMatches.remove(match);
                    }

                    seriesMap = groupBySeries(otherMatches);

                    if (!liveMatches.isEmpty()) {
                        // The chosen series section is titled with its first match's series name
                        // and tagged with the chosen series id.
                        MatchSection section = new MatchSection(liveMatches.get(0).getSeriesName(), liveMatches);
                        section.setSeriesId(AppSettings.getInstance().getSeries());
                        items.add(section);
                    } else
                        liveMatches.clear();
                    if (!internationalMatches.isEmpty()) {
                        items.add(new MatchSection("International Matches", internationalMatches));
                    } else
                        internationalMatches.clear();


                    for (String seriesName : seriesNames) {
                        String seriesId = null;
                        String extraInfo = null;

                        // Each pass reads element 0, so the header id and extra info come from the
                        // series' first match. The list is never empty, as groupBySeries only
                        // creates a list when adding to it.
                        for (int j = 0; j < seriesMap.get(seriesName).size(); j++) {
                            seriesId = seriesMap.get(seriesName).get(0).getSeriesId();
                            extraInfo = seriesMap.get(seriesName).get(0).getExtraInfo();
                        }

                        items.add(new SeriesHeaderItem(seriesId, seriesName, extraInfo));

                        for (Match match : seriesMap.get(seriesName)) {
                            items.add(new MatchItem(match));
                        }
                    }



                    // Once settings are loaded, postNativeAdsIfEnabled is called and ad rows are
                    // left to onEvent. Until then, placeholder AdItem rows of type 12 fill the
                    // same slots, without the promo row.
                    if (AppSettings.getInstance().isLoaded()) {
                        AdsManager.getInstance().postNativeAdsIfEnabled();

                        // The adapter is refreshed only while the fragment is marked visible to
                        // the user.
                        if (getUserVisibleHint())
                            adapter.notifyDataSetChanged();
                    } else {
                        for (int i = 0; i < items.size(); i++) {

                            AdItem ad = new AdItem(12);

                            if (i == 0) {
                                continue;
                            }

                            if (i == (internationalMatches.isEmpty() ? 2 : 3) || i % 11 == 0) {
                                items.add((items.get(i - 1) instanceof SeriesHeaderItem) ? i - 1 : i, ad);
                            }
                        }

                        if (getUserVisibleHint()) {
                            hideLoader();
                            adapter.notifyDataSetChanged();
                        } else {
                            // When not visible, the loader is shown again and the list is not
                            // refreshed here.
                            showLoader();
                        }
                    }
                } catch (Exception e) {
                    // A malformed response or a missing field lands here, and the no-data view
                    // offers a retry.
                    e.printStackTrace();
                    noDataLayout.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void initViews() {

        refreshLayout = rootView.findViewById(R.id.swipeRefreshLayout);

        noDataLayout = rootView.findViewById(R.id.noDataFound);
        noDataLayout.setOnClickListener(view -> onNoDataClick(view));

        loaderLayout = rootView.findViewById(R.id.loader);
        loadingIndicator = rootView.findViewById(R.id.loading);

        recyclerView = rootView.findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // The adapter gets items itself; loadMatches and onEvent change that list and then call
        // notifyDataSetChanged.
        adapter = new HomeFeedAdapter(getActivity(), items);

        recyclerView.setAdapter(adapter);

        showLoader();

        refreshLayout.setOnRefreshListener(() -> {
            loadMatches();
        });

        receiver = new MatchesReceiver();
        // Broadcasts whose action is MainActivity's simple class name trigger a reload; the
        // receiver is unregistered in onDestroyView.
        getActivity().registerReceiver(receiver, new IntentFilter(MainActivity.class.getSimpleName()));
    }

    /**
     * Groups matches by series name in one pass and also appends each new name to seriesNames.
     * Callers must clear seriesNames first, as loadMatches does, or names repeat.
     */
    private Map<String, List<Match>> groupBySeries(List<Match> others) {

        Map<String, List<Match>> seriesMatches = new HashMap<>();

        for (Match m : others) {

            List<Match> list = seriesMatches.get(m.getSeriesName());

            if (list == null) {
                list = new ArrayList<>();
                seriesMatches.put(m.getSeriesName(), list);
                this.seriesNames.add(m.getSeriesName());
            }

            list.add(m);

        }

        return seriesMatches;
    }

    public LiveMatchesFragment() {

        // Required empty public constructor

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.row_list, container, false);

        // Views must be bound before loadMatches, which uses refreshLayout at once and the other
        // views in its callbacks.
        initViews();
        loadMatches();
        return rootView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Registering lets onEvent receive ad lists; it is undone in onDetach.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDetach() {
        EventBus.getDefault().unregister(this);
        super.onDetach();
    }

    @Override
    public void onDestroyView() {
        // Undoes the receiver registration from initViews and cancels requests tagged livematches,
        // the tag loadMatches uses.
        getActivity().unregisterReceiver(receiver);
        ApiUrls.getInstance().cancelPendingRequests("livematches");
        super.onDestroyView();
    }

    /**
     * Any broadcast it receives reloads the feed.
     */
    public class MatchesReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            loadMatches();
        }
    }

}
