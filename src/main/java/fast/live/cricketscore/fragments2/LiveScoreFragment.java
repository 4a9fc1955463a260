/*
 * Shows the live state of a match: the batting side's total and overs, run rates, target,
 * partnership, overs left, man of the match, batsman and bowler tables, commentary, and a banner
 * ad above them. All live figures come from the static LiveScoreActivity.liveMatch. refreshScore
 * reads them again each time a broadcast with the action "LiveScoreActivity" reaches the receiver
 * registered in onViewCreated. The Match passed under "data" in the arguments supplies the start
 * time, the player list and the adapters' match. Until live data exists, refreshScore runs a
 * countdown to the scheduled start and keeps its handle in timer so the next refresh and
 * onDestroyView can cancel it. Pull-to-refresh asks the host activity, cast to RetryListener in
 * onAttach, to retry.
 */
package fast.live.cricketscore.fragments2;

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
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.wang.avi.AVLoadingIndicatorView;

import de.hdodenhof.circleimageview.CircleImageView;

import fast.live.cricketscore.LiveScoreActivity;
import fast.live.cricketscore.MainActivity;
import fast.live.cricketscore.PlayerActivity;
import fast.live.cricketscore.R;
import fast.live.cricketscore.adapters.CommentaryAdapter;
import fast.live.cricketscore.adapters.PlayerStatsAdapter;
import fast.live.cricketscore.api.ApiUrls;
import fast.live.cricketscore.listeners.RetryListener;
import fast.live.cricketscore.listeners.TimerListener;
import fast.live.cricketscore.utilities.AdsManager;
import fast.live.cricketscore.utilities.AppSettings;
import fast.live.cricketscore.utilities.CricketUtils;
import fast.live.cricketscore.utilities.DebugLog;
import fast.live.cricketscore.model.Innings;
import fast.live.cricketscore.model.Match;
import fast.live.cricketscore.model.TeamInfo;

import java.util.List;

public class LiveScoreFragment extends Fragment {
    RelativeLayout loaderLayout;
    AVLoadingIndicatorView loadingIndicator;
    TextView placeholderText;
    /**
     * Holds whichever banner has loaded; while it has no child, the placeholder text reserves the
     * banner's height.
     */
    FrameLayout bannerContainer;

    /**
     * Three banner views are built in onViewCreated, and their listeners load one another when a
     * load fails.
     */
    com.facebook.ads.AdView facebookBanner;

    AdView adMobBanner;
    AdView adMobAofBanner;

    private Match matchData;
    /**
     * The host activity, set in onAttach; pull-to-refresh forwards to its retry method.
     */
    private RetryListener listener;

    PlayerStatsAdapter batsmanAdapter;
    PlayerStatsAdapter bowlerAdapter;
    CommentaryAdapter commentaryAdapter;

    View rootView;
    private LiveScoreReceiver receiver;
    TextView liveMatchText;
    TextView liveScoreText;
    TextView liveOverText;
    TextView crrText;
    TextView rrText;
    LinearLayout highlightLayout;
    LinearLayout targetLayout;
    TextView targetText;
    TextView partnershipText;
    LinearLayout overLeftLayout;
    TextView overLeftText;
    CardView momCard;
    CardView statusCard;
    CircleImageView momImage;
    TextView momText;
    RecyclerView batsmanList;
    RecyclerView bowlerList;
    RecyclerView commentaryList;
    LinearLayout scoreDataLayout;
    SwipeRefreshLayout swipeRefresh;
    LinearLayout noDataLayout;
    LinearLayout noLiveLayout;
   TextView matchTimerText;

    /**
     * Set by setUserVisibleHint when the page becomes visible, so the first refreshScore that
     * reaches live data loads a banner once and then clears it.
     */
    boolean pendingAdLoad = false;

    /**
     * Countdown started through CricketUtils.startCountdown and handed back by setTimer; only the
     * latest one is kept, so the old one is cancelled before a new one starts.
     */
    private CountDownTimer timer;


    /**
     * Each of the three early exits (no live match, no header, no batting team or innings yet)
     * starts a countdown to matchData's scheduled time instead of drawing scores.
     */
    private void refreshScore(){

       // Shows the loader and hides the no-live panel; hideLoader runs only further down, once a
       // batting innings exists.
       showLoader();
        Match match=null;

        // Read fresh on every call, so each broadcast draws whatever the activity last stored.
        match=LiveScoreActivity.liveMatch;


        swipeRefresh.setRefreshing(false);
        // Cancels the previous countdown so two timers never write to matchTimerText at once.
        if(timer!=null){
            timer.cancel();
        }
        if(match==null){
            CricketUtils.startCountdown(Long.parseLong(matchData.getHeader().getStartTime()), new TimerListener() {
                @Override
                public void onValue(String s) {
                    if(matchTimerText!=null){
                        if(CricketUtils.isDatePast(s)){
                            matchTimerText.setVisibility(View.GONE);
                        }else{
                            matchTimerText.setVisibility(View.VISIBLE);
                            matchTimerText.setText(s);
                        }
                    }

                }

                // startCountdown returns the timer through this callback, which is how
                // refreshScore and onDestroyView can cancel it later.
                @Override
                public void setTimer(CountDownTimer t) {
                    timer=t;
                }
            });
            return;
        }
        // A live match without a header counts as not started: the no-live panel shows with a
        // countdown to matchData's start time.
        if(match.getHeader()==null){
            noLiveLayout.setVisibility(View.VISIBLE);
            CricketUtils.startCountdown(Long.parseLong(matchData.getHeader().getStartTime()), new TimerListener() {
                @Override
                public void onValue(String s) {
                    if(matchTimerText!=null){
                        if(CricketUtils.isDatePast(s)){
                            matchTimerText.setVisibility(View.INVISIBLE);
                        }else{
                            matchTimerText.setVisibility(View.VISIBLE);
                            matchTimerText.setText(s);
                        }
                    }

                }

                @Override
                public void setTimer(CountDownTimer t) {
                    timer=t;

                }
            });
            return;
        }
        TeamInfo battingTeam= match.getBatTeam();
        // No batting team, or one with an empty innings list, also means play has not begun; this
        // check also keeps the innings loop below from running on an empty list.
        if(battingTeam==null||battingTeam.getInnings().isEmpty()){
            noLiveLayout.setVisibility(View.VISIBLE);
            CricketUtils.startCountdown(Long.parseLong(matchData.getHeader().getStartTime()), new TimerListener() {
                @Override
                public void onValue(String s) {
                    if(matchTimerText!=null){
                        if(CricketUtils.isDatePast(s)){
                            matchTimerText.setVisibility(View.INVISIBLE);
                        }else{
                            matchTimerText.setVisibility(View.VISIBLE);
                            matchTimerText.setText(s);
                        }
                    }

                }

                @Override
                public void setTimer(CountDownTimer t) {
                    timer=t;

                }
            });
            return;
        }

        // The ad load was held back until live data appears, because setUserVisibleHint returns
        // early while the match has no header or batsmen.
        if(pendingAdLoad){
            if(MainActivity.appConfig.ads.adSettings.facebook){
                facebookBanner.loadAd();
            }else{

                adMobBanner.loadAd(new AdRequest.Builder().build());
            }

            pendingAdLoad=false;
        }




        scoreDataLayout.setVisibility(View.VISIBLE);
        hideLoader();
        // pick the innings with the highest id, i.e. the current one
        Innings battingInnings=null;
        // Because of <=, a later innings with the same id wins. The list is not empty here, so
        // battingInnings is set for the getScore call below. Non-numeric ids throw
        // NumberFormatException.
        for(int i=0;i<battingTeam.getInnings().size();i++){
            if(battingInnings==null){
                battingInnings=battingTeam.getInnings().get(i);
            }else{
                if(Integer.valueOf(battingInnings.getInningsId())<=Integer.valueOf(battingTeam.getInnings().get(i).getInningsId())){
                    battingInnings=battingTeam.getInnings().get(i);
                }
            }
        }

        liveMatchText.setText(battingTeam.getName());
        // For a score of 145 with 3 wickets this shows "145 / 3".
        liveScoreText.setText(String.format("%s / %s",battingInnings.getScore(),battingInnings.getWickets()));
        liveOverText.setText(String.format("( %s )",battingInnings.getRoundedOvers()));

        crrText.setText(String.format("CRR : %s",match.getCurrentRunRate()));
        if(match.getBowTeam()==null){
            rrText.setVisibility(View.GONE);
        }else{
            rrText.setVisibility(View.VISIBLE);
            // Shows the value of CricketUtils.getCurrentRunRate with anything at or below zero
            // shown as zero, so -0.5 gives "RR : 0.00" and 6.456 gives "RR : 6.46".
            rrText.setText(String.format("RR : %.2f",CricketUtils.getCurrentRunRate()<=0?0:CricketUtils.getCurrentRunRate()));
        }
        if (TextUtils.isEmpty(match.getRequiredRunRate())){
            targetLayout.setVisibility(View.GONE);
        }else{
            // A non-empty required rate reuses rrText and overwrites the value set just above, so
            // with a rate of "7.50" the label reads "RR : 7.50" even when there is no bowling
            // team.
            rrText.setVisibility(View.VISIBLE);
            targetLayout.setVisibility(View.VISIBLE);
            rrText.setText(String.format("RR : %s",match.getRequiredRunRate()));
            targetText.setText(match.getTarget());
        }
        List<String> momId =match.getHeader().getMom();

        // A null or empty list means there is no man of the match, so the highlight and status
        // cards show. Otherwise only the first id is used.
        if(momId==null||momId.isEmpty()){
            highlightLayout.setVisibility(View.VISIBLE);
            momCard.setVisibility(View.GONE);
            statusCard.setVisibility(View.VISIBLE);
        }else{
            highlightLayout.setVisibility(View.GONE);
            momCard.setVisibility(View.VISIBLE);
            statusCard.setVisibility(View.GONE);
            // The name is looked up in matchData's player list, not in the live match.
            momText.setText(CricketUtils.getNameById(matchData.getPlayers(),String.valueOf(momId.get(0))));
            // The image URL is built by putting the player id in place of the "ID" token in the
            // template.
            Glide.with(getActivity()).load(ApiUrls.playerImageUrl.replace("ID",String.valueOf(momId.get(0)))).into(momImage);
            // The click handler captures this list, so a tap opens the player taken from this
            // refresh.
            momCard.setOnClickListener(view -> onHighlightClick(momId,view));
        }
        if(TextUtils.isEmpty(match.getPartnership())){
            partnershipText.setVisibility(View.GONE);
        }else{
            partnershipText.setVisibility(View.VISIBLE);
            partnershipText.setText(match.getPartnership());
        }
        if(TextUtils.isEmpty(match.getOversLeft())){
            overLeftLayout.setVisibility(View.GONE);

        }else{
            overLeftLayout.setVisibility(View.VISIBLE);
            overLeftText.setText(match.getOversLeft());
        }
        // Each adapter gets the new lists and then redraws in full; the lists come straight from
        // the live match.
        batsmanAdapter.setBattingItems(match.getBatsmen());
        batsmanAdapter.notifyDataSetChanged();
        bowlerAdapter.setBowlingItems(match.getBowlers());
        bowlerAdapter.notifyDataSetChanged();
        commentaryAdapter.setItems(match.getCommentLines());
        commentaryAdapter.notifyDataSetChanged();
    }
    /**
     * Clears the loader and the retry panel together, so a successful draw never leaves the
     * no-data panel behind the scores.
     */
    private void hideLoader(){
        loadingIndicator.hide();
        loaderLayout.setVisibility(View.GONE);
        noDataLayout.setVisibility(View.GONE);
    }

  /**
   * Runs from onCreateView, before onViewCreated calls refreshScore, because refreshScore writes
   * to every view found here.
   */
  private void bindViews(){
        placeholderText=rootView.findViewById(R.id.tv_placeholder);
        bannerContainer=rootView.findViewById(R.id.banner);
        scoreDataLayout=rootView.findViewById(R.id.scoreData);

        swipeRefresh=rootView.findViewById(R.id.swipe2refresh);
        // A swipe only asks the host to retry; the screen redraws when the next broadcast reaches
        // the receiver.
        swipeRefresh.setOnRefreshListener(()->onRefresh());
        noDataLayout=rootView.findViewById(R.id.noDataFound);
        noDataLayout.setOnClickListener(view -> onNoDataClick(view));

        loaderLayout=rootView.findViewById(R.id.loader);
        loadingIndicator=rootView.findViewById(R.id.loading);

        noLiveLayout=rootView.findViewById(R.id.noLive);
        matchTimerText=rootView.findViewById(R.id.match_timer);
        liveMatchText=rootView.findViewById(R.id.tv_live_match);
        liveScoreText=rootView.findViewById(R.id.tv_live_score);
        liveOverText=rootView.findViewById(R.id.tv_live_over);
        crrText=rootView.findViewById(R.id.tv_live_crr);
        rrText=rootView.findViewById(R.id.tv_live_rr);
        highlightLayout=rootView.findViewById(R.id.ll_hightlight);
        targetLayout=rootView.findViewById(R.id.ll_target);
        targetText=rootView.findViewById(R.id.tv_live_target);
        partnershipText=rootView.findViewById(R.id.tv_live_pship);
        overLeftLayout=rootView.findViewById(R.id.ll_over_left);
        overLeftText=rootView.findViewById(R.id.tv_live_overleft);
        momCard=rootView.findViewById(R.id.cv_mom);
        statusCard=rootView.findViewById(R.id.cv_status);
        momImage=rootView.findViewById(R.id.civ_mom);
        momText=rootView.findViewById(R.id.tv_mom);


        // The adapters are built with matchData from the arguments; their item lists are set on
        // each refreshScore.
        batsmanAdapter=new PlayerStatsAdapter(getActivity(),matchData, 0);
        bowlerAdapter=new PlayerStatsAdapter(getActivity(),matchData,1);
        commentaryAdapter=new CommentaryAdapter(getActivity(),matchData);
        batsmanList=rootView.findViewById(R.id.rv_batsman);
        batsmanList.setHasFixedSize(true);
        batsmanList.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Nested scrolling is turned off on all three lists so they scroll with the outer page
        // rather than on their own.
        batsmanList.setNestedScrollingEnabled(false);
        batsmanList.setAdapter(batsmanAdapter);
        bowlerList=rootView.findViewById(R.id.rv_bowler);
        bowlerList.setHasFixedSize(true);
        bowlerList.setLayoutManager(new LinearLayoutManager(getActivity()));
        bowlerList.setNestedScrollingEnabled(false);
        bowlerList.setAdapter(bowlerAdapter);
        commentaryList=rootView.findViewById(R.id.rv_commantary);
        commentaryList.setHasFixedSize(true);
        commentaryList.setLayoutManager(new LinearLayoutManager(getActivity()));
        commentaryList.setNestedScrollingEnabled(false);
        commentaryList.setAdapter(commentaryAdapter);

    }

    /**
     * Only the first man-of-the-match id is used; the player screen gets it as "ID" and the
     * looked-up name as "NAME".
     */
    private void onHighlightClick(List<String> ids,View view){
        Bundle bundle=new Bundle();
        bundle.putString("ID",String.valueOf(ids.get(0)));
        bundle.putString("NAME",CricketUtils.getNameById(matchData.getPlayers(),String.valueOf(ids.get(0))));
        AdsManager.getInstance().showInterstitial(true,false,() -> {
            openPlayer(bundle);
        });

    }
    private void onRefresh(){
        listener.retry();
    }
    /**
     * Tapping the no-data panel redraws at once from the stored live match without asking the host
     * to fetch.
     */
    private void onNoDataClick(View view){
        showLoader();
        refreshScore();
    }

    private void openPlayer(Bundle bundle){
        Intent intent = new Intent(getActivity(), PlayerActivity.class);
        intent.putExtras(bundle);
        getActivity().startActivity(intent);
    }
    /**
     * Hides the placeholder and removes every child of the banner container, so a newly loaded
     * banner never sits beside an older one.
     */
    private void hideBanner(){
        try{
            placeholderText.setVisibility(View.GONE);
            if (bannerContainer.getChildCount() != 0) {
                // Removing from the last index down keeps the indices still to visit valid.
                for (int i = bannerContainer.getChildCount() - 1; i >= 0; i--) {
                    bannerContainer.removeViewAt(i);
                }

            }
        }catch (NullPointerException e){

        }

    }

    /**
     * Also hides the no-live panel; the countdown branches in refreshScore show it again when
     * needed.
     */
    private void showLoader(){

        loadingIndicator.show();
        loaderLayout.setVisibility(View.VISIBLE);
        noLiveLayout.setVisibility(View.GONE);
    }
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement RetryListener, or this cast throws ClassCastException on attach.
        listener=(RetryListener) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Throws if the arguments are missing or "data" is not a Match.
        matchData=(Match)getArguments().getSerializable("data");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView= inflater.inflate(R.layout.fragment_live,container,false);
        bindViews();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Unregistering pairs with the registration at the end of onViewCreated, so no refresh
        // reaches a destroyed view.
        getActivity().unregisterReceiver(receiver);
        // The countdown writes to this view's texts; the next view's refreshScore starts a new one.
        if(timer!=null){
            timer.cancel();
        }
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The score area stays hidden until refreshScore finds a batting innings.
        scoreDataLayout.setVisibility(View.GONE);
        // Gives the placeholder the AdMob banner's pixel height so the layout does not jump when a
        // banner arrives.
        placeholderText.getLayoutParams().height= CricketUtils.getAdSize(getActivity()).getHeightInPixels(getActivity());

        adMobBanner=new AdView(getActivity());
        adMobAofBanner=new AdView(getActivity());

        // The Facebook banner takes its placement id from AppSettings and its size from
        // CricketUtils.
        facebookBanner=new com.facebook.ads.AdView(getActivity(),AppSettings.getInstance().getFbBanner(), CricketUtils.getFbAdSize(getActivity()));



        // On a Facebook error, the AdMob banners are loaded when the config enables AdMob: the
        // second banner when aof is set and the main banner when adMobBanner is set. With AdMob
        // off, the placeholder is cleared instead.
        facebookBanner.buildLoadAdConfig().withAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                if(MainActivity.appConfig.ads.adSettings.admob){
                    if(MainActivity.appConfig.ads.adSettings.aof){
                        adMobAofBanner.loadAd(new AdRequest.Builder().build());

                    }
                    if(MainActivity.appConfig.ads.adSettings.adMobBanner){
                        adMobBanner.loadAd(new AdRequest.Builder().build());

                    }


                }else{
                    hideBanner();
                }

            }

            // A loaded banner first clears the container and then adds itself, so it replaces any
            // banner already shown.
            @Override
            public void onAdLoaded(Ad ad) {
                hideBanner();
                bannerContainer.addView(facebookBanner);

            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        }).build();

        adMobBanner.setAdUnitId(getString(R.string.adMob_banner));
        adMobBanner.setAdSize(CricketUtils.getAdSize(getActivity()));

        // When the main AdMob banner fails and AdMob is enabled, the aof flag loads the Facebook
        // banner and the adMobBanner flag loads the second AdMob banner; otherwise the placeholder
        // is cleared.
        adMobBanner.setAdListener(new com.google.android.gms.ads.AdListener(){

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                if(MainActivity.appConfig.ads.adSettings.admob){


                    if(MainActivity.appConfig.ads.adSettings.aof){
                        facebookBanner.loadAd();

                    }
                    if(MainActivity.appConfig.ads.adSettings.adMobBanner){
                        adMobAofBanner.loadAd(new AdRequest.Builder().build());

                    }

                }else{
                    hideBanner();
                }


            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                hideBanner();
                bannerContainer.addView(adMobBanner);

            }

        });

        adMobAofBanner.setAdUnitId(getString(R.string.adMob_aof_banner));
        adMobAofBanner.setAdSize(CricketUtils.getAdSize(getActivity()));

        // The second AdMob banner loads nothing else when it fails; it only clears the
        // placeholder.
        adMobAofBanner.setAdListener(new com.google.android.gms.ads.AdListener(){

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                hideBanner();

            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                hideBanner();
                bannerContainer.addView(adMobAofBanner);

            }

        });
       // Runs after the three banner views exist, because a pending ad load inside refreshScore
       // calls loadAd on them.
       refreshScore();
        receiver=new LiveScoreReceiver();
        // Any broadcast whose action equals the simple class name "LiveScoreActivity" triggers
        // refreshScore.
        getActivity().registerReceiver(receiver,new IntentFilter(LiveScoreActivity.class.getSimpleName()));
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Records visibility even when the view is not built yet, so refreshScore can load the ad
        // later.
        pendingAdLoad=isVisibleToUser;

        // This can be called before onCreateView, while the views are still null, so it stops
        // there.
        if(placeholderText==null){
            return;
        }
        Match match=LiveScoreActivity.liveMatch;
        if(match==null){
            return;
        }
        if(match.getHeader()==null){
            return;
        }
        if(match.getBatsmen()==null){
            return;
        }
       // A visible placeholder means no banner has loaded yet, since hideBanner hides it; once a
       // banner is shown, turning back to this page does not load another.
       if(placeholderText.getVisibility()==View.VISIBLE){

           if(MainActivity.appConfig.ads.adSettings.facebook){
               DebugLog.log("onVisible Facebook Banner Load");
               facebookBanner.loadAd();
           }else{

               DebugLog.log("onVisible Ads Banner Load");
               adMobBanner.loadAd(new AdRequest.Builder().addTestDevice("YOUR_TEST_DEVICE_ID").build());
           }
           pendingAdLoad=false;
       }
    }

    /**
     * Inner class, so each refresh runs against this fragment's current views.
     */
    public class LiveScoreReceiver extends BroadcastReceiver{

        @Override
        public void onReceive(Context context, Intent intent) {
            refreshScore();
        }
    }

}
