/*
 * Shows one tab of live, upcoming or recent matches, grouped under series headers, from lists held
 * statically in MatchCategories. Loading happens only when a broadcast whose action is
 * MatchCategories' simple class name arrives; until then the loader is shown. Each load picks the
 * tab's list, shows an empty message if needed, groups the matches by a series key in a TreeMap
 * and rebuilds the header and match rows, then requests native ads or inserts placeholders. Native
 * ads arrive through EventBus while the fragment is attached and replace the ad rows.
 */
package fast.live.cricketscore.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.os.Bundle;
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

import fast.live.cricketscore.R;
import fast.live.cricketscore.adapters.HomeFeedAdapter;
import fast.live.cricketscore.model.Match;
import fast.live.cricketscore.model.ViewItem;
import fast.live.cricketscore.model.items.AdItem;
import fast.live.cricketscore.model.items.MatchItem;
import fast.live.cricketscore.model.items.SeriesHeaderItem;
import fast.live.cricketscore.utilities.AdsManager;
import fast.live.cricketscore.utilities.AppSettings;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MatchListFragment extends Fragment {
    View rootView;
    SwipeRefreshLayout swipeRefresh;
    RelativeLayout loader;
    AVLoadingIndicatorView loadingIndicator;
    RecyclerView recyclerView;
    LinearLayout noFoundLayout;
    TextView noFoundText;
    HomeFeedAdapter adapter;
    Map<String, List<Match>> groupedMatches;
    /**
     * Replaced by a reference to a MatchCategories list on each load; assignment does not copy it.
     */
    private List<Match> matchList = new ArrayList<>();
    List<ViewItem> items = new ArrayList<>();
    private ReloadReceiver receiver;

    private void loadMatches() {
        // A missing "TABS" argument makes the switch throw; an unknown value keeps the previous
        // list, which is empty at first.
        switch (getArguments().getString("TABS")) {
            case "Live":
                matchList = MatchCategories.liveMatches;
                break;
            case "Upcoming":
                matchList = MatchCategories.upcomingMatches;
                break;
            case "Recent":
                matchList = MatchCategories.recentMatches;
                break;
        }
        hideLoader();
        if (matchList.size() == 0) {
            noFoundLayout.setVisibility(View.VISIBLE);
            // For example, the "Live" tab shows "Live matches not available."
            noFoundText.setText(String.format("%s matches not available.",getArguments().getString("TABS")));
        } else {
            noFoundLayout.setVisibility(View.GONE);
        }
        // TreeMap sorts the keys as strings, so series ids compare as text, e.g. "10=..." comes
        // before "9=...".
        groupedMatches = groupByKey(matchList);
        // Clearing lets a repeated broadcast replace the rows instead of adding to them.
        items.clear();
        for (String key : groupedMatches.keySet()) {
            SeriesHeaderItem matchHeader;
            String seriesId = null;
            String matchLabel = null;
            // Series id and label come from the group's first match. Groups are never empty, since
            // groupByKey only creates a list as it adds a match.
            for (int i = 0; i < groupedMatches.get(key).size(); i++) {
                seriesId = groupedMatches.get(key).get(0).getSeriesId();
                matchLabel = groupedMatches.get(key).get(0).getExtraInfo();
            }
            // The header title is the text after the first "=", up to any further "=", and may be
            // empty.
            matchHeader = new SeriesHeaderItem(seriesId, key.split("=", -1)[1], matchLabel);
            items.add(matchHeader);
            for (Match match : groupedMatches.get(key)) {
                items.add(new MatchItem(match));
            }
        }
        // With settings loaded, real ads are requested and delivered to onEvent; otherwise
        // placeholders fill the slots.
        if (AppSettings.getInstance().isLoaded()) {
            AdsManager.getInstance().postNativeAdsIfEnabled();
            if (getUserVisibleHint()) {
                adapter.notifyDataSetChanged();
            }
        } else {
            // A single placeholder instance is shared by every slot.
            AdItem placeholderAd = new AdItem(12);
            // Ad slots go at position 2 and every 11th position, placed before a header that directly precedes them
            for (int i = 0; i < items.size(); i++) {
                // If index 10 holds a header when i reaches 11, the ad goes in at 10, so the
                // header stays directly above its matches. Inserts shift later rows, so slots
                // count earlier ads.
                if (i != 0) {
                    if (i == 2 || i % 11 == 0) {
                        items.add(items.get(i - 1) instanceof SeriesHeaderItem ? i - 1 : i, placeholderAd);
                    }
                }
            }
            // When hidden, the loader stays up until setUserVisibleHint(true) hides it and
            // refreshes the list.
            if (getUserVisibleHint()) {
                hideLoader();
                adapter.notifyDataSetChanged();
            } else {
                showLoader();
            }
        }
    }

    private void hideLoader() {
        loadingIndicator.hide();
        loader.setVisibility(View.GONE);
    }

    private void initViews() {
        swipeRefresh = rootView.findViewById(R.id.swipeRefreshLayout);
        swipeRefresh.setEnabled(false);
        loader = rootView.findViewById(R.id.loader);
        loadingIndicator = rootView.findViewById(R.id.loading);
        recyclerView = rootView.findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect rect, View view, RecyclerView parent,
                                       RecyclerView.State state) {
                // Gives only the first row a 20-pixel top offset.
                if (parent.getChildAdapterPosition(view) == 0) {
                    rect.top = 20;
                }
            }
        });
        adapter = new HomeFeedAdapter(getActivity(), items);
        recyclerView.setAdapter(adapter);
        // The loader stays visible until a load or a visibility change hides it.
        showLoader();
        noFoundLayout = rootView.findViewById(R.id.noFound);
        noFoundText = rootView.findViewById(R.id.tv_no_found);
        receiver = new ReloadReceiver();
        // Each broadcast with this action rebuilds the list through ReloadReceiver.
        getActivity().registerReceiver(receiver, new IntentFilter(MatchCategories.class.getSimpleName()));
    }

    private void showLoader() {
        loadingIndicator.show();
        loader.setVisibility(View.VISIBLE);
    }

    // Groups matches by "<series key>=<title>", sorted by key
    private Map<String, List<Match>> groupByKey(List<Match> matchList) {
        final Map<String, List<Match>> matchMap = new TreeMap<>();
        for (Match match : matchList) {
            // A null series id becomes the text "null" in the key; matches with equal id and name
            // share one group.
            final String key = match.getSeriesId() + "=" + match.getSeriesName();
            List<Match> combined = matchMap.get(key);
            if (combined == null) {
                combined = new ArrayList<>();
                matchMap.put(match.getSeriesId() + "=" + match.getSeriesName(), combined);
            }
            combined.add(match);
        }
        return matchMap;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Registered for the whole attachment, so ads can arrive before the first load or while
        // the view is gone.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.row_list, container, false);
        initViews();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Pairs with the registration in initViews, so each view has one receiver.
        getActivity().unregisterReceiver(receiver);
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        EventBus.getDefault().unregister(this);
        super.onDetach();
    }

    @Subscribe
    public void onEvent(List<AdItem> objects) {
        // Drops ad rows left from an earlier pass before the slots are worked out again.
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i) instanceof AdItem) {
                items.remove(items.get(i));
            }
        }
        // Unlike the grouped fragment, an empty list causes no refresh here.
        if (!objects.isEmpty()) {
            int pos = 0;
            // Ads rotate through the list. With 25 rows and no header before a slot, they go in at
            // 2, 11 and 22, giving 28 rows.
            for (int i = 0; i < items.size(); i++) {
                if (i != 0) {
                    if (i == 2 || i % 11 == 0) {
                        AdItem ad = objects.get(pos);
                        ad = new AdItem(ad.getViewType(ad.getAd()), ad.getAd());
                        pos++;
                        // The same header check as in loadMatches keeps every header next to its
                        // matches.
                        items.add(items.get(i - 1) instanceof SeriesHeaderItem ? i - 1 : i, ad);
                        if (pos == objects.size()) {
                            pos = 0;
                        }
                    }
                }
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (adapter != null) {
                // The loader is hidden on becoming visible, even if no broadcast has loaded data
                // yet.
                hideLoader();
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Every broadcast rebuilds the whole list from the current MatchCategories data.
     */
    class ReloadReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            loadMatches();
        }
    }
}
