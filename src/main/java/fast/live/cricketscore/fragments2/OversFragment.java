/*
 * Shows the over-by-over breakdown of a match in a list, or a countdown to the start when there is
 * no over data yet. loadOvers reads the static LiveScoreActivity.commentary and copies its overs
 * into the overs list that OverAdapter was given when built. Each call first hides the loader and
 * cancels any running countdown. loadOvers runs once in onViewCreated and again each time a
 * broadcast with the action "LiveScoreActivity" arrives. Pull-to-refresh only asks the host, cast
 * to RetryListener in onAttach, to retry.
 */
package fast.live.cricketscore.fragments2;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.wang.avi.AVLoadingIndicatorView;

import fast.live.cricketscore.LiveScoreActivity;
import fast.live.cricketscore.R;
import fast.live.cricketscore.adapters.OverAdapter;
import fast.live.cricketscore.listeners.RetryListener;
import fast.live.cricketscore.listeners.TimerListener;
import fast.live.cricketscore.utilities.CricketUtils;
import fast.live.cricketscore.utilities.WrapContentLinearLayoutManager;
import fast.live.cricketscore.model.Match;
import fast.live.cricketscore.model.commentary.CommentaryResponse;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class OversFragment extends Fragment {

    private RetryListener listener;

    View rootView;
    RecyclerView oversList;
    SwipeRefreshLayout swipeRefresh;
    LinearLayout noDataLayout;
    RelativeLayout loaderLayout;
    AVLoadingIndicatorView loadingIndicator;
    LinearLayout noLiveLayout;
    TextView timerText;

    private Match matchData;
    private OversReceiver receiver;

    OverAdapter oversAdapter;
    private CountDownTimer timer;

    LinearLayout noFoundLayout;
    TextView noFoundText;

    /**
     * Shared with oversAdapter from bindViews, so loadOvers must change this list in place;
     * assigning a new list would leave the adapter showing the old one.
     */
    List<CommentaryResponse.OverBreakItem> overs=new ArrayList<>();

    /**
     * Outcomes: overs present → list filled; overs null with isCrrVisible true → "not available"
     * panel; any other case → countdown.
     */
    private void loadOvers(){
        noDataLayout.setVisibility(View.GONE);
        hideLoader();
        swipeRefresh.setRefreshing(false);
       if(timer!=null){
           timer.cancel();
       }
        // With commentary present but overs null and isCrrVisible false, no branch returns and the
        // countdown below runs.
        if(LiveScoreActivity.commentary!=null){
            if(LiveScoreActivity.commentary.getOvers()==null){
                if(LiveScoreActivity.isCrrVisible){
                    noFoundLayout.setVisibility(View.VISIBLE);
                    noLiveLayout.setVisibility(View.GONE);
                    return;
                }

            }else{
                noFoundLayout.setVisibility(View.GONE);
                   noLiveLayout.setVisibility(View.GONE);
                // Clear then addAll replaces the contents, so the same over is not listed twice
                // across refreshes.
                overs.clear();
                overs.addAll(LiveScoreActivity.commentary.getOvers());
                oversAdapter.notifyDataSetChanged();
                return;

            }
        }

        // Reached when there is no commentary yet, or no overs while isCrrVisible is false; the
        // countdown targets matchData's start time, and a non-numeric start time throws
        // NumberFormatException.
        noLiveLayout.setVisibility(View.VISIBLE);
        CricketUtils.startCountdown(Long.parseLong(matchData.getHeader().getStartTime()), new TimerListener() {
            @Override
            public void onValue(String s) {
                if(timerText!=null){
                    // Once the countdown string counts as past, the timer text turns INVISIBLE and
                    // keeps its space in the layout.
                    if(CricketUtils.isDatePast(s)){
                        timerText.setVisibility(View.INVISIBLE);
                    }else{
                        timerText.setVisibility(View.VISIBLE);
                        timerText.setText(s);
                    }
                }

            }

            @Override
            public void setTimer(CountDownTimer t) {
                // Stores the handle so the next loadOvers or onDestroyView can cancel this
                // countdown.
                timer=t;

            }
        });
    }
    private void hideLoader(){
        loadingIndicator.hide();
        loaderLayout.setVisibility(View.GONE);
        noDataLayout.setVisibility(View.GONE);
    }

  private void bindViews(){
        noLiveLayout=rootView.findViewById(R.id.noLive);
        timerText=rootView.findViewById(R.id.match_timer);
        // The adapter keeps the overs list object itself; later fills go through that same list.
        oversAdapter=new OverAdapter(getActivity(),matchData,overs);
        swipeRefresh=rootView.findViewById(R.id.swipeRefreshLayout);
        noDataLayout=rootView.findViewById(R.id.noDataFound);
        noDataLayout.setOnClickListener(view -> onNoDataClick(view));
        loaderLayout=rootView.findViewById(R.id.loader);
        loadingIndicator=rootView.findViewById(R.id.loading);
        oversList=rootView.findViewById(R.id.recyclerView);
        oversList.setHasFixedSize(true);
        // The list uses WrapContentLinearLayoutManager in a vertical orientation.
        oversList.setLayoutManager(new WrapContentLinearLayoutManager(getContext(),RecyclerView.VERTICAL,false));
        oversList.setAdapter(oversAdapter);
        // The loader shows from creation until the first loadOvers in onViewCreated hides it.
        showLoader();
        swipeRefresh.setOnRefreshListener(()->onRefresh());
        noFoundLayout=rootView.findViewById(R.id.noFound);
        noFoundText=rootView.findViewById(R.id.tv_no_found);
        noFoundText.setText("Overs data not available.");

    }
    /**
     * Tapping the no-data panel redraws from the stored commentary without asking the host to
     * fetch.
     */
    private void onNoDataClick(View view){
        showLoader();
        loadOvers();
    }
    private void onRefresh(){
        // Only asks the host to retry; the list changes when the next broadcast reaches the
        // receiver.
        listener.retry();
    }

    private void showLoader(){
        loadingIndicator.show();
        loaderLayout.setVisibility(View.VISIBLE);

    }
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement RetryListener, or this cast throws ClassCastException.
        listener=(RetryListener) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        matchData=(Match)getArguments().getSerializable("data");
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        rootView= inflater.inflate(R.layout.row_list,container,false);
        bindViews();

        return rootView;
    }

    @Override
    public void onDestroyView() {
        // This pairs with the registration in onViewCreated. The countdown writes to this view; the
        // next view's loadOvers starts a new one.
        getActivity().unregisterReceiver(receiver);
        if(timer!=null){
            timer.cancel();
        }
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Draws once from the current commentary before the receiver starts listening for updates.
        loadOvers();
        receiver=new OversReceiver();
        getActivity().registerReceiver(receiver,new IntentFilter(LiveScoreActivity.class.getSimpleName()));

    }

    /**
     * Inner class, so each broadcast reloads into this fragment's current views.
     */
    public class OversReceiver extends BroadcastReceiver{

        @Override
        public void onReceive(Context context, Intent intent) {
            loadOvers();
        }
    }
}
