package fast.live.cricketscore.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.NetworkResponse;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.wang.avi.AVLoadingIndicatorView;

import fast.live.cricketscore.R;
import fast.live.cricketscore.adapters.TabsPagerAdapter;
import fast.live.cricketscore.api.ApiUrls;
import fast.live.cricketscore.listeners.PlayerDataListener;
import fast.live.cricketscore.model.Category;
import fast.live.cricketscore.model.Match;
import fast.live.cricketscore.model.MatchFeed;
import fast.live.cricketscore.utilities.CricketUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The Matches tab. Loads every match from ApiUrls.matchesUrl (the same {"matches", "srs_category"}
 * shape as the home feed), splits them by header state into the three lists that its Live,
 * Upcoming and Recent MatchListFragment pages show, and then tells the pages to reload with the
 * "MatchCategories" broadcast.
 */
public class MatchCategories extends Fragment {

    // The state codes the home feed treats as live-like; "complete" and "mom" are recent and
    // "preview" upcoming. Any other state is left out.
    private static final List<String> LIVE_STATES = Arrays.asList("toss", "stump", "inprogress", "rain",
            "innings break", "lunch", "tea");

    public static List<Match> liveMatches = new ArrayList<>(), upcomingMatches = new ArrayList<>(),
            recentMatches = new ArrayList<>();

    View rootView;

    LinearLayout noDataLayout;

    RelativeLayout loaderLayout;

    AVLoadingIndicatorView loadingIndicator;

    public MatchCategories() {

        // Required empty public constructor

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_match_categories, container, false);

        noDataLayout = rootView.findViewById(R.id.noDataFound);
        noDataLayout.setOnClickListener(view -> {
            showLoader();
            loadMatches();
        });
        loaderLayout = rootView.findViewById(R.id.loader);
        loadingIndicator = rootView.findViewById(R.id.loading);

        // The pages are children of this fragment, so they go through the child manager.
        TabsPagerAdapter adapter = new TabsPagerAdapter(getChildFragmentManager());
        for (String tab : new String[]{"Live", "Upcoming", "Recent"}) {
            Bundle args = new Bundle();
            args.putString("TABS", tab);
            MatchListFragment page = new MatchListFragment();
            page.setArguments(args);
            adapter.addFragment(tab, page);
        }
        ViewPager viewPager = rootView.findViewById(R.id.viewPager);
        viewPager.setOffscreenPageLimit(adapter.getCount());
        viewPager.setAdapter(adapter);
        TabLayout tabLayout = rootView.findViewById(R.id.tabLayout);
        tabLayout.setupWithViewPager(viewPager);

        showLoader();
        loadMatches();
        return rootView;
    }

    private void showLoader() {
        loadingIndicator.show();
        loaderLayout.setVisibility(View.VISIBLE);
    }

    private void hideLoader() {
        loadingIndicator.hide();
        loaderLayout.setVisibility(View.GONE);
        noDataLayout.setVisibility(View.GONE);
    }

    private void loadMatches() {
        // The "matches" tag is the one cancelled in onDestroyView.
        CricketUtils.requestJson("matches", ApiUrls.matchesUrl, new PlayerDataListener() {
            @Override
            public void onResult(NetworkResponse error) {
                hideLoader();
                // Tapping this layout retries the load.
                noDataLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onEventData(String response, Gson gson) {
                hideLoader();
                liveMatches.clear();
                upcomingMatches.clear();
                recentMatches.clear();

                MatchFeed matchFeed = gson.fromJson(response, MatchFeed.class);
                for (Match match : matchFeed.getMatches()) {
                    // As on the home feed, the label (shown on the row and its series header) is
                    // the first word of the match's category title; "all" is no label.
                    for (Category category : matchFeed.getCategories()) {
                        String label = category.getTitle().split(" ")[0].trim();
                        if (match.getCategoryIds().contains(category.getId()) && !label.equalsIgnoreCase("all")) {
                            match.setExtraInfo(label);
                        }
                    }

                    String state = match.getHeader().getState().toLowerCase();
                    if (LIVE_STATES.contains(state)) {
                        liveMatches.add(match);
                    } else if (state.equals("preview")) {
                        upcomingMatches.add(match);
                    } else if (state.equals("complete") || state.equals("mom")) {
                        recentMatches.add(match);
                    }
                }

                // The pages rebuild their rows from the three lists on this broadcast.
                getActivity().sendBroadcast(new Intent(MatchCategories.class.getSimpleName()));
            }
        });
    }

    @Override
    public void onDestroyView() {
        // No callback arrives after the view is gone.
        ApiUrls.getInstance().cancelPendingRequests("matches");
        super.onDestroyView();
    }
}
