/*
 * Builds a filterable, date-grouped list of the fixtures that belong to one schedule series, using
 * the shared schedule response held by ScheduleFragment. onCreateView reads the arguments and sets
 * up the views. It then starts a background task that attaches each fixture's Series, Teams and
 * category, keeps those with a series in allMatches, and fills the spinner with distinct series
 * names, team names or months depending on title. Choosing a spinner entry filters allMatches,
 * parses start dates and groups the fixtures ascending by date into header and match rows, then
 * adds ad slots. Native ads arriving through EventBus replace those slots only while the fragment
 * is started.
 */
package fast.live.cricketscore.fragments;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Spinner;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import fast.live.cricketscore.R;
import fast.live.cricketscore.adapters.HomeFeedAdapter;
import fast.live.cricketscore.adapters.StringSpinnerAdapter;
import fast.live.cricketscore.model.ViewItem;
import fast.live.cricketscore.model.items.AdItem;
import fast.live.cricketscore.model.items.DateHeader;
import fast.live.cricketscore.model.items.GroupedMatchItem;
import fast.live.cricketscore.model.schedule.DataSet;
import fast.live.cricketscore.model.schedule.Fixture;
import fast.live.cricketscore.model.schedule.ScheduleSeries;
import fast.live.cricketscore.model.schedule.Series;
import fast.live.cricketscore.model.schedule.Team;
import fast.live.cricketscore.utilities.AdsManager;
import fast.live.cricketscore.utilities.AppSettings;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class GroupedMatchFragment extends Fragment {

    View rootView;
    private RecyclerView recyclerView;
    private HomeFeedAdapter adapter;
    private StringSpinnerAdapter filterAdapter;
    Spinner filterSpinner;
    List<String> filterOptions = new ArrayList<>();
    private String category;
    private SwipeRefreshLayout swipeRefresh;
    /**
     * Schedule series id from the "id" argument; only fixtures whose schedule series ids contain
     * it are kept.
     */
    int seriesId;
    /**
     * Selects the filter mode: "Series", "Country" or "Month". Any other value leaves both the
     * options and the filtered list empty.
     */
    String title;
    /**
     * Read from a static field when the view is created, so the schedule response must already be
     * loaded or the background task fails on its first access.
     */
    DataSet dataSet;
    /**
     * A TreeMap keyed by parsed start date, so its iteration order is ascending by date. It is
     * rebuilt on every selection.
     */
    Map<Date, List<Fixture>> groupedMatches;
    final List<Fixture> filteredMatches = new ArrayList<>();
    /**
     * Filled once by the background task and not touched by clearLists, so every selection filters
     * the same full set.
     */
    final List<Fixture> allMatches = new ArrayList<>();

    /**
     * Shared by reference with HomeFeedAdapter; edits show only after notifyDataSetChanged.
     */
    private final List<ViewItem> items = new ArrayList<>();

    /**
     * Resets only per-selection state; allMatches and filterOptions survive so the spinner can be
     * reused.
     */
    private void clearLists() {
        filteredMatches.clear();
        if (groupedMatches != null) {
            groupedMatches.clear();
        }
        items.clear();
    }
    /**
     * The bundle must carry "id", "title" and "category", which onCreateView reads.
     */
    public static GroupedMatchFragment newInstance(Bundle bundle) {
        final GroupedMatchFragment fragment = new GroupedMatchFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    private void initViews() {

        swipeRefresh = rootView.findViewById(R.id.swipeRefreshLayout);
        // Pull-to-refresh is turned off; the layout is used only as a container.
        swipeRefresh.setEnabled(false);

        filterSpinner = rootView.findViewById(R.id.spinner);
        recyclerView = rootView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setHasFixedSize(true);
        adapter = new HomeFeedAdapter(getActivity(), items);
        recyclerView.setAdapter(adapter);
        filterAdapter = new StringSpinnerAdapter(getActivity(), filterOptions);
        filterSpinner.setAdapter(filterAdapter);

        filterSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Clearing is needed because every list below is only appended to, and a second
                // selection would otherwise stack onto the first.
                clearLists();

                filterAdapter.setSelectedPosition(position);

                switch (title) {
                    case "Series":
                        for (Fixture fixture : allMatches) {
                            // Exact, case-sensitive comparison with the chosen option text.
                            if (fixture.getSeries().getName().equals(filterOptions.get(position))) {
                                filteredMatches.add(fixture);
                            }
                        }
                        break;

                    case "Country":
                        for (Fixture fixture : allMatches) {
                            // A fixture matches when any of its teams has the chosen name.
                            for (Team team : fixture.getTeams()) {
                                if (team.getName().equals(filterOptions.get(position))) {
                                    filteredMatches.add(fixture);
                                }
                            }
                        }
                        break;

                    case "Month":
                        for (Fixture fixture : allMatches) {
                            if (fixture.getMonth().equals(filterOptions.get(position))) {
                                filteredMatches.add(fixture);
                            }
                        }
                        break;
                }

                // Fixtures whose start date fails to parse drop out here and get neither a header
                // nor a row.
                groupedMatches = groupByDate(parseDates(filteredMatches));

                for (Date time : groupedMatches.keySet()) {
                    // Headers are formatted with the same pattern used for parsing, and each
                    // header is followed by the fixtures of that day in their original order.
                    items.add(new DateHeader(new SimpleDateFormat("MMM dd,yyyy", Locale.US).format(time)));

                    for (Fixture fixture : groupedMatches.get(time)) {
                        items.add(new GroupedMatchItem(fixture));
                    }
                }

                // With settings loaded, the real ads are requested and arrive later through
                // onEvent. Otherwise placeholder rows fill the slots.
                if (AppSettings.getInstance().isLoaded()) {
                    AdsManager.getInstance().postNativeAdsIfEnabled();
                    // When hidden, the refresh waits for setUserVisibleHint(true), which notifies
                    // the adapter.
                    if (getUserVisibleHint()) {
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    // A single placeholder instance is shared by every slot.
                    AdItem placeholderAd = new AdItem(12);
                    // Ad slots go at position 2 and every 12th position
                    for (int i = 0; i < items.size(); i++) {
                        // The list grows as ads go in, so later slots count earlier ads. With 20
                        // rows, ads go in at 2 (21 rows) and at 12 (22 rows); index 24 is never
                        // reached.
                        if (i != 0) {
                            if (i == 2 || i % 12 == 0) {
                                items.add(i, placeholderAd);
                            }
                        }
                    }
                    if (getUserVisibleHint()) {
                        adapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    // Keeps only fixtures whose start date (text before " - ") can be parsed, storing that date on them
    private List<Fixture> parseDates(List<Fixture> filteredMatches) {
        // Each fixture gets its own formatter. split(" - ")[0] takes the text before the first " -
        // ", or the whole string when there is none. setDate changes the shared Fixture object
        // itself.
        final List<Fixture> temp = new ArrayList<>();
        for (Fixture fixture : filteredMatches) {
            try {
                fixture.setDate((new SimpleDateFormat("MMM dd,yyyy", Locale.US).parse(fixture.getDateRange().split(" - ")[0])));
                temp.add(fixture);
            } catch (ParseException e) {
                // A failed parse is only logged; the fixture is left out of the returned list.
                e.printStackTrace();
            }
        }
        return temp;
    }

    /**
     * Fixtures with equal Date values share one list in input order. The pattern has no time part,
     * so fixtures from the same day fall together.
     */
    private Map<Date, List<Fixture>> groupByDate(List<Fixture> filteredMatches) {
        final Map<Date, List<Fixture>> matchMap = new TreeMap<>();
        for (Fixture fixture : filteredMatches) {
            List<Fixture> combined = matchMap.get(fixture.getDate());
            if (combined == null) {
                combined = new ArrayList<>();
                matchMap.put(fixture.getDate(), combined);
            }
            combined.add(fixture);
        }
        return matchMap;
    }

    @SuppressLint("StaticFieldLeak")
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_custom, container, false);
        // getInt returns 0 when "id" is absent; the getString calls return null, and a null title
        // or category fails later in a switch or equals.
        seriesId = getArguments().getInt("id");
        title = getArguments().getString("title");
        category = getArguments().getString("category");
        dataSet = ScheduleFragment.scheduleResponse;
        // Views are set up before the task starts, so filterAdapter exists by the time
        // onPostExecute uses it.
        initViews();

        new AsyncTask<Void, Void, List<String>>() {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // Runs on the main thread before the background work, so options from an earlier
                // task do not add up.
                filterOptions.clear();
            }

            @Override
            protected List<String> doInBackground(final Void... params) {
                // Runs off the main thread and changes Fixture objects that belong to the shared
                // schedule response.
                for (final Fixture item : dataSet.getFixtures()) {
                    if (item.getScheduleSeriesIds().contains(seriesId)) {
                        for (Series series : dataSet.getSeries()) {
                            // Linear scan over all series; if several ids match, the last one
                            // wins.
                            if (item.getSeriesId().equals(series.getId())) {
                                item.setSeries(series);
                            }
                        }

                        final List<Team> teams = new ArrayList<>();
                        for (Integer teamId : item.getTeamIds()) {
                            for (Team team : dataSet.getTeams()) {
                                // Team ids are strings parsed to int here. A non-numeric id throws
                                // NumberFormatException and ends the background work.
                                if (Integer.parseInt(team.getId()) == teamId) {
                                    teams.add(team);
                                }
                            }
                        }

                        // For "All", the category is the first word of the name of a schedule
                        // series with id 3 or lower that the fixture belongs to, with later
                        // matches overwriting earlier ones. Otherwise the given category is used
                        // unchanged.
                        if (category.equals("All")) {
                            for (Integer scheduleSeriesId : item.getScheduleSeriesIds()) {
                                if (scheduleSeriesId <= 3) {
                                    for (ScheduleSeries scheduleSeries : dataSet.getScheduleSeries()) {
                                        if (scheduleSeries.getId().equals(scheduleSeriesId)) {
                                            item.setCategory(scheduleSeries.getName().split(" ")[0]);
                                        }
                                    }
                                }
                            }
                        } else {
                            item.setCategory(category);
                        }

                        item.setTeams(teams);

                        // Fixtures without a resolved series are dropped; the Series filter
                        // depends on this because it calls getSeries().getName() without a check.
                        if (item.getSeries() != null) {
                            allMatches.add(item);
                        }

                    }
                }

                // Options are distinct and in first-seen order. contains is a linear search, so
                // the cost grows with options times fixtures.
                switch (title) {
                    case "Series":
                        for (Fixture fixture : allMatches) {
                            if (!filterOptions.contains(fixture.getSeries().getName())) {
                                filterOptions.add(fixture.getSeries().getName());
                            }
                        }
                        break;

                    case "Country":
                        for (Fixture fixture : allMatches) {
                            for (Team team : fixture.getTeams()) {
                                if (!filterOptions.contains(team.getName())) {
                                    filterOptions.add(team.getName());
                                }
                            }
                        }
                        break;

                    case "Month":
                        for (Fixture fixture : allMatches) {
                            if (!filterOptions.contains(fixture.getMonth())) {
                                filterOptions.add(fixture.getMonth());
                            }
                        }
                        break;
                }

                // This is the same list instance the spinner adapter holds; it is changed off the
                // main thread, and the adapter is told only in onPostExecute.
                return filterOptions;
            }

            @Override
            protected void onPostExecute(List<String> optionList) {
                super.onPostExecute(optionList);
                // The spinner is notified before position 0 is marked, so the mark applies to the
                // new options.
                filterAdapter.notifyDataSetChanged();
                filterAdapter.setSelectedPosition(0);
            }
        }.execute();

        return rootView;
    }

    @Subscribe
    public void onEvent(List<AdItem> objects) {
        // Drops ad rows left from an earlier pass so they are not counted when the slot positions
        // are worked out again.
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i) instanceof AdItem) {
                items.remove(items.get(i));
            }
        }
        // With an empty list, only the removal above and a refresh happen.
        if (!objects.isEmpty()) {
            int pos = 0;
            // Ads are handed out in turn and pos wraps back to 0. With 3 ads and 30 rows, they go
            // in at 2, 12 and 24, and pos is 0 again after the third.
            for (int i = 0; i < items.size(); i++) {
                if (i != 0) {
                    if (i == 2 || i % 12 == 0) {
                        AdItem ad = objects.get(pos);
                        // Each slot gets a new AdItem whose view type is taken from the ad itself.
                        ad = new AdItem(ad.getViewType(ad.getAd()), ad.getAd());
                        pos++;
                        items.add(i, ad);
                        if (pos == objects.size()) {
                            pos = 0;
                        }
                    }
                }
            }
            adapter.notifyDataSetChanged();
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with unregister in onStop, so ad events are handled only while the fragment is
        // started.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Catches up on refreshes skipped while the page was hidden; adapter is null until
        // onCreateView has run.
        if (isVisibleToUser) {
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }
}
