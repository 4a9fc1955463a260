/*
 * Shows one cricket match: a header with team logos, names, scores, overs, run rate and status, a
 * row of chips for the balls of the current over, and four tabs backed by fragments. onCreate
 * reads the match from the intent and fills the header from it. It then loads the match details
 * through loadTeamInfo and starts a handler loop that calls refreshCommentary at the configured
 * interval. Each refresh stores the parsed feed in the static liveMatch, redraws the header and
 * calls loadMiniCommentary. That method fills the static commentary, draws the ball row and
 * broadcasts that new commentary is ready. onBackPressed and onDestroy stop the loop, and
 * onBackPressed also clears the shared score and commentary state.
 */
package fast.live.cricketscore;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.wang.avi.AVLoadingIndicatorView;

import fast.live.cricketscore.adapters.TabsPagerAdapter;
import fast.live.cricketscore.api.ApiUrls;
import fast.live.cricketscore.nativeads.NativeFeedAdFragment;
import fast.live.cricketscore.fragments2.InfoFragment;
import fast.live.cricketscore.fragments2.LiveScoreFragment;
import fast.live.cricketscore.fragments2.OversFragment;
import fast.live.cricketscore.fragments2.ScorecardFragment;
import fast.live.cricketscore.listeners.PlayerDataListener;
import fast.live.cricketscore.listeners.RetryListener;
import fast.live.cricketscore.model.Innings;
import fast.live.cricketscore.model.Match;
import fast.live.cricketscore.model.Player;
import fast.live.cricketscore.model.TeamInfo;
import fast.live.cricketscore.model.commentary.CommentaryResponse;
import fast.live.cricketscore.models.conveter.Commentary;
import fast.live.cricketscore.models.conveter.InningsCommentaryResponse;
import fast.live.cricketscore.models.conveter.LiveScoreResponse;
import fast.live.cricketscore.utilities.AesCipher;
import fast.live.cricketscore.utilities.AnalyticsTracker;
import fast.live.cricketscore.utilities.AppSettings;
import fast.live.cricketscore.utilities.CricketUtils;

import com.android.volley.NetworkResponse;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.List;

/**
 * Implements RetryListener so that retry() reruns the refresh. getLayoutResId overrides the
 * BaseAdActivity method to name this screen's layout.
 */
public class LiveScoreActivity extends BaseAdActivity implements RetryListener {
    /**
     * Static, so these values outlive the instance. onBackPressed resets the scores, the
     * commentary and liveMatch; onCreate resets selectedMatch.
     */
    public static Match match = null;
    /**
     * Holds the match details parsed by loadTeamInfo. It stays null until the first successful
     * load, and refreshCommentary does nothing while it is null. Every tab fragment receives this
     * same object.
     */
    public static Match selectedMatch = null;
    /**
     * Written by loadMiniCommentary from whichever commentary feed is active, just before the
     * "commentary" broadcast is sent.
     */
    public static CommentaryResponse commentary = null;
    /**
     * Holds the latest parsed refresh result. loadMiniCommentary reads its header and match title
     * when it builds the ball row.
     */
    public static Match liveMatch = null;
    /**
     * After a refresh, team1Score and team1Overs hold the batting side's figures, which may belong
     * to either team, because the header puts the batting side on the left.
     */
    public static String team1Score = null;
    public static String team1Overs = null;
    /**
     * Hold the bowling side's figures. They change only when both sides have the same, non-zero
     * number of innings.
     */
    public static String team2Score = null;
    public static String team2Overs = null;
    /**
     * Set at the end of every refreshCommentary call.
     */
    public static boolean isCrrVisible = false;
    /**
     * Fills the INNING_ID token of the innings commentary link. It starts at 1, and no code in
     * this class changes it.
     */
    public static int inningId = 1;
    TextView team1Name;
    TextView team1ScoreView;
    TextView team1OversView;
    TextView team1Crr;
    ImageView team2Logo;
    TextView team2Name;
    TextView team2ScoreView;
    TextView team2OversView;
    TextView liveTitle;
    TextView statusText;
    TabLayout tabLayout;
    ViewPager viewPager;
    LinearLayout overBallsLayout;
    LinearLayout noDataLayout;
    RelativeLayout loaderLayout;
    AVLoadingIndicatorView loadingIndicator;
    ImageView team1Logo;
    /**
     * Taken from the "flag" intent extra. When it is false, setupTabs opens the Live tab.
     */
    private boolean isFirstLoad = false;
    /**
     * Set by loadTeamInfo to the match-specific live scores link. Because onCreate calls
     * reloadMatch before posting the first tick, this is set before the loop first appends
     * "/commentary" to it.
     */
    private String baseUrl = null;
    /**
     * A no-argument Handler binds to the Looper of the thread that builds the activity, so
     * refreshTask runs on the UI thread and can touch views directly.
     */
    Handler handler = new Handler();
    /**
     * While this is true the loop keeps rescheduling itself but skips the network request.
     */
    private boolean isPaused = false;
    /**
     * Chooses which pair of endpoints refreshCommentary and loadMiniCommentary use. onCreate sets
     * it from Flags.isAlternateFeed(), and refreshCommentary sets it to false once the header
     * state reads "complete" or "mom".
     */
    private boolean isMatchOver = false;
    /**
     * Repeating refresh loop. It is removed from the handler in onBackPressed and onDestroy.
     */
    Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            // A paused screen skips the fetch, but the repost below still happens, so refreshing
            // resumes after onResume without posting the task again.
            if (!LiveScoreActivity.this.isPaused) {
                LiveScoreActivity.this.refreshCommentary();
            }
            // The interval setting is in seconds, so it is multiplied by 1000 to get milliseconds.
            // For example, 10 becomes 10000 ms. It is read again on every pass, so a changed
            // setting applies from the next tick.
            LiveScoreActivity.this.handler.postDelayed(this, AppSettings.getInstance().getRefreshInterval() * 1000);
        }
    };

    /**
     * Fetches the match details under the "teamName" request tag, which onDestroy cancels. On
     * failure it swaps the loader for the no-data retry view. On success it stores selectedMatch,
     * rebuilds the tabs and refreshes at once instead of waiting for the first loop tick.
     */
    private void loadTeamInfo() {
        // The "livematches" token in liveScoresUrl is replaced by the match id. The same link,
        // plus "/commentary", is later used by refreshCommentary.
        String link = ApiUrls.liveScoresUrl.replace("livematches", match.getMatchId());
        this.baseUrl = link;
        CricketUtils.requestJson("teamName", link, new PlayerDataListener() {
            @Override
            public void onResult(NetworkResponse error) {
                // hideLoader also hides the no-data view, so it must come before the line that
                // shows that view.
                LiveScoreActivity.this.hideLoader();
                LiveScoreActivity.this.noDataLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onEventData(String json, Gson gson) {
                LiveScoreActivity.selectedMatch = gson.fromJson(json, Match.class);
                LiveScoreActivity.this.hideLoader();
                // If the parsed match id is empty, the team names fall back to the match passed in
                // the intent.
                LiveScoreActivity.this.team1Name.setText((TextUtils.isEmpty(LiveScoreActivity.selectedMatch.getMatchId()) ? LiveScoreActivity.match : LiveScoreActivity.selectedMatch).getTeam1().getName());
                LiveScoreActivity.this.team2Name.setText((TextUtils.isEmpty(LiveScoreActivity.selectedMatch.getMatchId()) ? LiveScoreActivity.match : LiveScoreActivity.selectedMatch).getTeam2().getName());
                // This runs on every successful load, including loads started from the retry view,
                // and each run builds a new adapter with new fragments.
                LiveScoreActivity.this.setupTabs(LiveScoreActivity.this.viewPager);
                LiveScoreActivity.this.refreshCommentary();
            }
        });
    }

    /**
     * Also hides the no-data view. A caller that wants that view shown must set it visible after
     * this call.
     */
    private void hideLoader() {
        this.loadingIndicator.hide();
        this.loaderLayout.setVisibility(View.GONE);
        this.noDataLayout.setVisibility(View.GONE);
    }

    /**
     * Must run before showMatchHeader and before any request callback, because they use these
     * fields. It calls showLoader after the loader views are bound, and showLoader needs them.
     */
    private void bindViews() {
        this.noDataLayout = (LinearLayout) findViewById(R.id.noDataFound);
        // Tapping the no-data view starts a new load through onRetry.
        this.noDataLayout.setOnClickListener(view -> onRetry(view));
        this.loaderLayout = (RelativeLayout) findViewById(R.id.loader);
        this.loadingIndicator = (AVLoadingIndicatorView) findViewById(R.id.loading);
        showLoader();
        this.liveTitle = (TextView) findViewById(R.id.live_title);
        this.team1Logo = (ImageView) findViewById(R.id.iv_match_team1);
        this.team2Logo = (ImageView) findViewById(R.id.iv_match_team2);
        this.team1Name = (TextView) findViewById(R.id.tv_match_team1);
        this.team1ScoreView = (TextView) findViewById(R.id.tv_team1_score);
        this.team1OversView = (TextView) findViewById(R.id.tv_team1_over);
        this.team1Crr = (TextView) findViewById(R.id.tv_team1_crr);
        this.team2Name = (TextView) findViewById(R.id.tv_match_team2);
        this.team2ScoreView = (TextView) findViewById(R.id.tv_team2_score);
        this.team2OversView = (TextView) findViewById(R.id.tv_team2_over);
        this.statusText = (TextView) findViewById(R.id.tv_match_status);
        this.viewPager = (ViewPager) findViewById(R.id.viewPager);
        this.tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        this.overBallsLayout = (LinearLayout) findViewById(R.id.fm_over_boll);
    }

    /**
     * The no-data view stays visible behind the loader until the next result calls hideLoader.
     */
    private void onRetry(View view) {
        showLoader();
        reloadMatch();
    }

    /**
     * Sets the team URLs on the shared selectedMatch in place, as seriesUrl with SERIES_ID
     * replaced, then "teams/", then the id. The same object is put in every fragment's arguments
     * under "data".
     */
    private Fragment attachMatchArgs(Fragment fragment) {
        // Only setupTabs calls this, after loadTeamInfo has set selectedMatch. The team URLs are
        // rebuilt from the same values on every call, so all four calls give the same URLs.
        Bundle bundle = new Bundle();
        // For example, with series id 55 and team id 7 the URL becomes seriesUrl with SERIES_ID
        // replaced by 55, followed by "teams/7".
        selectedMatch.getTeam1().setUrl(ApiUrls.seriesUrl.replace("SERIES_ID", selectedMatch.getSeriesId()) + "teams/" + selectedMatch.getTeam1().getId());
        selectedMatch.getTeam2().setUrl(ApiUrls.seriesUrl.replace("SERIES_ID", selectedMatch.getSeriesId()) + "teams/" + selectedMatch.getTeam2().getId());
        bundle.putSerializable("data", selectedMatch);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Fills the header from the intent match only, before any network data arrives. Team names
     * "ABC" and "XYZ" give the title "ABC vs XYZ", which is logged in lower case as "abc vs xyz"
     * along with the series name.
     */
    private void showMatchHeader() {
        Player team1 = match.getTeam1();
        Player team2 = match.getTeam2();
        String title = String.format("%s vs %s", team1.getShortName(), team2.getShortName());
        this.liveTitle.setText(title);
        // The default series takes its logos from a separate URL template. In either template,
        // each "ID" token is replaced by the team id.
        String logoUrl = match.getSeriesId().equalsIgnoreCase(CricketUtils.defaultSeries) ? ApiUrls.defaultTeamLogoUrl : ApiUrls.teamLogoUrl;
        Glide.with(this).load(logoUrl.replace("ID", team1.getId())).into(this.team1Logo);
        Glide.with(this).load(logoUrl.replace("ID", team2.getId())).into(this.team2Logo);
        // A marquee in a single-line TextView only scrolls while the view is selected, so all
        // three calls are needed for long names to scroll.
        this.team1Name.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        this.team1Name.setSingleLine(true);
        this.team1Name.setSelected(true);
        this.team1Name.setText(team1.getName());
        this.team2Name.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        this.team2Name.setSingleLine(true);
        this.team2Name.setSelected(true);
        this.team2Name.setText(team2.getName());
        AnalyticsTracker.getInstance().logLiveScreen(this.liveTitle.getText().toString().toLowerCase(), match.getSeriesName());
    }

    /**
     * Shared entry point for the first load in onCreate and for reloads from onRetry.
     */
    private void reloadMatch() {
        loadTeamInfo();
    }

    /**
     * Adds the tabs in this order: Info, Live, Scorecard, Over. Index 1 is the Live tab. Each
     * fragment gets selectedMatch through attachMatchArgs.
     */
    private void setupTabs(ViewPager viewPager) {
        this.tabLayout.setVisibility(View.VISIBLE);
        TabsPagerAdapter adapter = new TabsPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(getString(R.string.info), attachMatchArgs(new InfoFragment()));
        adapter.addFragment("Live", attachMatchArgs(new LiveScoreFragment()));
        adapter.addFragment("Scorecard", attachMatchArgs(new ScorecardFragment()));
        adapter.addFragment("Over", attachMatchArgs(new OversFragment()));
        viewPager.setAdapter(adapter);
        // Without the "flag" extra the pager jumps to Live. With it, the pager stays on Info at
        // index 0.
        if (!this.isFirstLoad) {
            viewPager.setCurrentItem(1, true);
        }
        // Linked after setAdapter, so the tab strip is built from the adapter just set.
        this.tabLayout.setupWithViewPager(viewPager);
    }

    /**
     * Leaves the no-data view alone. onRetry depends on this, since it calls this method while
     * that view is still showing.
     */
    private void showLoader() {
        this.loadingIndicator.show();
        this.loaderLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Called by the loop, right after a successful loadTeamInfo, and by retry(). It only starts a
     * request, and the header is updated later in the callback of whichever feed isMatchOver
     * selects.
     */
    public void refreshCommentary() {
        // Nothing to refresh until the match has loaded (after a failed first load, the retry view
        // reloads it).
        if (selectedMatch == null) return;
        // The state comes from selectedMatch, which is set only by loadTeamInfo, so later
        // refreshes do not change which state is seen here.
        if (selectedMatch.getHeader() != null) {
            String state = selectedMatch.getHeader().getState();
            if (state.equalsIgnoreCase("complete") || state.equalsIgnoreCase("mom")) {
                // A state of "complete" or "mom", in any case, sets the flag to false. This
                // refresh and all later ones then use the baseUrl "/commentary" branch.
                this.isMatchOver = false;
            }
        }
        try {
            if (this.isMatchOver) {
                // Uses MATCH_COMMENTARY_URL with the MATCHID token replaced by the intent match
                // id. The response is parsed by a custom Gson and converted to a Match.
                CricketUtils.requestJson("matchCommentary", ApiUrls.MATCH_COMMENTARY_URL.replace("MATCHID", match.getMatchId()), new PlayerDataListener() {
                    @Override
                    public void onResult(NetworkResponse error) {
                        // A failed request only shows a toast. The loop tries again on the next
                        // tick.
                        Toast.makeText(LiveScoreActivity.this, "Make sure Internet is On!", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onEventData(String json, Gson gson) {
                        GsonBuilder builder = new GsonBuilder();
                        // OverDeserializer is registered for Commentary, so this response is
                        // parsed by a dedicated Gson and not by the one passed in.
                        builder.registerTypeAdapter(Commentary.class, new Commentary.OverDeserializer());
                        LiveScoreResponse response = builder.create().fromJson(json, LiveScoreResponse.class);
                        LiveScoreActivity.liveMatch = LiveScoreResponse.toMatchDetail(response);
                        // The mini commentary is loaded before the null check below, so the ball
                        // row and broadcast still update when the converted match is null or has
                        // no header.
                        LiveScoreActivity.this.loadMiniCommentary();
                        if (LiveScoreActivity.liveMatch == null || LiveScoreActivity.liveMatch.getHeader() == null) {
                            return;
                        }
                        TeamInfo battingScore = LiveScoreActivity.liveMatch.getBatTeam();
                        if (battingScore != null && !battingScore.getInnings().isEmpty()) {
                            if (LiveScoreActivity.selectedMatch != null) {
                                // Returning here also skips the bowling score and status updates
                                // for this refresh.
                                if (LiveScoreActivity.selectedMatch.getTeam1() == null) {
                                    return;
                                }
                                // If team 1 is batting, the sides keep their order. Otherwise they
                                // are swapped, so the left side always shows the batting team. For
                                // example, with team 1 id A and batting id B, the left side shows
                                // team 2's name and logo.
                                if (LiveScoreActivity.selectedMatch.getTeam1().getId().equals(battingScore.getId())) {
                                    LiveScoreActivity.this.team1Name.setText(LiveScoreActivity.selectedMatch.getTeam1().getName());
                                    LiveScoreActivity.this.team2Name.setText(LiveScoreActivity.selectedMatch.getTeam2().getName());
                                    String logoUrl = LiveScoreActivity.selectedMatch.getSeriesId().equalsIgnoreCase(CricketUtils.defaultSeries) ? ApiUrls.defaultTeamLogoUrl : ApiUrls.teamLogoUrl;
                                    Glide.with(LiveScoreActivity.this.getApplicationContext()).load(logoUrl.replace("ID", LiveScoreActivity.selectedMatch.getTeam1().getId())).into(LiveScoreActivity.this.team1Logo);
                                    Glide.with(LiveScoreActivity.this.getApplicationContext()).load(logoUrl.replace("ID", LiveScoreActivity.selectedMatch.getTeam2().getId())).into(LiveScoreActivity.this.team2Logo);
                                } else {
                                    LiveScoreActivity.this.team1Name.setText(LiveScoreActivity.selectedMatch.getTeam2().getName());
                                    LiveScoreActivity.this.team2Name.setText(LiveScoreActivity.selectedMatch.getTeam1().getName());
                                    String logoUrl = LiveScoreActivity.selectedMatch.getSeriesId().equalsIgnoreCase(CricketUtils.defaultSeries) ? ApiUrls.defaultTeamLogoUrl : ApiUrls.teamLogoUrl;
                                    Glide.with(LiveScoreActivity.this.getApplicationContext()).load(logoUrl.replace("ID", LiveScoreActivity.selectedMatch.getTeam2().getId())).into(LiveScoreActivity.this.team1Logo);
                                    Glide.with(LiveScoreActivity.this.getApplicationContext()).load(logoUrl.replace("ID", LiveScoreActivity.selectedMatch.getTeam1().getId())).into(LiveScoreActivity.this.team2Logo);
                                }
                            }
                            List<Innings> battingscoreLists = battingScore.getInnings();
                            // the innings with the highest id is the current one
                            Innings score = null;
                            // With innings ids "1", "3" and "2" this picks "3". Because the
                            // comparison uses <=, a later entry with an equal id replaces an
                            // earlier one.
                            for (int i = 0; i < battingscoreLists.size(); i++) {
                                if (score == null) {
                                    score = battingscoreLists.get(i);
                                } else if (Integer.parseInt(score.getInningsId()) <= Integer.parseInt(battingscoreLists.get(i).getInningsId())) {
                                    score = battingscoreLists.get(i);
                                }
                            }
                            LiveScoreActivity.team1Score = score.getScore();
                            LiveScoreActivity.team1Overs = score.getRoundedOvers();
                            // A score of 145 with 3 wickets is shown as "145 / 3", and 18.2 overs
                            // as "( 18.2 )".
                            LiveScoreActivity.this.team1ScoreView.setText(String.format("%s / %s", LiveScoreActivity.team1Score, score.getWickets()));
                            LiveScoreActivity.this.team1OversView.setText(String.format("( %s )", LiveScoreActivity.team1Overs));
                            // The run rate is made visible only in this branch. The else branch
                            // below does not hide it, so it keeps whatever visibility it had.
                            LiveScoreActivity.this.team1Crr.setVisibility(View.VISIBLE);
                            LiveScoreActivity.this.team1Crr.setText(String.format("CRR : %s", LiveScoreActivity.liveMatch.getCurrentRunRate()));
                        } else {
                            // With no batting side or innings yet, placeholders are shown and the
                            // names and team 1 logo come from the intent match.
                            LiveScoreActivity.this.team1ScoreView.setText("- / -");
                            LiveScoreActivity.this.team1OversView.setText("( -- )");
                            LiveScoreActivity.this.team1Name.setText(LiveScoreActivity.match.getTeam1().getName());
                            LiveScoreActivity.this.team2Name.setText(LiveScoreActivity.match.getTeam2().getName());
                            String logoUrl = LiveScoreActivity.match.getSeriesId().equalsIgnoreCase(CricketUtils.defaultSeries) ? ApiUrls.defaultTeamLogoUrl : ApiUrls.teamLogoUrl;
                            // Only the team 1 logo is set here, so the team 2 view keeps whatever
                            // image it already had.
                            Glide.with(LiveScoreActivity.this.getApplicationContext()).load(logoUrl.replace("ID", LiveScoreActivity.match.getTeam1().getId())).into(LiveScoreActivity.this.team1Logo);
                        }
                        TeamInfo bowlingScore = LiveScoreActivity.liveMatch.getBowTeam();
                        if (bowlingScore != null) {
                            List<Innings> bowlingscoreLists = bowlingScore.getInnings();
                            // The bowling side's figures are shown only when both sides have the
                            // same, non-zero number of innings. For example, while the side
                            // batting first is in its first innings, the bowling side has 0
                            // innings, so its views keep their previous text.
                            if (battingScore != null && battingScore.getInnings().size() == bowlingscoreLists.size() && !bowlingscoreLists.isEmpty()) {
                                Innings score = null;
                                for (int i = 0; i < bowlingscoreLists.size(); i++) {
                                    if (score == null) {
                                        score = bowlingscoreLists.get(i);
                                    } else if (Integer.parseInt(score.getInningsId()) <= Integer.parseInt(bowlingscoreLists.get(i).getInningsId())) {
                                        score = bowlingscoreLists.get(i);
                                    }
                                }
                                // team2Score and team2Overs hold the bowling side's figures, which
                                // pair with the swapped header order above.
                                LiveScoreActivity.team2Score = score.getScore();
                                LiveScoreActivity.team2Overs = score.getRoundedOvers();
                                LiveScoreActivity.this.team2ScoreView.setText(String.format("%s / %s", LiveScoreActivity.team2Score, score.getWickets()));
                                LiveScoreActivity.this.team2OversView.setText(String.format("( %s )", LiveScoreActivity.team2Overs));
                            }
                        }
                        // A null status leaves the previous text in place. An empty one hides the
                        // view.
                        if (LiveScoreActivity.liveMatch.getHeader().getStatus() != null) {
                            String status = LiveScoreActivity.liveMatch.getHeader().getStatus();
                            // Same marquee setup as the team names, so a long status scrolls on
                            // one line.
                            LiveScoreActivity.this.statusText.setSingleLine(true);
                            LiveScoreActivity.this.statusText.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                            LiveScoreActivity.this.statusText.setSelected(true);
                            LiveScoreActivity.this.statusText.setVisibility(TextUtils.isEmpty(status) ? View.GONE : View.VISIBLE);
                            LiveScoreActivity.this.statusText.setText(status);
                        }
                    }
                });
            } else {
                // Uses the match link stored by loadTeamInfo with "/commentary" appended, parsed
                // with the default Gson passed to the callback.
                CricketUtils.requestJson("matchCommentary", this.baseUrl + "/commentary", new PlayerDataListener() {
                    @Override
                    public void onResult(NetworkResponse error) {
                        Toast.makeText(LiveScoreActivity.this, "Make sure Internet is On!", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onEventData(String json, Gson gson) {
                        // Parsed directly as a Match, with no conversion step as in the other
                        // branch.
                        LiveScoreActivity.liveMatch = gson.fromJson(json, Match.class);
                        LiveScoreActivity.this.loadMiniCommentary();
                        if (LiveScoreActivity.liveMatch.getHeader() == null) {
                            return;
                        }
                        TeamInfo battingScore = LiveScoreActivity.liveMatch.getBatTeam();
                        if (battingScore != null && !battingScore.getInnings().isEmpty()) {
                            if (LiveScoreActivity.selectedMatch != null) {
                                if (LiveScoreActivity.selectedMatch.getTeam1() == null) {
                                    return;
                                }
                                // Same side ordering as the other branch. Here the logo template
                                // is chosen from liveMatch's series id.
                                if (LiveScoreActivity.selectedMatch.getTeam1().getId().equals(battingScore.getId())) {
                                    LiveScoreActivity.this.team1Name.setText(LiveScoreActivity.selectedMatch.getTeam1().getName());
                                    LiveScoreActivity.this.team2Name.setText(LiveScoreActivity.selectedMatch.getTeam2().getName());
                                    String logoUrl = LiveScoreActivity.liveMatch.getSeriesId().equalsIgnoreCase(CricketUtils.defaultSeries) ? ApiUrls.defaultTeamLogoUrl : ApiUrls.teamLogoUrl;
                                    Glide.with(LiveScoreActivity.this.getApplicationContext()).load(logoUrl.replace("ID", LiveScoreActivity.selectedMatch.getTeam1().getId())).into(LiveScoreActivity.this.team1Logo);
                                    Glide.with(LiveScoreActivity.this.getApplicationContext()).load(logoUrl.replace("ID", LiveScoreActivity.selectedMatch.getTeam2().getId())).into(LiveScoreActivity.this.team2Logo);
                                } else {
                                    LiveScoreActivity.this.team1Name.setText(LiveScoreActivity.selectedMatch.getTeam2().getName());
                                    LiveScoreActivity.this.team2Name.setText(LiveScoreActivity.selectedMatch.getTeam1().getName());
                                    String logoUrl = LiveScoreActivity.liveMatch.getSeriesId().equalsIgnoreCase(CricketUtils.defaultSeries) ? ApiUrls.defaultTeamLogoUrl : ApiUrls.teamLogoUrl;
                                    Glide.with(LiveScoreActivity.this.getApplicationContext()).load(logoUrl.replace("ID", LiveScoreActivity.selectedMatch.getTeam2().getId())).into(LiveScoreActivity.this.team1Logo);
                                    Glide.with(LiveScoreActivity.this.getApplicationContext()).load(logoUrl.replace("ID", LiveScoreActivity.selectedMatch.getTeam1().getId())).into(LiveScoreActivity.this.team2Logo);
                                }
                            }
                            List<Innings> battingscoreLists = battingScore.getInnings();
                            // the innings with the highest id is the current one
                            Innings score = null;
                            // Same selection as the other branch: highest innings id, with the
                            // later entry winning a tie.
                            for (int i = 0; i < battingscoreLists.size(); i++) {
                                if (score == null) {
                                    score = battingscoreLists.get(i);
                                } else if (Integer.parseInt(score.getInningsId()) <= Integer.parseInt(battingscoreLists.get(i).getInningsId())) {
                                    score = battingscoreLists.get(i);
                                }
                            }
                            LiveScoreActivity.team1Score = score.getScore();
                            LiveScoreActivity.team1Overs = score.getRoundedOvers();
                            LiveScoreActivity.this.team1ScoreView.setText(String.format("%s / %s", LiveScoreActivity.team1Score, score.getWickets()));
                            LiveScoreActivity.this.team1OversView.setText(String.format("( %s )", LiveScoreActivity.team1Overs));
                            LiveScoreActivity.this.team1Crr.setVisibility(View.VISIBLE);
                            LiveScoreActivity.this.team1Crr.setText(String.format("CRR : %s", LiveScoreActivity.liveMatch.getCurrentRunRate()));
                        } else {
                            // With no batting side or innings yet, placeholders are shown and the
                            // names and team 1 logo come from the intent match.
                            LiveScoreActivity.this.team1ScoreView.setText("- / -");
                            LiveScoreActivity.this.team1OversView.setText("( -- )");
                            LiveScoreActivity.this.team1Name.setText(LiveScoreActivity.match.getTeam1().getName());
                            LiveScoreActivity.this.team2Name.setText(LiveScoreActivity.match.getTeam2().getName());
                            String logoUrl = LiveScoreActivity.match.getSeriesId().equalsIgnoreCase(CricketUtils.defaultSeries) ? ApiUrls.defaultTeamLogoUrl : ApiUrls.teamLogoUrl;
                            Glide.with(LiveScoreActivity.this.getApplicationContext()).load(logoUrl.replace("ID", LiveScoreActivity.match.getTeam1().getId())).into(LiveScoreActivity.this.team1Logo);
                        }
                        TeamInfo bowlingScore = LiveScoreActivity.liveMatch.getBowTeam();
                        if (bowlingScore != null) {
                            List<Innings> bowlingscoreLists = bowlingScore.getInnings();
                            // Same equal-innings rule as the other branch, so the bowling side's
                            // views are updated only when both innings lists match in size.
                            if (battingScore != null && battingScore.getInnings().size() == bowlingscoreLists.size() && !bowlingscoreLists.isEmpty()) {
                                Innings score = null;
                                for (int i = 0; i < bowlingscoreLists.size(); i++) {
                                    if (score == null) {
                                        score = bowlingscoreLists.get(i);
                                    } else if (Integer.parseInt(score.getInningsId()) <= Integer.parseInt(bowlingscoreLists.get(i).getInningsId())) {
                                        score = bowlingscoreLists.get(i);
                                    }
                                }
                                LiveScoreActivity.team2Score = score.getScore();
                                LiveScoreActivity.team2Overs = score.getRoundedOvers();
                                LiveScoreActivity.this.team2ScoreView.setText(String.format("%s / %s", LiveScoreActivity.team2Score, score.getWickets()));
                                LiveScoreActivity.this.team2OversView.setText(String.format("( %s )", LiveScoreActivity.team2Overs));
                            }
                        }
                        // A null status leaves the previous text in place. An empty one hides the
                        // view.
                        if (LiveScoreActivity.liveMatch.getHeader().getStatus() != null) {
                            String status = LiveScoreActivity.liveMatch.getHeader().getStatus();
                            LiveScoreActivity.this.statusText.setSingleLine(true);
                            LiveScoreActivity.this.statusText.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                            LiveScoreActivity.this.statusText.setSelected(true);
                            LiveScoreActivity.this.statusText.setVisibility(TextUtils.isEmpty(status) ? View.GONE : View.VISIBLE);
                            LiveScoreActivity.this.statusText.setText(status);
                        }
                    }
                });
            }
        } catch (NullPointerException e) {
        }
        // Records whether the run-rate view is visible at the moment this method returns.
        isCrrVisible = this.team1Crr.getVisibility() == View.VISIBLE;
    }

    /**
     * Runs after every refresh response. When isMatchOver is true it reads the innings commentary
     * and builds the ball row from liveMatch's match title. Otherwise it reads the mini-commentary
     * and builds the row from the first over's balls. Both paths store the static commentary and
     * then broadcast an intent whose action is "LiveScoreActivity" with type "commentary". Request
     * failures are ignored.
     */
    public void loadMiniCommentary() {
        // Built before the branch but used only when isMatchOver is false.
        String miniCommentaryUrl = ApiUrls.liveScoresUrl.replace("livematches", match.getMatchId()) + "/mini-commentary";
        if (this.isMatchOver) {
            // For example, match id 123 and inningId 1 replace MATCHID with 123 and INNING_ID with
            // 1.
            String link = ApiUrls.INNINGS_COMMENTARY_URL.replace("MATCHID", match.getMatchId()).replace("INNING_ID", String.valueOf(inningId));
            CricketUtils.requestJson("matchOver", link, new PlayerDataListener() {
                @Override
                public void onEventData(String json, Gson gson) {
                    // The action is the class's simple name, "LiveScoreActivity", which is the
                    // string receivers of this update would match.
                    Intent intent = new Intent(LiveScoreActivity.class.getSimpleName());
                    intent.putExtra("type", "commentary");
                    GsonBuilder builder = new GsonBuilder();
                    builder.registerTypeAdapter(Commentary.class, new Commentary.OverDeserializer());
                    InningsCommentaryResponse commentaryResponse = builder.create().fromJson(json, InningsCommentaryResponse.class);
                    LiveScoreActivity.commentary = InningsCommentaryResponse.toOverBreakSummary(commentaryResponse);
                    // The row can only be built from a loaded header and a match title. Otherwise
                    // it is hidden.
                    if (LiveScoreActivity.liveMatch != null && LiveScoreActivity.liveMatch.getHeader() != null && LiveScoreActivity.liveMatch.getMatchTitle() != null) {
                        LiveScoreActivity.this.overBallsLayout.setVisibility(View.VISIBLE);
                        LiveScoreActivity.this.overBallsLayout.removeAllViews();
                        // the last "|" separated part holds the balls of the current over
                        String[] balls = LiveScoreActivity.liveMatch.getMatchTitle().split("\\|");
                        // String.split drops trailing empty parts, so the array is empty only when
                        // the title has nothing but "|" separators. For example, "X 120/3 | 1 4 W
                        // 0" keeps "1 4 W 0", which is split on spaces into four chips.
                        if (balls.length != 0) {
                            String[] liveBalls = balls[balls.length - 1].trim().split(" ");
                            for (String ball : liveBalls) {
                                TextView ballView = new TextView(LiveScoreActivity.this);
                                // Each chip is 20 dp square. setMargins takes pixels, so the left
                                // gap is 10 px.
                                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(CricketUtils.dpToPixels(20.0f, LiveScoreActivity.this), CricketUtils.dpToPixels(20.0f, LiveScoreActivity.this));
                                params.setMargins(10, 0, 0, 0);
                                ballView.setLayoutParams(params);
                                ballView.setText(ball);
                                Drawable drawable = LiveScoreActivity.this.getResources().getDrawable(R.drawable.team_vs);
                                // The round background is tinted with the colour
                                // CricketUtils.getScoreColor returns for the lower-cased ball
                                // text.
                                drawable.setColorFilter(new PorterDuffColorFilter(CricketUtils.getScoreColor(ball.toLowerCase()), PorterDuff.Mode.SRC_IN));
                                // View.setBackground exists only from API 16 (Jelly Bean). On
                                // older devices the chip has no background.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                    ballView.setBackground(drawable);
                                }
                                ballView.setTextColor(Color.WHITE);
                                ballView.setTypeface(null, Typeface.BOLD);
                                ballView.setTextSize(10.0f);
                                ballView.setGravity(Gravity.CENTER);
                                LiveScoreActivity.this.overBallsLayout.addView(ballView);
                            }
                        } else {
                            LiveScoreActivity.this.overBallsLayout.setVisibility(View.GONE);
                        }
                    } else {
                        LiveScoreActivity.this.overBallsLayout.setVisibility(View.GONE);
                    }
                    // Sent whether or not the row was drawn, so receivers are told every time
                    // commentary is replaced.
                    LiveScoreActivity.this.sendBroadcast(intent);
                }

                @Override
                public void onResult(NetworkResponse error) {
                }
            });
        } else {
            CricketUtils.requestJson("matchOver", miniCommentaryUrl, new PlayerDataListener() {
                @Override
                public void onEventData(String json, Gson gson) {
                    // Replaces the static commentary with the mini-commentary response.
                    LiveScoreActivity.commentary = gson.fromJson(json, CommentaryResponse.class);
                    Intent intent = new Intent(LiveScoreActivity.class.getSimpleName());
                    intent.putExtra("type", "commentary");
                    // Null overs leave the row as it was, while an empty list hides it.
                    if (LiveScoreActivity.commentary.getOvers() != null) {
                        if (LiveScoreActivity.commentary.getOvers().size() != 0) {
                            LiveScoreActivity.this.overBallsLayout.setVisibility(View.VISIBLE);
                            LiveScoreActivity.this.overBallsLayout.removeAllViews();
                            // Only entry 0 of the overs list is drawn, using the same chip styling
                            // as the other branch.
                            for (String ball : LiveScoreActivity.commentary.getOvers().get(0).getBalls()) {
                                TextView ballView = new TextView(LiveScoreActivity.this);
                                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(CricketUtils.dpToPixels(20.0f, LiveScoreActivity.this), CricketUtils.dpToPixels(20.0f, LiveScoreActivity.this));
                                params.setMargins(10, 0, 0, 0);
                                ballView.setLayoutParams(params);
                                ballView.setText(ball);
                                Drawable drawable = LiveScoreActivity.this.getResources().getDrawable(R.drawable.team_vs);
                                drawable.setColorFilter(new PorterDuffColorFilter(CricketUtils.getScoreColor(ball.toLowerCase()), PorterDuff.Mode.SRC_IN));
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                    ballView.setBackground(drawable);
                                }
                                ballView.setTextColor(Color.WHITE);
                                ballView.setTypeface(null, Typeface.BOLD);
                                ballView.setTextSize(10.0f);
                                ballView.setGravity(Gravity.CENTER);
                                LiveScoreActivity.this.overBallsLayout.addView(ballView);
                            }
                        } else {
                            LiveScoreActivity.this.overBallsLayout.setVisibility(View.GONE);
                        }
                    }
                    LiveScoreActivity.this.sendBroadcast(intent);
                }

                @Override
                public void onResult(NetworkResponse error) {
                }
            });
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(io.github.inflationx.viewpump.ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    public void retry() {
        refreshCommentary();
    }

    /**
     * Takes a View so it can serve as a click handler, and does the same as the system back press.
     */
    public void onBack(View view) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        Handler handler = this.handler;
        if (handler != null) {
            handler.removeCallbacks(this.refreshTask);
        }
        commentary = null;
        liveMatch = null;
        team1Score = null;
        team1Overs = null;
        team2Score = null;
        team2Overs = null;
        super.onBackPressed();
    }

    @Override
    int getLayoutResId() {
        return R.layout.live_match_activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AesCipher.getInstance();
        // Chooses the initial feed for refreshCommentary and loadMiniCommentary.
        this.isMatchOver = Flags.isAlternateFeed();
        Intent args = getIntent();
        // The intent match under "data" must be non-null, since showMatchHeader and the URL
        // builders read it directly.
        match = (Match) args.getSerializableExtra("data");
        // An earlier screen's match must not stand in for this one until it has loaded.
        selectedMatch = null;
        // A missing "flag" extra counts as false, which opens the Live tab.
        this.isFirstLoad = args.getBooleanExtra("flag", false);
        bindViews();
        androidx.fragment.app.FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction ft = manager.beginTransaction();
        Bundle arguments = new Bundle();
        arguments.putInt("SIZE", 70);
        arguments.putInt("GOOGLE_NATIVE_ADS", R.layout.native_ads_small);
        arguments.putInt("FB_NATIVE_ADS", R.layout.fb_native_ads_small);
        NativeFeedAdFragment nativeAds = NativeFeedAdFragment.newInstance(arguments);
        // An existing ad fragment in the container is replaced instead of a second one being
        // added, which matters when the activity is recreated.
        if (manager.findFragmentById(R.id.native_containers) == null) {
            ft.add(R.id.native_containers, nativeAds);
        } else {
            ft.replace(R.id.native_containers, nativeAds, nativeAds.getClass().getName());
        }
        ft.commit();
        showMatchHeader();
        reloadMatch();
        // The first tick comes one interval after creation. A successful loadTeamInfo refreshes
        // earlier on its own.
        this.handler.postDelayed(this.refreshTask, AppSettings.getInstance().getRefreshInterval() * 1000);
    }

    @Override
    protected void onDestroy() {
        ApiUrls.getInstance().cancelPendingRequests("teamName");
        ApiUrls.getInstance().cancelPendingRequests("matchOver");
        ApiUrls.getInstance().cancelPendingRequests("matchCommentary");
        this.handler.removeCallbacks(this.refreshTask);
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        this.isPaused = true;
        super.onPause();
    }

    @Override
    protected void onResume() {
        this.isPaused = false;
        super.onResume();
    }
}
