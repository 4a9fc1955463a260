/*
 * Shows the innings scorecard of one match in a list and reloads it on demand and on broadcasts.
 * onCreate reads the Match argument, onCreateView reads the booster-server setting and builds the
 * views, and onViewCreated sends the first request and registers a receiver for the broadcast
 * action named after LiveScoreActivity. A response with innings feeds the adapter. An empty or
 * unparsable one shows the no-live panel with a countdown to the match start, and that timer is
 * kept so later loads and onDestroyView can cancel it. onResult shows the no-data panel, which
 * retries on tap, while a swipe asks the host activity, through the RetryListener it implements,
 * to retry.
 */
package fast.live.cricketscore.fragments2;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.wang.avi.AVLoadingIndicatorView;

import fast.live.cricketscore.LiveScoreActivity;
import fast.live.cricketscore.R;
import fast.live.cricketscore.adapters.ScorecardAdapter;
import fast.live.cricketscore.listeners.PlayerDataListener;
import fast.live.cricketscore.listeners.RetryListener;
import fast.live.cricketscore.listeners.TimerListener;
import fast.live.cricketscore.api.ApiUrls;
import fast.live.cricketscore.utilities.AppSettings;
import fast.live.cricketscore.utilities.CricketUtils;
import fast.live.cricketscore.model.Match;

import com.android.volley.NetworkResponse;
import com.google.gson.Gson;

@SuppressLint("ValidFragment")
public class ScorecardFragment extends Fragment
{
    RelativeLayout loaderLayout;
    RecyclerView recyclerView;
    LinearLayout noDataLayout;
    SwipeRefreshLayout swipeRefresh;
    private Match matchData;
    private RetryListener listener;
    AVLoadingIndicatorView loadingView;
    /**
     * Set only through setUserVisibleHint and false at start, so broadcasts are ignored until this
     * tab has been marked visible.
     */
    private boolean isVisibleToUser = false;
    View rootView;
    /**
     * A new receiver is created on each onViewCreated and unregistered in onDestroyView.
     */
    private MatchReceiver receiver;
    /**
     * Read from AppSettings on each onCreateView; loadScorecard may clear it, and only a new view
     * sets it again.
     */
    private boolean useBoosterServer = false;
    /**
     * The latest countdown handed back through TimerListener.setTimer; a new response or
     * onDestroyView cancels it.
     */
    private CountDownTimer countdownTimer;
    TextView matchTimerText;
    LinearLayout noLiveLayout;

    ScorecardAdapter adapter;


    @Override
    public void onDestroyView()
    {
        // Cancels any pending "scorecard" request so its callback does not fire after the view is
        // gone, and unregisters the receiver registered in onViewCreated. Every view creation
        // registers a new receiver, so each one must be removed here. The countdown writes to this
        // view too; the next view's load starts a new one.
        ApiUrls.getInstance().cancelPendingRequests("scorecard");
        getActivity().unregisterReceiver(receiver);
        // A timer exists only after some load reached the no-live path, hence the null check.
        if (countdownTimer != null)
        {
            countdownTimer.cancel();
        }
        super.onDestroyView();
    }

    private void loadScorecard()
    {


        // useBoosterServer is only ever set true in onCreateView; this block can only clear it. A
        // finished match, or any state not matching the running-state keywords, drops to the
        // plain scorecard URL until the view is recreated.
        if (LiveScoreActivity.selectedMatch.getHeader() != null)
        {

            // The state is lowercased first, so the contains() checks below match regardless of
            // case.
            String s =LiveScoreActivity.selectedMatch.getHeader().getState().toLowerCase();

            // Only matches that are still running keep the booster server
            if (s.equalsIgnoreCase("complete") ||
                    s.equalsIgnoreCase("mom"))
            {
                // Example: a state of "Complete" lowercases to "complete" and clears the flag
                // here, while "in progress" hits the empty middle branch and keeps its current
                // value.
                useBoosterServer = false;
            }
            else if (s.contains("progress") || s.contains("toss") || s.contains("stump")
                    || s.contains("break") || s.contains("tea"))
            {
            }
            else
            {
                // contains() matches substrings, so "stumps" or "drinks break" stay in the middle
                // branch, while a state such as "delayed", which has none of the keywords, lands
                // here.
                useBoosterServer = false;
            }

        }

        // The match ID comes from matchData, or from LiveScoreActivity.match when that ID is null
        // or empty. Example: if liveScoresUrl ends in ".../livematches" and the ID is "123", the
        // request goes to ".../123/scorecard".
        final String url = useBoosterServer
                ? ApiUrls.boosterScorecardUrl.replace("MATCHID",
                (TextUtils.isEmpty(matchData.getMatchId()) ? LiveScoreActivity.match : matchData).getMatchId())
                .replace("SERIESID", LiveScoreActivity.selectedMatch.getSeriesId())
                : ApiUrls.liveScoresUrl.replace("livematches",
                (TextUtils.isEmpty(matchData.getMatchId()) ? LiveScoreActivity.match : matchData).getMatchId()) + "/scorecard";

        // The "scorecard" tag is what onDestroyView cancels.
        CricketUtils.requestJson("scorecard", url, new PlayerDataListener()
        {
            @Override
            public void onEventData(String responseData, Gson gson)
            {
                // Any running countdown stops first, so once a match has innings the timer text is
                // no longer updated; the no-live path below starts a new countdown.
                if (countdownTimer != null)
                {
                    countdownTimer.cancel();
                }

                // A null view means the view was destroyed before the response arrived; then only
                // the timer cancel above runs.
                if (getView() != null)
                {
                    swipeRefresh.setRefreshing(false);
                    hideLoader();
                    try
                    {
                        // Hidden before parsing, so a load that has innings leaves only the list
                        // showing.
                        noLiveLayout.setVisibility(View.GONE);
                        Match m = gson.fromJson(responseData, Match.class);

                        // A null model, null innings or an empty innings list all go to the
                        // no-live panel.
                        if (m != null && m.getInnings() != null && m.getInnings().size() > 0)
                        {
                            adapter.setInnings(m.getInnings());
                            adapter.notifyDataSetChanged();
                        }
                        else
                        {
                            noLiveLayout.setVisibility(View.VISIBLE);
                            // The start time string is parsed with Long.parseLong; startCountdown
                            // reports formatted values through onValue and returns its
                            // CountDownTimer through setTimer.
                            CricketUtils.startCountdown
                                    (
                                            Long.parseLong(matchData.getHeader().getStartTime()),
                                            new TimerListener()
                                            {
                                                @Override
                                                public void onValue(String value)
                                                {
                                                    if (matchTimerText != null)
                                                    {
                                                        // Once isDatePast says the value has passed, the
                                                        // text is made INVISIBLE, which keeps its layout
                                                        // space, instead of showing the value.
                                                        if (CricketUtils.isDatePast(value))
                                                        {
                                                            matchTimerText.setVisibility(View.INVISIBLE);
                                                        }
                                                        else
                                                        {
                                                            matchTimerText.setVisibility(View.VISIBLE);
                                                            matchTimerText.setText(value);
                                                        }
                                                    }
                                                }

                                                @Override
                                                public void setTimer(CountDownTimer timer)
                                                {
                                                    countdownTimer = timer;
                                                }
                                            }
                                    );
                        }
                    }
                    catch (Exception e)
                    {
                        // An exception thrown above, such as from fromJson on malformed JSON, gets
                        // the same no-live panel and countdown as an empty scorecard.
                        noLiveLayout.setVisibility(View.VISIBLE);
                        CricketUtils.startCountdown
                                (
                                        Long.parseLong(matchData.getHeader().getStartTime()),
                                        new TimerListener()
                                        {
                                            @Override
                                            public void onValue(String value)
                                            {
                                                if (matchTimerText != null)
                                                {
                                                    if (CricketUtils.isDatePast(value))
                                                    {
                                                        matchTimerText.setVisibility(View.INVISIBLE);
                                                    }
                                                    else
                                                    {
                                                        matchTimerText.setVisibility(View.VISIBLE);
                                                        matchTimerText.setText(value);
                                                    }
                                                }
                                            }

                                            @Override
                                            public void setTimer(CountDownTimer timer)
                                            {
                                                countdownTimer = timer;
                                            }
                                        }
                                );
                    }
                }
            }

            @Override
            public void onResult(NetworkResponse result)
            {
                // The same destroyed-view guard applies to this callback.
                if (getView() != null)
                {
                    swipeRefresh.setRefreshing(false);
                    hideLoader();
                    // Set after hideLoader, which would otherwise hide it again.
                    noDataLayout.setVisibility(View.VISIBLE);
                }
            }

        });
    }


    /**
     * Also hides noDataLayout, so each response decides afresh which panel to show.
     */
    private void hideLoader()
    {
        loadingView.hide();
        loaderLayout.setVisibility(View.GONE);
        noDataLayout.setVisibility(View.GONE);
    }


    private void initViews()
    {
        noLiveLayout = rootView.findViewById(R.id.noLive);
        matchTimerText = rootView.findViewById(R.id.match_timer);
        // The adapter starts with the argument Match, and its innings are replaced through
        // setInnings whenever a load returns some.
        adapter = new ScorecardAdapter(getActivity(), matchData);
        swipeRefresh = rootView.findViewById(R.id.swipeRefreshLayout);
        noDataLayout = rootView.findViewById(R.id.noDataFound);
        noDataLayout.setOnClickListener(view -> onNoDataClicked(view));
        loaderLayout = rootView.findViewById(R.id.loader);
        loadingView = rootView.findViewById(R.id.loading);
        recyclerView = rootView.findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        showLoader();
        swipeRefresh.setOnRefreshListener(() -> onRefresh());
    }

    private void onNoDataClicked(View view)
    {
        showLoader();
        loadScorecard();
    }

    private void onRefresh()
    {
        // A swipe does not reload here; it asks the host to retry, and this fragment turns the
        // indicator off only in its own load callbacks.
        listener.retry();
    }


    private void showLoader()
    {
        loadingView.show();
        loaderLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
        // The host activity must implement RetryListener; any other host fails this cast with a
        // ClassCastException.
        listener = (RetryListener) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The fragment must be created with an arguments Bundle holding a Serializable Match under
        // "data".
        matchData = (Match) getArguments().getSerializable("data");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        rootView = inflater.inflate(R.layout.row_list, container, false);
        // Read again for each new view, so a flag cleared for a finished match is restored and
        // checked again on the next load.
        useBoosterServer = AppSettings.getInstance().isBoosterServer();
        initViews();
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        // The load runs here, after onCreateView has built the views that its callbacks update.
        loadScorecard();
        receiver = new MatchReceiver();
        // The action is the simple class name "LiveScoreActivity", so only broadcasts sent with
        // that action reach this receiver.
        getActivity().registerReceiver(receiver, new IntentFilter(LiveScoreActivity.class.getSimpleName()));
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser)
    {
        super.setUserVisibleHint(isVisibleToUser);
        // Stored for MatchReceiver, which checks it on each broadcast.
        this.isVisibleToUser = isVisibleToUser;
    }

    /**
     * An inner, non-static class, so it can read isVisibleToUser and call loadScorecard on this
     * fragment.
     */
    public class MatchReceiver extends BroadcastReceiver
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            // Reload only while this tab is shown
            if (isVisibleToUser)
            {
                loadScorecard();
            }
        }
    }
}
