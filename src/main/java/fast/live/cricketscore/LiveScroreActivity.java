/*
 * Shows one match's live header, a ball-by-ball row and four detail tabs. onCreate fills the
 * header from the match passed in the intent and then requests the match detail. If that succeeds,
 * the tabs are built from the detail and commentary is fetched. Each commentary response updates
 * the header scores and status and broadcasts a refresh to the tabs. A Handler loop repeats the
 * commentary fetch at the configured interval, skipping the network while paused, until onDestroy
 * or a confirmed back removes it. Results live in static fields that are mirrored onto
 * LiveScoreActivity, so they stay shared between screens until back is confirmed.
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
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.NetworkResponse;
import com.bumptech.glide.Glide;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.wang.avi.AVLoadingIndicatorView;

import fast.live.cricketscore.adapters.TabsPagerAdapter;
import fast.live.cricketscore.api.ApiUrls;
import fast.live.cricketscore.fragments2.InfoFragment;
import fast.live.cricketscore.fragments2.LiveScoreFragment;
import fast.live.cricketscore.fragments2.OversFragment;
import fast.live.cricketscore.fragments2.ScorecardFragment;
import fast.live.cricketscore.listeners.PlayerDataListener;
import fast.live.cricketscore.listeners.RetryListener;
import fast.live.cricketscore.listeners.SimpleCallback;
import fast.live.cricketscore.model.Innings;
import fast.live.cricketscore.model.Match;
import fast.live.cricketscore.model.Player;
import fast.live.cricketscore.model.TeamInfo;
import fast.live.cricketscore.model.commentary.CommentaryResponse;
import fast.live.cricketscore.model.commentary.CommentaryResponse.OverBreakItem;
import fast.live.cricketscore.utilities.AesCipher;
import fast.live.cricketscore.utilities.AnalyticsTracker;
import fast.live.cricketscore.utilities.AppSettings;
import fast.live.cricketscore.utilities.CricketUtils;
import fast.live.cricketscore.utilities.DialogUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

/**
 * Silences deprecation warnings, including the one for Resources.getDrawable(int), which is used
 * to draw the ball circles.
 */
@SuppressWarnings("deprecation")

public class LiveScroreActivity extends AppCompatActivity implements RetryListener {

    /**
     * The match passed as the "data" extra. The header, the request URLs and the fallbacks all use
     * it, and it is replaced each time the activity is created.
     */
    public static Match seriesMatch;

    /**
     * The match detail from the first request, or seriesMatch when that response has no match id.
     * It stays null until the first successful response, and every tab receives it as its "data"
     * argument.
     */
    public static Match teamDetails;
    /**
     * Replaced by each mini-commentary response. Only its first entry is drawn, and back
     * confirmation clears it in place.
     */
    public static List<OverBreakItem> commentaryLines = new ArrayList<>();
    /**
     * The latest full commentary response, parsed as a Match.
     */
    public static Match liveMatch;
    /**
     * Set from the latest commentary response and nulled when back is confirmed. The tabs read
     * LiveScoreActivity's statics, so the match, commentary and scores are set there too.
     */
    public static String team1Score, team1Over, team2Score, team2Over;
    /**
     * Updated at the end of every fetchCommentary call from the CRR view's visibility at that
     * moment.
     */
    public static boolean crrVisible = false;
    ViewPager viewPager;
    LinearLayout overBallsLayout;
    LinearLayout noDataLayout;
    RelativeLayout loaderLayout;
    AVLoadingIndicatorView loadingIndicator;
    AesCipher security;
    private String imageUrl;
    ImageView ivTeam1;
    TextView tvTeam1, tvTeam1Score, tvTeam1Over, tvTeam1Crr;
    ImageView ivTeam2;
    TextView tvTeam2, tvTeam2Score, tvTeam2Over, tvTeam2Crr;
    TextView liveTitle, tvMatchStatus;
    TabLayout tabLayout;
    /**
     * Comes from the "flag" extra, which defaults to false. When it is false, setupTabs opens the
     * Live tab at index 1 instead of Info.
     */
    private boolean flag = false;
    /**
     * Built at the start of fetchTeams, before any request is sent. onCreate calls fetchTeams
     * before it schedules refreshTask, so the scheduled refreshes find this set.
     */
    private String commentaryUrl = null;
    /**
     * The no-argument Handler binds to the creating thread's looper. The activity is created on
     * the main thread, so refreshTask runs there and can touch views.
     */
    Handler handler = new Handler();
    /**
     * Set in onPause and cleared in onResume. It only suppresses the network call; the refresh
     * loop keeps rescheduling itself.
     */
    private boolean isPaused = false;
    /**
     * Counts page selections since the last completed dialog.
     */
    private int tabSwitchCount = 0;
    // Periodically refreshes the commentary while the activity is in the foreground
    Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            if (!isPaused) {
                // Each call issues two requests: the mini-commentary and the full commentary.
                fetchCommentary();
            }
            // The interval is re-read from settings on every cycle and converted from seconds to
            // milliseconds, so 5 becomes 5000 ms. The task posts itself again even while paused,
            // and it stops only when removeCallbacks runs.
            handler.postDelayed(this, AppSettings.getInstance().getRefreshInterval() * 1000);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.live_match_activity);
        security = AesCipher.getInstance();
        Intent intent = getIntent();
        // The caller must put a Match under "data". bindHeader and fetchTeams dereference it
        // straight away.
        seriesMatch = (Match) intent.getSerializableExtra("data");
        flag = intent.getBooleanExtra("flag", false);

        imageUrl = ApiUrls.teamLogoUrl;
        // Views must be looked up before bindHeader and the fetches write to them. The first
        // refresh fires one interval after the initial fetch.
        initViews();
        bindHeader();
        fetchMatch();
        handler.postDelayed(refreshTask, AppSettings.getInstance().getRefreshInterval() * 1000);
    }

    private void initViews() {
        noDataLayout = (LinearLayout) findViewById(R.id.noDataFound);
        // Tapping the no-data panel retries the whole detail request, which rebuilds the tabs on
        // success, not just the commentary.
        noDataLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoader();
                fetchMatch();
            }
        });
        loaderLayout = (RelativeLayout) findViewById(R.id.loader);
        loadingIndicator = (AVLoadingIndicatorView) findViewById(R.id.loading);
        // The loader is shown as soon as the views exist. Both callbacks of the detail request
        // hide it again.
        showLoader();
        liveTitle = (TextView) findViewById(R.id.live_title);
        ivTeam1 = (ImageView) findViewById(R.id.iv_match_team1);
        ivTeam2 = (ImageView) findViewById(R.id.iv_match_team2);

        tvTeam1 = (TextView) findViewById(R.id.tv_match_team1);
        tvTeam1Score = (TextView) findViewById(R.id.tv_team1_score);
        tvTeam1Over = (TextView) findViewById(R.id.tv_team1_over);
        tvTeam1Crr = (TextView) findViewById(R.id.tv_team1_crr);

        tvTeam2 = (TextView) findViewById(R.id.tv_match_team2);
        tvTeam2Score = (TextView) findViewById(R.id.tv_team2_score);
        tvTeam2Over = (TextView) findViewById(R.id.tv_team2_over);
        tvTeam2Crr = (TextView) findViewById(R.id.tv_team2_crr);

        tvMatchStatus = (TextView) findViewById(R.id.tv_match_status);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        overBallsLayout = (LinearLayout) findViewById(R.id.fm_over_boll);
    }

    /**
     * Both the first load and the no-data retry go through this method.
     */
    private void fetchMatch() {
        fetchTeams();
    }

    private void showLoader() {
        loadingIndicator.show();
        loaderLayout.setVisibility(View.VISIBLE);
    }

    /**
     * This also hides the no-data panel. The error path therefore has to show that panel again
     * after calling this.
     */
    private void hideLoader() {
        loadingIndicator.hide();
        loaderLayout.setVisibility(View.GONE);
        noDataLayout.setVisibility(View.GONE);
    }

    /**
     * Builds a fresh adapter on each call with four tabs at indices 0 to 3: Info, Live, Scorecard
     * and Over.
     */
    private void setupTabs(ViewPager viewPager) {
        tabLayout.setVisibility(View.VISIBLE);
        TabsPagerAdapter adapter = new TabsPagerAdapter(getSupportFragmentManager());

        adapter.addFragment(getString(R.string.info), attachTeamArgs(new InfoFragment()));
        adapter.addFragment("Live", attachTeamArgs(new LiveScoreFragment()));
        adapter.addFragment("Scorecard", attachTeamArgs(new ScorecardFragment()));
        adapter.addFragment("Over", attachTeamArgs(new OversFragment()));

        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Every fifth page change triggers the dialog, which resets the counter
                if (tabSwitchCount == 4) {
                    DialogUtils.showConfirmDialog(LiveScroreActivity.this, false, new SimpleCallback() {
                        @Override
                        public void onComplete() {
                            tabSwitchCount = 0;
                        }
                    });
                } else {
                    tabSwitchCount++;
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // The listener is registered before this jump, so the move to page 1 is itself a page
        // selection and raises tabSwitchCount.
        if (!flag) {
            viewPager.setCurrentItem(1, true);
        }
        // Links the tab strip to the pager only after the adapter and the starting page are set.
        tabLayout.setupWithViewPager(viewPager);
    }

    /**
     * Needs a non-null teamDetails with both teams. It rewrites both team URLs on every call and
     * then attaches the same teamDetails to the fragment.
     */
    private Fragment attachTeamArgs(Fragment fragment) {
        Bundle bundle = new Bundle();
        // The team URL is the series template with "SERIES_ID" replaced, followed by "teams/" and
        // the team id. For example, the template "A/SERIES_ID/" with series 12 and team 7 gives
        // "A/12/teams/7".
        teamDetails.getTeam1().setUrl(ApiUrls.seriesUrl.replace("SERIES_ID", teamDetails.getSeriesId()) + "teams/" + teamDetails.getTeam1().getId());
        teamDetails.getTeam2().setUrl(ApiUrls.seriesUrl.replace("SERIES_ID", teamDetails.getSeriesId()) + "teams/" + teamDetails.getTeam2().getId());
        bundle.putSerializable("data", teamDetails);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Fills the header from the intent's match before any network data arrives, and logs the
     * screen under a title such as "A vs B" together with the series name.
     */
    private void bindHeader() {
        Player team1 = seriesMatch.getTeam1(), team2 = seriesMatch.getTeam2();
        String title = String.format("%s vs %s", team1.getName(), team2.getName());

        liveTitle.setText(title);
        AnalyticsTracker.getInstance().logLiveScreen(title, seriesMatch.getSeriesName());

        // Each logo URL comes from replacing every "ID" in the logo template with the team's id.
        Glide.with(this).load(ApiUrls.teamLogoUrl.replace("ID", team1.getId())).into(ivTeam1);
        Glide.with(this).load(ApiUrls.teamLogoUrl.replace("ID", team2.getId())).into(ivTeam2);

        // Marquee scrolling needs a single line and the selected state; without them the name is
        // only cut off.
        tvTeam1.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        tvTeam1.setSingleLine(true);
        tvTeam1.setSelected(true);
        tvTeam1.setText(team1.getShortName());

        tvTeam2.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        tvTeam2.setSingleLine(true);
        tvTeam2.setSelected(true);
        tvTeam2.setText(team2.getShortName());
    }

    private void fetchTeams() {
        // String.replace substitutes every literal "livematches" with the match id. The commentary
        // and mini-commentary paths are appended to this result.
        commentaryUrl = ApiUrls.liveScoresUrl.replace("livematches", seriesMatch.getMatchId());

        // The "teamName" tag lets onDestroy cancel this request.
        CricketUtils.requestJson("teamName", commentaryUrl, new PlayerDataListener() {
            @Override
            public void onEventData(String result, Gson gson) {

                teamDetails = LiveScoreActivity.selectedMatch = gson.fromJson(result, Match.class);
                // An empty id in the response means the detail is unusable, so the tabs and names
                // fall back to the match passed in the intent.
                if (TextUtils.isEmpty(teamDetails.getMatchId())) teamDetails = LiveScoreActivity.selectedMatch = seriesMatch;

                hideLoader();
                // After the fallback above, both branches of this check resolve to teamDetails, so
                // the names shown come from whichever match teamDetails now holds.
                tvTeam1.setText((TextUtils.isEmpty(teamDetails.getMatchId()) ? seriesMatch : teamDetails).getTeam1().getShortName());
                tvTeam2.setText((TextUtils.isEmpty(teamDetails.getMatchId()) ? seriesMatch : teamDetails).getTeam2().getShortName());
                // The tabs are built before the first commentary fetch. Later fetches come from
                // refreshTask and retry.
                setupTabs(viewPager);
                fetchCommentary();
            }

            @Override
            public void onResult(NetworkResponse error) {
                hideLoader();
                noDataLayout.setVisibility(View.VISIBLE);
            }
        });
    }


    /**
     * Requests the mini-commentary with the tag "matchOver". The whole response is stored on
     * LiveScoreActivity, and its "comm_lines" array becomes commentaryLines, which drives the ball
     * row.
     */
    public void fetchMiniCommentary() {
        String overUrl = ApiUrls.liveScoresUrl.replace("livematches", seriesMatch.getMatchId());
        CricketUtils.requestJson("matchOver", overUrl + "/mini-commentary", new PlayerDataListener() {
            @Override
            public void onEventData(String result, Gson gson) throws JSONException {
                JSONObject resultObject = new JSONObject(result);
                LiveScoreActivity.commentary = gson.fromJson(result, CommentaryResponse.class);
                // If "comm_lines" is missing or not an array, this throws JSONException. The
                // stored commentary above is already updated, but commentaryLines and the ball row
                // stay as they were.
                JSONArray arr1 = resultObject.getJSONArray("comm_lines");
                if (arr1.toString() != null) {
                    commentaryLines = gson.fromJson(arr1.toString(), (new TypeToken<List<OverBreakItem>>() {
                    }.getType()));
                    if (commentaryLines.size() != 0) {
                        overBallsLayout.setVisibility(View.VISIBLE);
                        // The row is cleared first so that each refresh replaces the circles
                        // instead of appending to them.
                        overBallsLayout.removeAllViews();
                        // One circle is drawn per string in the first commentary line's
                        // getBalls(), coloured by its lowercased text.
                        for (String score : commentaryLines.get(0).getBalls()) {
                            TextView button = new TextView(LiveScroreActivity.this);
                            // Each circle is 20 dp square. The 10 left margin is in pixels, not
                            // dp.
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(CricketUtils.dpToPixels(20.0F, LiveScroreActivity.this), CricketUtils.dpToPixels(20.0F, LiveScroreActivity.this));
                            params.setMargins(10, 0, 0, 0);
                            button.setLayoutParams(params);
                            button.setText(score);
                            Drawable wrappedDrawable = LiveScroreActivity.this.getResources().getDrawable(R.drawable.team_vs);
                            // SRC_IN keeps the drawable's shape and fills it with the colour that
                            // getScoreColor returns for the ball text.
                            wrappedDrawable.setColorFilter(new PorterDuffColorFilter(CricketUtils.getScoreColor(score.toLowerCase()), PorterDuff.Mode.SRC_IN));
                            // View.setBackground exists from API 16. Below that, the circle keeps
                            // no background and only the white text shows.
                            if (Build.VERSION.SDK_INT >= 16) {
                                button.setBackground(wrappedDrawable);
                            }
                            button.setTextColor(Color.WHITE);
                            button.setTypeface(null, Typeface.BOLD);
                            button.setTextSize(10);
                            button.setGravity(Gravity.CENTER);
                            overBallsLayout.addView(button);
                        }
                    } else {
                        // An empty list hides the row.
                        overBallsLayout.setVisibility(View.GONE);
                    }
                }
            }

            // Failures are ignored here, so the row keeps the last balls it drew.
            @Override
            public void onResult(NetworkResponse error) {

            }
        });
    }

    /**
     * Starts the mini-commentary request and then the full commentary request with the tag
     * "matchCommentary". The two results are handled independently.
     */
    public void fetchCommentary() {
        fetchMiniCommentary();

        CricketUtils.requestJson("matchCommentary", commentaryUrl + "/commentary", new PlayerDataListener() {

            @Override
            public void onEventData(String result, Gson gson) {
                liveMatch = LiveScoreActivity.liveMatch = gson.fromJson(result, Match.class);

                // The action is LiveScoreActivity's simple class name, which the tabs listen for.
                // The intent carries no extras and is sent after every successful commentary
                // response, even when the header is null.
                Intent infoIntent = new Intent(LiveScoreActivity.class.getSimpleName());

                // A null header leaves the whole header untouched, but the broadcast below is
                // still sent.
                if (liveMatch.getHeader() != null) {
                    TeamInfo battingTeam = liveMatch.getBatTeam();
                    Innings bestScore = null;

                    if (battingTeam != null && !battingTeam.getInnings().isEmpty()) {

                        if (teamDetails != null) {
                            if (teamDetails.getTeam1() == null) {
                                // Returning here skips the scores, the status and the broadcast
                                // for this response.
                                return;
                            }
                            // The slot 1 views always show the batting team. If that team is
                            // team2, names and logos are swapped so they line up with the
                            // batting score.
                            if (teamDetails.getTeam1().getId().equals(battingTeam.getId())) {
                                tvTeam1.setText(teamDetails.getTeam1().getShortName());
                                tvTeam2.setText(teamDetails.getTeam2().getShortName());
                                Glide.with(getApplicationContext()).load(ApiUrls.teamLogoUrl.replace("ID", teamDetails.getTeam1().getId())).into(ivTeam1);
                                Glide.with(getApplicationContext()).load(ApiUrls.teamLogoUrl.replace("ID", teamDetails.getTeam2().getId())).into(ivTeam2);
                            } else {
                                tvTeam1.setText(teamDetails.getTeam2().getShortName());
                                tvTeam2.setText(teamDetails.getTeam1().getShortName());
                                Glide.with(getApplicationContext()).load(ApiUrls.teamLogoUrl.replace("ID", teamDetails.getTeam2().getId())).into(ivTeam1);
                                Glide.with(getApplicationContext()).load(ApiUrls.teamLogoUrl.replace("ID", teamDetails.getTeam1().getId())).into(ivTeam2);
                            }
                        }

                        // Use the entry with the highest innings number
                        List<Innings> scores = battingTeam.getInnings();
                        // Because the comparison is <=, a tie goes to the later entry: ids "2",
                        // "2" pick the second, and ids "1", "2" pick "2". Integer.valueOf throws
                        // NumberFormatException on a non-numeric id.
                        for (int j = 0; j < scores.size(); j++) {
                            if (bestScore == null) {
                                bestScore = scores.get(j);
                            } else if (Integer.valueOf(bestScore.getInningsId()) <= Integer.valueOf(scores.get(j).getInningsId())) {
                                bestScore = scores.get(j);
                            }
                        }

                        // These are written under both names. LiveScoreActivity spells the over
                        // fields team1Overs and team2Overs.
                        team1Score = LiveScoreActivity.team1Score = bestScore.getScore();
                        team1Over = LiveScoreActivity.team1Overs = bestScore.getRoundedOvers();

                        // For example, score 145 with 3 wickets shows "145 / 3", and overs 18.2
                        // show "( 18.2 )".
                        tvTeam1Score.setText(String.format("%s / %s", team1Score, bestScore.getWickets()));
                        tvTeam1Over.setText(String.format("( %s )", team1Over));

                        tvTeam1Crr.setVisibility(View.VISIBLE);
                        // CRR appears only once the batting team has an innings and stays visible
                        // afterwards.
                        tvTeam1Crr.setText(String.format("CRR : %s", liveMatch.getCurrentRunRate()));

                    } else {
                        // No batting team or score yet: placeholders and the intent's team names
                        // are shown, and only the team 1 logo is reloaded.
                        tvTeam1Score.setText("- / -");
                        tvTeam1Over.setText("( -- )");
                        tvTeam1.setText(seriesMatch.getTeam1().getShortName());
                        tvTeam2.setText(seriesMatch.getTeam2().getShortName());
                        Glide.with(getApplicationContext()).load(ApiUrls.teamLogoUrl.replace("ID", seriesMatch.getTeam1().getId())).into(ivTeam1);
                    }

                    TeamInfo bowlingTeam = liveMatch.getBowTeam();
                    if (bowlingTeam != null) {
                        List<Innings> scores = bowlingTeam.getInnings();
                        // bestScore is reset so that the batting team's pick is not reused for the
                        // bowling team.
                        bestScore = null;
                        // The bowling team's score is shown only when both innings lists have the
                        // same length. For example, 2 batting entries and 1 bowling entry leave
                        // the team 2 score untouched.
                        if (battingTeam != null && battingTeam.getInnings().size() == scores.size() && !scores.isEmpty()) {
                            // Uses the same tie rule as the batting loop: the last entry with the
                            // highest innings id wins.
                            for (int j = 0; j < scores.size(); j++) {
                                if (bestScore == null) {
                                    bestScore = scores.get(j);
                                } else if (Integer.valueOf(bestScore.getInningsId()) <= Integer.valueOf(scores.get(j).getInningsId())) {
                                    bestScore = scores.get(j);
                                }
                            }
                            // Slot 2 always holds the bowling team's score, which matches the name
                            // swap done for slot 1.
                            team2Score = LiveScoreActivity.team2Score = bestScore.getScore();
                            team2Over = LiveScoreActivity.team2Overs = bestScore.getRoundedOvers();

                            tvTeam2Score.setText(String.format("%s / %s", team2Score, bestScore.getWickets()));
                            tvTeam2Over.setText(String.format("( %s )", team2Over));
                        }
                    }

                    // A null status leaves the previous text and visibility in place. An empty
                    // status hides the view.
                    if (liveMatch.getHeader().getStatus() != null) {
                        String matchStatus = liveMatch.getHeader().getStatus();
                        tvMatchStatus.setSingleLine(true);
                        tvMatchStatus.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                        tvMatchStatus.setSelected(true);
                        tvMatchStatus.setVisibility(TextUtils.isEmpty(matchStatus) ? View.GONE : View.VISIBLE);
                        tvMatchStatus.setText(matchStatus);
                    }
                }
                // Sent with Context.sendBroadcast after the header updates, so receivers
                // registered for this action can re-read the statics.
                sendBroadcast(infoIntent);
            }

            @Override
            public void onResult(NetworkResponse error) {
                // Each failed fetch shows this toast, so while offline it repeats once per refresh
                // interval.
                Toast.makeText(LiveScroreActivity.this, "Make sure Internet is On!", Toast.LENGTH_SHORT).show();
            }
        });
        // This reads the CRR view's visibility as it stands when the call returns. Nothing here
        // hides that view once shown, so after the first batting score this stays true.
        crrVisible = tvTeam1Crr.getVisibility() == View.VISIBLE;
    }

    @Override
    protected void onPause() {
        // Only the network call is skipped while paused; the refresh loop keeps running.
        isPaused = true;
        super.onPause();
    }

    @Override
    protected void onResume() {
        isPaused = false;
        super.onResume();
    }

    @Override
    public void retry() {
        fetchCommentary();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the context so ViewPump can apply its fonts to this activity's views.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onDestroy() {
        // These tags must match the ones passed to CricketUtils.requestJson in the fetch methods.
        ApiUrls.getInstance().cancelPendingRequests("teamName");
        ApiUrls.getInstance().cancelPendingRequests("matchOver");
        ApiUrls.getInstance().cancelPendingRequests("matchCommentary");
        // Stops the refresh loop. Otherwise the handler would keep reposting the task after the
        // activity is gone.
        handler.removeCallbacks(refreshTask);
        super.onDestroy();
    }

    /**
     * Takes a View so it can serve as a click handler. It routes to the same confirmation as the
     * system back key.
     */
    public void onBack(View view) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // The screen closes only from the dialog's completion callback. If the dialog is not
        // completed, the activity stays and keeps refreshing.
        DialogUtils.showConfirmDialog(LiveScroreActivity.this, false, new SimpleCallback() {
            @Override
            public void onComplete() {

                if (LiveScroreActivity.this.handler != null) {
                    // The loop is stopped before the shared state is cleared, so a refresh cannot
                    // refill the statics after they are nulled.
                    LiveScroreActivity.this.handler.removeCallbacks(LiveScroreActivity.this.refreshTask);
                }
                // The shared list is emptied in place, so anything holding a reference to it also
                // sees it empty.
                commentaryLines.clear();
                LiveScoreActivity.commentary = null;
                liveMatch = LiveScoreActivity.liveMatch = null;
                team1Score = LiveScoreActivity.team1Score = null;
                team1Over = LiveScoreActivity.team1Overs = null;
                team2Score = LiveScoreActivity.team2Score = null;
                team2Over = LiveScoreActivity.team2Overs = null;
                finish();
            }
        });
    }

}
