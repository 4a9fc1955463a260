/*
 * Shows one ranking table, chosen by the fragment's position (0 batsmen, 1 bowlers, 2
 * all-rounders, 3 teams), in the Test, ODI or T20 form picked in the radio group. Nothing is
 * fetched here: the table is read from the static RankingActivity.rankingData whenever a broadcast
 * with the action "RankingActivity" arrives. Retry taps and swipe refresh only call retry() on the
 * host, and the host's later broadcast drives loadRanking. All rows live in the shared items list,
 * which the adapter holds, so populateItems rebuilds that list in place and then notifies. The
 * receiver is registered while the views are built and is unregistered in onDestroyView.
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
import android.widget.RadioGroup;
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
import fast.live.cricketscore.RankingActivity;
import fast.live.cricketscore.adapters.HomeFeedAdapter;
import fast.live.cricketscore.api.ApiUrls;
import fast.live.cricketscore.listeners.RetryListener;
import fast.live.cricketscore.model.ViewItem;
import fast.live.cricketscore.model.items.RankingHeader;
import fast.live.cricketscore.model.ranking.RankingData;

import java.util.ArrayList;
import java.util.List;

public class RankingFragment extends Fragment {

    RadioGroup sortGroup;

    SwipeRefreshLayout refreshLayout;

    LinearLayout noDataView;
    RelativeLayout loaderView;
    AVLoadingIndicatorView loadingIndicator;
    RecyclerView recyclerView;
    TextView noFoundText;

    /**
     * Format index shared by onSortChanged, populateItems and the receiver: 0 Test, 1 ODI, 2 T20.
     * It is kept so that a broadcast redraws the format the user last picked.
     */
    int selectedType = 0;
    RankingData rankingData;
    HomeFeedAdapter adapter;
    /**
     * Given by reference to the adapter in setupViews. It must be mutated in place and never
     * reassigned, or the adapter would keep showing the old list.
     */
    List<ViewItem> items = new ArrayList<>();

    View rootView;
    RetryListener listener;
    int position;
    RankingReceiver receiver;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement RetryListener; any other host makes this cast throw
        // ClassCastException when the fragment attaches.
        listener = (RetryListener) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The key "POS" must match the one written in newInstance. A missing position
        // defaults to 0, the batsmen table.
        position = getArguments().getInt("POS", 0);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.ranking_list, container, false);
        setupViews();
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    /**
     * Stops both the loader and the swipe spinner, then takes whatever the activity currently
     * holds. A null table leaves the retry view showing; anything else is drawn for the given
     * format.
     */
    private void loadRanking(int sortingType) {
        hideLoading();
        refreshLayout.setRefreshing(false);
        rankingData = RankingActivity.rankingData;

        if (rankingData == null) {
            // hideLoading also hides noDataView, so the view must be made visible after this call
            // and not before it.
            hideLoading();
            noDataView.setVisibility(View.VISIBLE);
        } else {
            populateItems(sortingType);
        }
    }

    /**
     * Only "POS" is read back, in onCreate; it selects which of the four tables populateItems
     * builds.
     */
    public static RankingFragment newInstance(int position, String keyType) {
        Bundle args = new Bundle();
        args.putInt("POS", position);
        args.putString("NAME", keyType);
        RankingFragment fragment = new RankingFragment();
        fragment.setArguments(args);
        return fragment;
    }


    private void hideLoading() {
        loadingIndicator.hide();
        loaderView.setVisibility(View.GONE);
        // Hiding the no-data view here means each caller that wants it shown must set it visible
        // after calling this.
        noDataView.setVisibility(View.GONE);
    }

    private void setupViews() {
        sortGroup = (RadioGroup) rootView.findViewById(R.id.rg_sort);

        // This listener fires only on later check changes, so the views it touches are found
        // further down before any click can reach it.
        sortGroup.setOnCheckedChangeListener((radioGroup, checkedId) -> onSortChanged(radioGroup, checkedId));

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
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), LinearLayout.VERTICAL));
        // The loader stays up until the first broadcast reaches loadRanking.
        showLoading();
        refreshLayout.setOnRefreshListener(() -> refreshRanking());

        noFoundText = (TextView) rootView.findViewById(R.id.tv_no_found);
        noFoundText.setText("Points table not available.");


        receiver = new RankingReceiver();
        // The filter action is the simple class name, so the activity's broadcast must use exactly
        // "RankingActivity" as its action.
        getActivity().registerReceiver(receiver, new IntentFilter(RankingActivity.class.getSimpleName()));
    }

    /**
     * When a table is already cached it is redrawn at once. Otherwise loadRanking reads the static
     * field again, which shows the retry view if it is still null. Any other checked id changes
     * nothing.
     */
    private void onSortChanged(RadioGroup radioGroup, int checkedId) {

        switch (checkedId) {
            case R.id.rb_test:
                selectedType = 0;
                if (rankingData != null) {
                    populateItems(0);
                } else {
                    loadRanking(0);
                }
                break;
            case R.id.rb_odi:
                selectedType = 1;
                if (rankingData != null) {
                    populateItems(1);
                } else {
                    loadRanking(1);
                }

                break;
            case R.id.rb_t20:
                selectedType = 2;
                if (rankingData != null) {
                    populateItems(2);
                } else {
                    loadRanking(2);
                }

                break;
        }
    }

    private void onRetryClick(View view) {
        showLoading();
        // The result arrives later through the broadcast, not from this call.
        listener.retry();
    }

    private void refreshRanking() {
        // The spinner keeps turning until the host broadcasts and loadRanking switches it off.
        refreshLayout.setRefreshing(true);
        listener.retry();
    }

    private void showLoading() {
        loadingIndicator.show();
        loaderView.setVisibility(View.VISIBLE);
    }

    /**
     * The outer switch picks the table and the inner one picks the format. For example, position 1
     * with sortingType 2 appends the T20 bowlers and then inserts a RankingHeader(8) at index 0.
     * Only the innermost list is null-checked; getPlayerRankings, getTest, getOdi, getT20 and
     * getTeamRankings are dereferenced directly. A null list leaves only the header row, and a
     * position outside 0 to 3 leaves the list empty.
     */
    private void populateItems(int sortingType) {
        items.clear();

        switch (this.position) {
            case 0:
                switch (sortingType) {
                    case 0:
                        if (rankingData.getPlayerRankings().getTest().getBatsmen() != null) {
                            items.addAll(rankingData.getPlayerRankings().getTest().getBatsmen());
                        }
                        break;
                    case 1:
                        if (rankingData.getPlayerRankings().getOdi().getBatsmen() != null) {
                            items.addAll(rankingData.getPlayerRankings().getOdi().getBatsmen());
                        }
                        break;
                    case 2:
                        if (rankingData.getPlayerRankings().getT20().getBatsmen() != null) {
                            items.addAll(rankingData.getPlayerRankings().getT20().getBatsmen());
                        }
                        break;
                }
                // The header is inserted after the rows so that it ends up at index 0. Player
                // tables use 8 here, while the team table below uses 10.
                items.add(0, new RankingHeader(8));
                break;
            case 1:
                switch (sortingType) {
                    case 0:
                        if (rankingData.getPlayerRankings().getTest().getBowlers() != null) {
                            items.addAll(rankingData.getPlayerRankings().getTest().getBowlers());
                        }
                        break;
                    case 1:
                        if (rankingData.getPlayerRankings().getOdi().getBowlers() != null) {
                            items.addAll(rankingData.getPlayerRankings().getOdi().getBowlers());
                        }
                        break;
                    case 2:
                        if (rankingData.getPlayerRankings().getT20().getBowlers() != null) {
                            items.addAll(rankingData.getPlayerRankings().getT20().getBowlers());
                        }
                        break;
                }
                items.add(0, new RankingHeader(8));
                break;
            case 2:
                switch (sortingType) {
                    case 0:
                        if (rankingData.getPlayerRankings().getTest().getAllRounders() != null) {
                            items.addAll(rankingData.getPlayerRankings().getTest().getAllRounders());
                        }
                        break;
                    case 1:
                        if (rankingData.getPlayerRankings().getOdi().getAllRounders() != null) {
                            items.addAll(rankingData.getPlayerRankings().getOdi().getAllRounders());
                        }
                        break;
                    case 2:
                        if (rankingData.getPlayerRankings().getT20().getAllRounders() != null) {
                            items.addAll(rankingData.getPlayerRankings().getT20().getAllRounders());
                        }
                        break;
                }
                items.add(0, new RankingHeader(8));
                break;
            case 3:
                switch (sortingType) {
                    case 0:
                        if (rankingData.getTeamRankings().getTest() != null) {
                            items.addAll(rankingData.getTeamRankings().getTest());
                        }
                        break;
                    case 1:
                        if (rankingData.getTeamRankings().getOdi() != null) {
                            items.addAll(rankingData.getTeamRankings().getOdi());
                        }
                        break;
                    case 2:
                        if (rankingData.getTeamRankings().getT20() != null) {
                            items.addAll(rankingData.getTeamRankings().getT20());
                        }
                        break;
                }
                items.add(0, new RankingHeader(10));
                break;
        }
        adapter.notifyDataSetChanged();
    }



    @Override
    public void onDestroyView() {
        // Matches the registerReceiver call in setupViews, so a receiver is registered and removed
        // once for each view created.
        getActivity().unregisterReceiver(receiver);
        // Cancels requests under the tag "Ranking".
        ApiUrls.getInstance().cancelPendingRequests("Ranking");
        super.onDestroyView();
    }

    class RankingReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The intent's contents are ignored; only the broadcast itself matters. The table is
            // reread and drawn in the current format.
            loadRanking(selectedType);
        }
    }
}
