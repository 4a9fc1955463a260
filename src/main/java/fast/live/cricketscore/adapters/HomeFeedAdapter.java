/*
 * Binds a mixed cricket feed to a RecyclerView. Each list item reports a view type;
 * onCreateViewHolder inflates the matching layout and holder, and onBindViewHolder casts both back
 * and fills them with match, player, ranking, table, banner or ad data. Most row clicks hand a
 * navigation lambda to AdsManager's showInterstitial, leading to a series, live score, player or
 * team screen. Native ad rows are filled only when attached, from Google or Facebook, with a
 * fallback to the other network chosen by MainActivity's app config. Highlight sections nest
 * another instance of this adapter in a horizontal, snapping strip that can scroll itself on a
 * Handler timer.
 */
package fast.live.cricketscore.adapters;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import de.hdodenhof.circleimageview.CircleImageView;

import fast.live.cricketscore.LiveScoreActivity;
import fast.live.cricketscore.MainActivity;
import fast.live.cricketscore.PlayerActivity;
import fast.live.cricketscore.R;
import fast.live.cricketscore.SeriesActivity;
import fast.live.cricketscore.TeamActivity;
import fast.live.cricketscore.api.ApiUrls;
import fast.live.cricketscore.fragments.LiveMatchesFragment;
import fast.live.cricketscore.fragments.PointTableFragment;
import fast.live.cricketscore.listeners.ClickListener;
import fast.live.cricketscore.model.Innings;
import fast.live.cricketscore.model.Match;
import fast.live.cricketscore.model.MatchHeader;
import fast.live.cricketscore.model.Player;
import fast.live.cricketscore.model.Team;
import fast.live.cricketscore.model.TeamInfo;
import fast.live.cricketscore.model.Venue;
import fast.live.cricketscore.model.ViewItem;
import fast.live.cricketscore.model.schedule.Fixture;
import fast.live.cricketscore.model.items.AdItem;
import fast.live.cricketscore.model.items.BannerItem;
import fast.live.cricketscore.model.items.CompactMatchItem;
import fast.live.cricketscore.model.items.DateHeader;
import fast.live.cricketscore.model.items.GroupedMatchItem;
import fast.live.cricketscore.model.items.MatchItem;
import fast.live.cricketscore.model.items.RankingHeader;
import fast.live.cricketscore.model.items.SeriesHeaderItem;
import fast.live.cricketscore.model.ranking.PlayerRankEntry;
import fast.live.cricketscore.model.ranking.TeamRankEntry;
import fast.live.cricketscore.model.sections.MatchSection;
import fast.live.cricketscore.models.player.PlayerEntry;
import fast.live.cricketscore.models.player.PlayerStats;
import fast.live.cricketscore.utilities.AdsManager;
import fast.live.cricketscore.utilities.AppSettings;
import fast.live.cricketscore.utilities.CricketUtils;
import fast.live.cricketscore.utilities.DebugLog;
import fast.live.cricketscore.utilities.DotsIndicatorDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * View types shared by both switches: 0 date header, 1 grouped live fixture, 2 compact series
 * match, 3 player, 4 venue, 5 series match, 6 series header, 7 ranked player, 8 and 10 ranking
 * headers, 9 ranked team, 11 career, 12 lazily loaded native ad, 13 and 14 point-table rows, 15
 * highlights section, 16 highlight card, 17 Google ad, 18 Facebook ad, 19 promotion banner.
 */
public class HomeFeedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used for inflating, Glide loads, intents and dp conversions; nested highlight adapters
     * receive the same activity.
     */
    final Activity activity;
    /**
     * Stored as the caller's list, not a copy, so changes made to it by the caller need a notify
     * call on this adapter. Each element's getViewType picks both its row type and the class it is
     * cast to when bound.
     */
    private final List<ViewItem> items;
    /**
     * AppSettings singleton supplying the Facebook ad unit id, the saved series and the slider
     * flag.
     */
    final AppSettings prefs;

    public HomeFeedAdapter(Activity activity, List<ViewItem> items) {
        this.activity = activity;
        this.items = items;
        this.prefs = AppSettings.getInstance();
    }

    /** Opens PlayerActivity with the given extras (after optional interstitial). */
    private void openPlayer(Bundle b) {
        Intent intent = new Intent(activity, PlayerActivity.class);
        intent.putExtras(b);
        activity.startActivity(intent);
    }

    /** Opens TeamActivity for point table (after optional interstitial). */
    private void openTeam(Player p) {
        Intent intent = new Intent(activity, TeamActivity.class);
        // This is the only intent built in this class that sets a flag.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The Player carries only the team name and the team url built in onTeamRowClick.
        intent.putExtra("data", p);
        activity.startActivity(intent);
    }

    /** Opens SeriesActivity for a match's series. */
    private void openSeries(Match m) {
        Intent intent = new Intent(activity, SeriesActivity.class);
        intent.putExtra("seriesID", m.getSeriesId());
        intent.putExtra("seriesName", m.getSeriesName());
        // The category extra is the match's extra info text.
        intent.putExtra("category", m.getExtraInfo());
        activity.startActivity(intent);
    }

    /** Opens SeriesActivity for a match's series and starts on the Points tab. */
    private void openSeriesWithPoints(Match m) {
        Intent intent = new Intent(activity, SeriesActivity.class);
        intent.putExtra("seriesID", m.getSeriesId());
        intent.putExtra("seriesName", m.getSeriesName());
        intent.putExtra("category", m.getExtraInfo());
        // isPt is the only extra that differs from openSeries.
        intent.putExtra("isPt", true);
        activity.startActivity(intent);
    }

    /** Opens SeriesActivity for a live fixture's series. */
    private void openSeriesFromMatch(Fixture match) {
        Intent intent = new Intent(activity, SeriesActivity.class);
        // Series id and name come from the fixture's nested series object, while the category is
        // the fixture's own.
        intent.putExtra("seriesID", match.getSeries().getId());
        intent.putExtra("seriesName", match.getSeries().getName());
        intent.putExtra("category", match.getCategory());
        activity.startActivity(intent);
    }

    /** Opens LiveScoreActivity for Match (Highlight). */
    private void openLiveScore(Match match, HighlightHolder holder) {
        Intent intent = new Intent(activity, LiveScoreActivity.class);
        intent.putExtra("data", match);
        // The flag is true when the card's status text contains "Starts"; it is read when this
        // intent is built, inside the interstitial callback.
        intent.putExtra("flag", holder.status.getText().toString().contains("Starts"));
        activity.startActivity(intent);
    }

    /** Opens LiveScoreActivity from a live fixture. */
    private void openLiveScoreFromMatch(Fixture match, String[] teams, LiveMatchHolder holder) {
        Intent intent = new Intent(activity, LiveScoreActivity.class);
        // Builds a minimal Match from the fixture: series and match ids plus two teams whose name
        // and short name are both the trimmed text found on either side of "vs" in the match info.
        Match matches = new Match();
        matches.setSeriesId(match.getSeriesId());
        matches.setMatchId(match.getMatchId());
        Player team1 = new Player();
        team1.setId(match.getTeam1Id());
        team1.setName(teams[0].trim());
        team1.setShortName(teams[0].trim());
        Player team2 = new Player();
        team2.setId(match.getTeam2Id());
        team2.setName(teams[1].trim());
        team2.setShortName(teams[1].trim());
        matches.setTeam1(team1);
        matches.setTeam2(team2);
        // True unless the status text equals "vanue" ignoring case; case 1 writes it as "Vanue : "
        // followed by the venue.
        intent.putExtra("flag", !holder.status.getText().toString().equalsIgnoreCase("vanue"));
        intent.putExtra("data", matches);
        activity.startActivity(intent);
    }

    /** Opens LiveScoreActivity from Match (series live section). */
    private void openLiveScoreFromSeries(Match match, SeriesLiveCompactHolder holder) {
        Intent intent = new Intent(activity, LiveScoreActivity.class);
        intent.putExtra("data", match);
        // Same "Starts" test as openLiveScore, read from the compact row's status view.
        intent.putExtra("flag", holder.status.getText().toString().contains("Starts"));
        activity.startActivity(intent);
    }

    /** Opens PlayerActivity from a player row. */
    private void openPlayerAfterAd(Bundle extras) {
        // Same steps as openPlayer; the bundle comes from onPlayerClick.
        Intent intent = new Intent(activity, PlayerActivity.class);
        intent.putExtras(extras);
        activity.startActivity(intent);
    }

    /**
     * Every handler below except onSeriesHeaderClick and the two promote handlers passes its
     * navigation as a lambda to AdsManager's showInterstitial, with the arguments true and false.
     * The row's data is captured in the lambda when the listener is set during binding.
     */
    private void onHeaderClick(SeriesHeaderItem item, View v) {
        AdsManager.getInstance().showInterstitial(true, false, () -> openSeriesFromPromo(item));
    }

    private void onSeriesLiveClick(Match match, SeriesLiveHolder holder, View v) {
        AdsManager.getInstance().showInterstitial(true, false, () -> openLiveScoreFromRow(match, holder));
    }

    private void onPlayerRankClick(PlayerRankEntry pl, View v) {
        Bundle b = new Bundle();
        // The ranking id is numeric, so it is converted to a string, giving the same ID and NAME
        // string extras that onPlayerClick builds.
        b.putString("ID", String.valueOf(pl.getId()));
        b.putString("NAME", pl.getName());
        AdsManager.getInstance().showInterstitial(true, false, () -> openPlayer(b));
    }

    private void onTeamRowClick(Team team, View v) {
        // Team url: the series url with its SERIES_ID placeholder replaced by PointTableFragment's
        // static seriesId, then "teams/" and the team id. For example, team id 12 gives the series
        // url followed by teams/12.
        String url = ApiUrls.seriesUrl.replace("SERIES_ID", PointTableFragment.seriesId)
                + "teams/" + team.getId();
        Player pl = new Player();
        pl.setName(team.getName());
        pl.setUrl(url);
        AdsManager.getInstance().showInterstitial(true, false, () -> openTeam(pl));
    }

    /**
     * Unlike the other match handlers, this opens SeriesActivity at once, with no interstitial and
     * an empty category.
     */
    private void onSeriesHeaderClick(MatchSection item, View v) {
        Intent intent = new Intent(activity, SeriesActivity.class);
        intent.putExtra("seriesID", item.getSeriesId());
        intent.putExtra("seriesName", item.getTitle());
        intent.putExtra("category", "");
        activity.startActivity(intent);
    }

    private void onSeriesRowClick(Match m, View v) {
        AdsManager.getInstance().showInterstitial(true, false, () -> openSeries(m));
    }

    private void onSeriesPointsClick(Match m, View v) {
        AdsManager.getInstance().showInterstitial(true, false, () -> openSeriesWithPoints(m));
    }

    private void onHighlightClick(Match match, HighlightHolder holder, View v) {
        AdsManager.getInstance().showInterstitial(true, false, () -> openLiveScore(match, holder));
    }

    private void onPromoteClick(BannerItem item, View v) {
        // The whole banner row and its action button both open the banner link through
        // CricketUtils.openAppPage, without an interstitial.
        CricketUtils.openAppPage(activity, item.getLink());
    }

    private void onPromoteActionClick(BannerItem item, View v) {
        CricketUtils.openAppPage(activity, item.getLink());
    }

    private void onMatchClick(Fixture m, View v) {
        AdsManager.getInstance().showInterstitial(true, false, () -> openSeriesFromMatch(m));
    }

    private void onMatchScoreClick(Fixture m, String[] teams, LiveMatchHolder holder, View v) {
        AdsManager.getInstance().showInterstitial(true, false, () -> openLiveScoreFromMatch(m, teams, holder));
    }

    private void onCompactLiveClick(Match match, SeriesLiveCompactHolder holder, View v) {
        AdsManager.getInstance().showInterstitial(true, false, () -> openLiveScoreFromSeries(match, holder));
    }

    private void onPlayerClick(Player player, View v) {
        Bundle b = new Bundle();
        b.putString("ID", player.getId());
        b.putString("NAME", player.getName());
        AdsManager.getInstance().showInterstitial(true, false, () -> openPlayerAfterAd(b));
    }

    /**
     * Returns one string per innings: earlier innings as the bare score, the last as "score /
     * wickets". It also writes the last innings' rounded overs plus " Overs" into tv. For example,
     * 250 all out then 120 for 3 give ["250", "120 / 3"], which callers join as "250 & 120 / 3".
     * An empty list skips the loop, leaving tv unchanged and returning an empty list.
     */
    private List<String> formatOversText(List<Innings> data, TextView tv) {
        List<String> innings = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            Innings inning = data.get(i);
            // Reset on every pass; the last pass always handles the last innings and overwrites
            // it, so tv ends with that innings' overs.
            tv.setText("-- Overs");
            switch (data.size()) {
                // Never reached inside the loop, since entering it needs a non-empty list.
                case 0:
                    break;
                case 1:
                    innings.add(inning.getScore() + " / " + inning.getWickets());
                    tv.setText(inning.getRoundedOvers() + " Overs");
                    break;
                default:
                    if (i == data.size() - 1) {
                        innings.add(inning.getScore() + " / " + inning.getWickets());
                        tv.setText(inning.getRoundedOvers() + " Overs");
                    } else
                        innings.add(inning.getScore());
                    break;
            }
        }
        return innings;
    }

    /**
     * Same rule as formatOversText, but with the overs inline and no view written. Only the last
     * innings gets "score-wickets (overs)"; earlier ones get the bare score. For example, 250 then
     * 120 for 3 in R overs give ["250", "120-3 (R)"], joined by callers as "250 & 120-3 (R)". An
     * empty list gives an empty list, so the joined text is empty.
     */
    private List<String> formatScores(List<Innings> data) {
        List<String> innings = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            Innings inning = data.get(i);
            switch (data.size()) {
                case 0:
                    break;
                case 1:
                    innings.add(inning.getScore() + "-" + inning.getWickets() + " (" + inning.getRoundedOvers() + ")");
                    break;
                default:
                    if (i == data.size() - 1)
                        innings.add(inning.getScore() + "-" + inning.getWickets() + " (" + inning.getRoundedOvers() + ")");
                    else
                        innings.add(inning.getScore());
                    break;
            }
        }
        return innings;
    }

    /** Opens SeriesActivity for a series header row. */
    private void openSeriesFromPromo(SeriesHeaderItem item) {
        // Reached from onHeaderClick through the interstitial callback; the extras come from the
        // header item itself.
        Intent intent = new Intent(activity, SeriesActivity.class);
        intent.putExtra("seriesID", item.getSeriesId());
        intent.putExtra("seriesName", item.getSeriesName());
        intent.putExtra("category", item.getCategory());
        activity.startActivity(intent);
    }

    /** Opens LiveScoreActivity from Match (series live row). */
    private void openLiveScoreFromRow(Match match, SeriesLiveHolder holder) {
        Intent intent = new Intent(activity, LiveScoreActivity.class);
        intent.putExtra("data", match);
        // Same "Starts" test against the series row's status text.
        intent.putExtra("flag", holder.status.getText().toString().contains("Starts"));
        activity.startActivity(intent);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The item decides its own type. The number must match a case in onCreateViewHolder and
        // onBindViewHolder, or both throw IllegalStateException.
        return items.get(position).getViewType();
    }

    /**
     * Each case casts the item and the holder to the classes that onCreateViewHolder pairs with
     * that type. An item whose class doesn't fit its reported type fails with ClassCastException.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        switch (getItemViewType(position)) {
            case 0: {
                DateHeader dh = (DateHeader) items.get(position);
                DateHeaderHolder sectionHeaderHolder = (DateHeaderHolder) viewHolder;
                sectionHeaderHolder.dateText.setText(dh.getDate());
                break;
            }

            case 1: {
                Fixture match = ((GroupedMatchItem) items.get(position)).getFixture();
                LiveMatchHolder liveHolder = (LiveMatchHolder) viewHolder;
                liveHolder.seriesName.setText(match.getSeries().getName());
                // Logo url uses the default team-logo template when the series id equals
                // CricketUtils.defaultSeries ignoring case, and the regular template otherwise,
                // with ID replaced by the team id. Cases 2, 5 and 16 pick logos the same way.
                Glide.with(activity)
                        .load((match.getSeriesId().equalsIgnoreCase(CricketUtils.defaultSeries) ? ApiUrls.defaultTeamLogoUrl
                                : ApiUrls.teamLogoUrl).replace("ID", match.getTeam1Id()))
                        .into(liveHolder.team1Logo);
                Glide.with(activity)
                        .load((match.getSeriesId().equalsIgnoreCase(CricketUtils.defaultSeries) ? ApiUrls.defaultTeamLogoUrl
                                : ApiUrls.teamLogoUrl).replace("ID", match.getTeam2Id()))
                        .into(liveHolder.team2Logo);
                // Match info is read as "<team1> vs <team2>, <description>". For example, "India
                // vs Australia, 1st Test" gives India, Australia and "1st Test". Without a comma
                // or a "vs", the array indexing below throws ArrayIndexOutOfBoundsException.
                String[] teams = match.getMatchInfo().split(",");
                String[] teamsx = teams[0].split("vs");
                liveHolder.team1Name.setText(teamsx[0].trim());
                liveHolder.team2Name.setText(teamsx[1].trim());
                liveHolder.description.setText(teams[1].trim());

                // The status slot shows the venue here, and openLiveScoreFromMatch later compares
                // this text to set its flag.
                liveHolder.status.setText(String.format("Vanue : %s", match.getVenue()));

                liveHolder.category.setText(match.getCategory());

                // The series header opens the series; the rest of the row opens live score with
                // the split team names.
                liveHolder.headerLayout.setOnClickListener(v -> onMatchClick(match, v));
                liveHolder.itemView.setOnClickListener(v -> onMatchScoreClick(match, teamsx, liveHolder, v));
                break;
            }

            case 2: {
                Match matchCompact = ((CompactMatchItem) items.get(position)).getMatch();
                SeriesLiveCompactHolder compactHolder = (SeriesLiveCompactHolder) viewHolder;

                MatchHeader matchHeaderCompact = matchCompact.getHeader();

                compactHolder.description.setText(matchHeaderCompact.getMatchDesc());

                Player team1Compact = matchCompact.getTeam1();
                Glide.with(activity)
                        .load((matchCompact.getSeriesId().equalsIgnoreCase(CricketUtils.defaultSeries)
                                ? ApiUrls.defaultTeamLogoUrl
                                : ApiUrls.teamLogoUrl).replace("ID", team1Compact.getId()))
                        .into(compactHolder.team1Logo);
                compactHolder.team1Name.setText(team1Compact.getName());

                TeamInfo compactBat = matchCompact.getBatTeam();
                if (compactBat != null) {
                    // As in type 5, the batting score goes to team1's slot when the batting side is
                    // team1 by id, otherwise to team2's slot.
                    if (compactBat.getId().equals(team1Compact.getId())) {
                        List<Innings> innings = compactBat.getInnings();
                        compactHolder.team1Score.setText(TextUtils.join(" & ", formatScores(innings)));
                    } else {
                        List<Innings> innings = compactBat.getInnings();
                        compactHolder.team2Score.setText(TextUtils.join(" & ", formatScores(innings)));
                    }
                } else {
                    compactHolder.team1Score.setText("");
                    compactHolder.team2Score.setText("");
                }

                Player team2Compact = matchCompact.getTeam2();
                Glide.with(activity)
                        .load((matchCompact.getSeriesId().equalsIgnoreCase(CricketUtils.defaultSeries) ? ApiUrls.defaultTeamLogoUrl
                                : ApiUrls.teamLogoUrl).replace("ID", team2Compact.getId()))
                        .into(compactHolder.team2Logo);
                compactHolder.team2Name.setText(team2Compact.getName());
                TeamInfo compactBowl = matchCompact.getBowTeam();
                if (compactBowl != null) {
                    // Mirror check for the bowling team against team2's id; a mismatch puts its
                    // score in team1's slot.
                    if (compactBowl.getId().equals(team2Compact.getId())) {
                        List<Innings> innings = compactBowl.getInnings();
                        compactHolder.team2Score.setText(TextUtils.join(" & ", formatScores(innings)));
                    } else {
                        List<Innings> innings = compactBowl.getInnings();
                        compactHolder.team1Score.setText(TextUtils.join(" & ", formatScores(innings)));
                    }
                } else {
                    // Only the slot that the batting side's score did not take is cleared.
                    (compactBat != null && !compactBat.getId().equals(team1Compact.getId()) ? compactHolder.team1Score : compactHolder.team2Score).setText("");
                }

                // Status colour: text containing "won by" uses colorPrimaryDark, "drawn" or "tied"
                // uses status_drawn, and anything else uses holo red. Matching is case-sensitive.
                // The status must be non-null, because contains runs before the empty check below.
                String compactStatus = matchHeaderCompact.getStatus();
                if (compactStatus.contains("won by")) {
                    compactHolder.status.setTextColor(ContextCompat.getColor(activity, R.color.colorPrimaryDark));
                } else if (compactStatus.contains("drawn") || compactStatus.contains("tied"))
                    compactHolder.status.setTextColor(ContextCompat.getColor(activity, R.color.status_drawn));
                else
                    compactHolder.status.setTextColor(ContextCompat.getColor(activity, android.R.color.holo_red_dark));

                // With no status text the row shows the formatted start time instead. It is parsed
                // as a long from the header's start-time string, so a non-numeric value throws
                // NumberFormatException.
                if (TextUtils.isEmpty(matchHeaderCompact.getStatus())) {
                    compactHolder.status.setText(CricketUtils.formatDateTime(Long.parseLong(matchHeaderCompact.getStartTime())));
                } else
                    compactHolder.status.setText(matchHeaderCompact.getStatus());
                // Category shows the venue location up to its first comma; "Mumbai, India" gives
                // "Mumbai".
                compactHolder.category.setText(matchCompact.getVenue().getLocation().split(",")[0]);

                compactHolder.itemView.setOnClickListener(v -> onCompactLiveClick(matchCompact, compactHolder, v));
                break;
            }

            case 3: {
                Player player = (Player) items.get(position);
                PlayerHolder playerHolder = (PlayerHolder) viewHolder;
                // Player image url is the player image template with ID replaced by the player id.
                Glide.with(activity).load(ApiUrls.playerImageUrl.replace("ID", player.getId())).into(playerHolder.image);
                playerHolder.name.setText(player.getName());
                playerHolder.style.setText(player.getStyle());
                playerHolder.itemView.setOnClickListener(v -> onPlayerClick(player, v));
                break;
            }

            case 4: {
                Venue venue = (Venue) items.get(position);
                VenueHolder venueHolder = (VenueHolder) viewHolder;
                Glide.with(activity).load(venue.getImage()).into(venueHolder.image);
                venueHolder.stadiumName.setText(venue.getName());
                // Same first-comma cut as the compact match row's category.
                venueHolder.location.setText(venue.getLocation().split(",")[0]);
                break;
            }

            case 5: {
                MatchItem matchItem = (MatchItem) items.get(position);
                SeriesLiveHolder seriesHolder = (SeriesLiveHolder) viewHolder;
                Match match = matchItem.getMatch();

                MatchHeader matchHeader = match.getHeader();

                seriesHolder.description.setText(matchHeader.getMatchDesc());

                Player team1 = match.getTeam1();
                Glide.with(activity)
                        .load((match.getSeriesId().equalsIgnoreCase(CricketUtils.defaultSeries) ? ApiUrls.defaultTeamLogoUrl
                                : ApiUrls.teamLogoUrl).replace("ID", team1.getId()))
                        .into(seriesHolder.team1Logo);
                seriesHolder.team1Name.setText(team1.getName());
                // Same slot rule as type 2. The batting team's innings go to team1Score when its
                // id equals team1's, else to team2Score; the bowling team is checked the same way
                // against team2. For example, with team1 A, team2 B, batting B and bowling A,
                // team2Score gets B's innings and team1Score gets A's. With no bowling team,
                // team1Score is cleared. Each score view written is also tagged with team1's or
                // team2's id from the branch taken.
                TeamInfo team1Info = match.getBatTeam();
                if (team1Info != null) {
                    if (team1.getId().equals(team1Info.getId())) {
                        List<Innings> data = team1Info.getInnings();
                        seriesHolder.team1Score.setTag(team1.getId());
                        seriesHolder.team1Score.setText(TextUtils.join(" & ", formatScores(data)));
                    } else {
                        List<Innings> data = team1Info.getInnings();
                        seriesHolder.team2Score.setTag(team1.getId());
                        seriesHolder.team2Score.setText(TextUtils.join(" & ", formatScores(data)));
                    }
                } else {
                    seriesHolder.team1Score.setText("");
                    seriesHolder.team2Score.setText("");
                }

                Player team2 = match.getTeam2();
                Glide.with(activity)
                        .load((match.getSeriesId().equalsIgnoreCase(CricketUtils.defaultSeries) ? ApiUrls.defaultTeamLogoUrl
                                : ApiUrls.teamLogoUrl).replace("ID", team2.getId()))
                        .into(seriesHolder.team2Logo);
                seriesHolder.team2Name.setText(team2.getName());
                TeamInfo team2Info = match.getBowTeam();
                if (team2Info != null) {
                    if (team2.getId().equals(team2Info.getId())) {
                        List<Innings> data = team2Info.getInnings();
                        seriesHolder.team2Score.setTag(team2.getId());
                        seriesHolder.team2Score.setText(TextUtils.join(" & ", formatScores(data)));
                    } else {
                        List<Innings> data = team2Info.getInnings();
                        seriesHolder.team1Score.setTag(team2.getId());
                        seriesHolder.team1Score.setText(TextUtils.join(" & ", formatScores(data)));
                    }
                } else {
                    // Only the slot that the batting side's score did not take is cleared.
                    (team1Info != null && !team1.getId().equals(team1Info.getId()) ? seriesHolder.team1Score : seriesHolder.team2Score).setText("");
                }

                String status = matchHeader.getStatus();
                if (status.contains("won by")) {
                    seriesHolder.status.setTextColor(ContextCompat.getColor(activity, R.color.colorPrimaryDark));
                } else if (status.contains("drawn") || status.contains("tied"))
                    seriesHolder.status.setTextColor(ContextCompat.getColor(activity, R.color.status_drawn));
                else
                    seriesHolder.status.setTextColor(ContextCompat.getColor(activity, android.R.color.holo_red_dark));

                if (TextUtils.isEmpty(matchHeader.getStatus())) {
                    seriesHolder.status.setText(CricketUtils.formatDateTime(Long.parseLong(matchHeader.getStartTime())));
                } else
                    seriesHolder.status.setText(matchHeader.getStatus());
                // Category here is the match's extra info, where type 2 shows the venue location.
                seriesHolder.category.setText(match.getExtraInfo());

                seriesHolder.itemView.setOnClickListener(v -> onSeriesLiveClick(match, seriesHolder, v));
                break;
            }

            case 6: {
                SeriesHeaderItem seriesHeader = (SeriesHeaderItem) items.get(position);
                SeriesHeaderHolder myHolder = (SeriesHeaderHolder) viewHolder;
                myHolder.name.setText(seriesHeader.getSeriesName());
                // The click is set on the card view, not on the whole row.
                myHolder.card.setOnClickListener(v -> onHeaderClick(seriesHeader, v));
                break;
            }

            case 7: {
                PlayerRankEntry rankingEntry = (PlayerRankEntry) items.get(position);
                RankPlayerHolder rankPlayerHolder = (RankPlayerHolder) viewHolder;
                // Rank and points are numbers, so they go through String.valueOf; setText with a
                // plain int would be read as a string resource id.
                rankPlayerHolder.rank.setText(String.valueOf(rankingEntry.getRank()));
                Glide.with(activity).load(ApiUrls.playerImageUrl.replace("ID", String.valueOf(rankingEntry.getId()))).into(rankPlayerHolder.image);
                rankPlayerHolder.playerName.setText(rankingEntry.getName());
                rankPlayerHolder.teamName.setText(rankingEntry.getTeamName());
                rankPlayerHolder.points.setText(String.valueOf(rankingEntry.getPoints()));
                rankPlayerHolder.itemView.setOnClickListener(v -> onPlayerRankClick(rankingEntry, v));
                break;
            }

            // Types 8, 10 and 13 show their inflated layouts as they are; nothing is bound.
            case 8:
            case 10:
            case 13:
                break;

            case 9: {
                TeamRankEntry rankTeamEntry = (TeamRankEntry) items.get(position);
                RankTeamHolder rankTeamHolder = (RankTeamHolder) viewHolder;
                rankTeamHolder.rank.setText(String.valueOf(rankTeamEntry.getRank()));
                // The logo uses the entry's image value, not an id, in the team-logo template.
                Glide.with(activity).load(ApiUrls.teamLogoUrl
                        .replace("ID", rankTeamEntry.getImage()))
                        .into(rankTeamHolder.image);
                rankTeamHolder.playerName.setText(rankTeamEntry.getName());
                // A match count of 40 shows "Matches : 40".
                rankTeamHolder.matchCount.setText(String.format("Matches : %s", rankTeamEntry.getMatchCount()));
                rankTeamHolder.rating.setText(rankTeamEntry.getRating());
                rankTeamHolder.points.setText(rankTeamEntry.getPoints());
                break;
            }

            case 11: {
                PlayerEntry pi = (PlayerEntry) items.get(position);
                CareerHolder careerHolder = (CareerHolder) viewHolder;
                // A missing debut or last-played record shows "--" in place of "at venue, city".
                careerHolder.header.setText(pi.getFormat());
                PlayerStats debut = pi.getDebut();
                careerHolder.careerText.setText(debut == null ? "--" : "at " + debut.getVenue() + ", " + debut.getCity());
                PlayerStats lastPlayed = pi.getLastPlayed();
                careerHolder.lastPlayed.setText(lastPlayed != null ? "at " + lastPlayed.getVenue() + ", " + lastPlayed.getCity() : "--");
                break;
            }

            // Native ad rows bind nothing here; onViewAttachedToWindow fills their container.
            case 12: {
                break;
            }

            case 14: {
                PointTableHolder pointTableHolder = (PointTableHolder) viewHolder;
                Team team = (Team) items.get(position);
                // Team names are drawn in colorPrimary and are the only clickable part of the row,
                // opening the team page.
                pointTableHolder.teamName.setTextColor(activity.getResources().getColor(R.color.colorPrimary));
                pointTableHolder.teamName.setText(team.getName());
                pointTableHolder.played.setText(team.getPlayed());
                pointTableHolder.played.setTypeface(pointTableHolder.played.getTypeface(), Typeface.BOLD);
                pointTableHolder.won.setText(team.getWins());
                pointTableHolder.lost.setText(team.getLosses());
                pointTableHolder.noResult.setText(team.getNoResult());
                pointTableHolder.points.setText(team.getPoints());
                pointTableHolder.netRunRate.setText(team.getNetRunRate());
                pointTableHolder.teamName.setOnClickListener(v -> onTeamRowClick(team, v));

                // Each bound row gets a white background and a fixed height of 100 raw pixels, not
                // dp; type 13 rows keep the layout's own height.
                pointTableHolder.itemView.setBackgroundColor(Color.WHITE);
                pointTableHolder.itemView.getLayoutParams().height = 100;
                break;
            }

            case 15: {
                HighlightsSectionHolder highlightsSectionHolder = (HighlightsSectionHolder) viewHolder;
                MatchSection section = (MatchSection) items.get(position);
                List<Match> data = section.getMatches();
                // This list is also the nested adapter's list. It is cleared and refilled here,
                // then notifyDataSetChanged redraws the strip. Each match becomes a RankingHeader
                // of type 16, shown as a highlight card.
                highlightsSectionHolder.items.clear();

                String highlightTitle = section.getTitle();

                highlightsSectionHolder.title.setText(highlightTitle);
                // A title containing "international" cancels pending auto-scroll runs on this
                // holder's handler until the strip is attached again. The handler is null when the
                // holder was built without an app config.
                if (highlightTitle.toLowerCase().contains("international")) {
                    if (highlightsSectionHolder.handler != null) {
                        highlightsSectionHolder.handler.removeCallbacksAndMessages(null);
                    }
                }

                // The "more" link shows only when the section has a series id, but its click
                // listener is set in both cases.
                if (section.getSeriesId() != null) {
                    highlightsSectionHolder.titleMore.setVisibility(View.VISIBLE);
                } else {
                    highlightsSectionHolder.titleMore.setVisibility(View.GONE);
                }
                highlightsSectionHolder.titleMore.setOnClickListener(v -> onSeriesHeaderClick(section, v));

                for (Match match : data)
                    highlightsSectionHolder.items.add(new RankingHeader(16, match));

                // An empty match list hides the whole container.
                if (highlightsSectionHolder.items.isEmpty()) {
                    highlightsSectionHolder.container.setVisibility(View.GONE);
                } else {
                    highlightsSectionHolder.container.setVisibility(View.VISIBLE);
                }

                highlightsSectionHolder.adapter.notifyDataSetChanged();
                break;
            }

            case 16: {
                HighlightHolder highlightHolder = (HighlightHolder) viewHolder;
                Match match = ((RankingHeader) items.get(position)).getMatch();
                String highlightTitle = match.getExtraInfo().toLowerCase();

                // Card width depends on the live list's size when that list is non-empty and the
                // saved series equals this match's series; otherwise it depends on the
                // international list's size. A size of exactly one fills the screen less 10 dp;
                // any other size, zero included, leaves 50 dp beside the card.
                if (!LiveMatchesFragment.liveMatches.isEmpty() && prefs.getSeries().equalsIgnoreCase(match.getSeriesId())) {
                    if (LiveMatchesFragment.liveMatches.size() == 1) {
                        highlightHolder.itemView.getLayoutParams().width = activity.getWindowManager().getDefaultDisplay().getWidth()
                                - CricketUtils.dpToPixels(10, activity);
                    } else
                        highlightHolder.itemView.getLayoutParams().width = activity.getWindowManager().getDefaultDisplay().getWidth()
                                - CricketUtils.convertDpToPx(activity, 50);
                } else {
                    if (LiveMatchesFragment.internationalMatches.size() == 1) {
                        highlightHolder.itemView.getLayoutParams().width = activity.getWindowManager().getDefaultDisplay().getWidth()
                                - CricketUtils.dpToPixels(10, activity);
                    } else
                        highlightHolder.itemView.getLayoutParams().width = activity.getWindowManager().getDefaultDisplay().getWidth()
                                - CricketUtils.convertDpToPx(activity, 50);
                }

                MatchHeader matchHeader = match.getHeader();
                // Match type, in upper case, is the card label.
                highlightHolder.matchLabel.setText(matchHeader.getType().toUpperCase());

                // The lower-cased state title picks the small status label. "preview" shows the
                // day label for the start time; a title containing progress, toss, stump, break or
                // tea shows "Live"; anything else shows "Highlight".
                String stateTitle = matchHeader.getStateTitle().toLowerCase();
                String ms;
                if (stateTitle.equalsIgnoreCase("preview")) {
                    ms = CricketUtils.getDayLabel(Long.parseLong(matchHeader.getStartTime()));
                } else if (stateTitle.contains("progress") || stateTitle.contains("toss") || stateTitle.contains("stump") ||
                        stateTitle.contains("break") || stateTitle.contains("tea")) {
                    ms = "Live";
                } else {
                    ms = "Highlight";
                }

                highlightHolder.matchStatus.setText(ms);
                highlightHolder.seriesName.setText(match.getSeriesName());
                highlightHolder.description.setText(matchHeader.getMatchDesc());

                Player team1 = match.getTeam1();
                // Logos are loaded only while the activity is not finishing.
                if (activity != null && !activity.isFinishing()) {
                    Glide.with(activity)
                            .load((match.getSeriesId().equalsIgnoreCase(CricketUtils.defaultSeries) ? ApiUrls.defaultTeamLogoUrl
                                    : ApiUrls.teamLogoUrl).replace("ID", team1.getId()))
                            .into(highlightHolder.team1Logo);
                }
                // Highlight cards show short names, unlike the other match rows.
                highlightHolder.team1Name.setText(team1.getShortName());
                TeamInfo team1Info = match.getBatTeam();
                // Same slot rule as the other match rows, but scores use formatOversText, which
                // also writes the overs view next to whichever slot receives the score.
                if (team1Info != null) {
                    if (team1.getId().equals(team1Info.getId())) {
                        List<Innings> innings = team1Info.getInnings();
                        highlightHolder.team1Score.setTag(team1.getId());
                        highlightHolder.team1Score.setText(TextUtils.join(" & ", formatOversText(innings, highlightHolder.team1Over)));
                    } else {
                        List<Innings> innings = team1Info.getInnings();
                        highlightHolder.team2Score.setTag(team1.getId());
                        highlightHolder.team2Score.setText(TextUtils.join(" & ", formatOversText(innings, highlightHolder.team2Over)));
                    }
                } else {
                    // With no batting team, both sides show the "-- / -" placeholder.
                    highlightHolder.team1Score.setText("-- / -");
                    highlightHolder.team2Score.setText("-- / -");
                }

                Player team2 = match.getTeam2();
                if (activity != null && !activity.isFinishing()) {
                    Glide.with(activity)
                            .load((match.getSeriesId().equalsIgnoreCase(CricketUtils.defaultSeries) ?
                                    ApiUrls.defaultTeamLogoUrl : ApiUrls.teamLogoUrl).replace("ID", team2.getId()))
                            .into(highlightHolder.team2Logo);
                }
                highlightHolder.team2Name.setText(team2.getShortName());
                TeamInfo team2Info = match.getBowTeam();
                if (team2Info != null) {
                    if (team2.getId().equals(team2Info.getId())) {
                        List<Innings> innings = team2Info.getInnings();
                        highlightHolder.team2Score.setTag(team2.getId());
                        highlightHolder.team2Score.setText(TextUtils.join(" & ", formatOversText(innings, highlightHolder.team2Over)));
                    } else {
                        List<Innings> innings = team2Info.getInnings();
                        highlightHolder.team1Score.setTag(team2.getId());
                        highlightHolder.team1Score.setText(TextUtils.join(" & ", formatOversText(innings, highlightHolder.team1Over)));
                    }
                } else {
                    // Only the slot that the batting side's score did not take gets the placeholder.
                    (team1Info != null && !team1.getId().equals(team1Info.getId()) ? highlightHolder.team1Score : highlightHolder.team2Score).setText("-- / -");
                }

                // A score still empty here, such as one joined from an empty innings list, gets
                // the placeholder and "-- Overs".
                if (highlightHolder.team1Score.getText().toString().isEmpty()) {
                    highlightHolder.team1Score.setText("-- / -");
                    highlightHolder.team1Over.setText("-- Overs");
                }
                if (highlightHolder.team2Score.getText().toString().isEmpty()) {
                    highlightHolder.team2Score.setText("-- / -");
                    highlightHolder.team2Over.setText("-- Overs");
                }

                // Colours the text from its start through the first slash black; in "250 & 120 /
                // 3" that is "250 & 120 /". Every score here has a slash, since the last innings
                // always carries one and empty texts were replaced above.
                Spannable span1 = new SpannableString(highlightHolder.team1Score.getText().toString());
                span1.setSpan(new ForegroundColorSpan(Color.BLACK), 0, highlightHolder.team1Score.getText().toString().indexOf("/") + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                highlightHolder.team1Score.setText(span1);


                Spannable span2 = new SpannableString(highlightHolder.team2Score.getText().toString());
                span2.setSpan(new ForegroundColorSpan(Color.BLACK), 0, highlightHolder.team2Score.getText().toString().indexOf("/") + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                highlightHolder.team2Score.setText(span2);

                // Same status colours and empty-status fallback as the series rows.
                String status = matchHeader.getStatus();
                if (status.contains("won by")) {
                    highlightHolder.status.setTextColor(ContextCompat.getColor(activity, R.color.colorPrimaryDark));
                } else if (status.contains("drawn") || status.contains("tied"))
                    highlightHolder.status.setTextColor(ContextCompat.getColor(activity, R.color.status_drawn));
                else
                    highlightHolder.status.setTextColor(ContextCompat.getColor(activity, android.R.color.holo_red_dark));

                if (TextUtils.isEmpty(matchHeader.getStatus())) {
                    highlightHolder.status.setText(CricketUtils.formatDateTime(Long.parseLong(matchHeader.getStartTime())));
                } else
                    highlightHolder.status.setText(matchHeader.getStatus());
                highlightHolder.category.setText(match.getExtraInfo());

                // Three click targets: the score area opens the series, the label area opens the
                // series on its points tab, and the rest of the card opens live score.
                highlightHolder.scoreLayout.setOnClickListener(v -> onSeriesRowClick(match, v));
                highlightHolder.labelLayout.setOnClickListener(v -> onSeriesPointsClick(match, v));
                highlightHolder.itemView.setOnClickListener(v -> onHighlightClick(match, highlightHolder, v));
                break;
            }

            case 17: {
                GoogleAdHolder googleAdHolder = (GoogleAdHolder) viewHolder;
                // For this type, the AdItem's ad must be a UnifiedNativeAd; type 18 items carry a
                // Facebook NativeAd instead.
                UnifiedNativeAd nativeAd = (UnifiedNativeAd) ((AdItem) items.get(position)).getAd();
                DebugLog.log(nativeAd.getHeadline() + "        " + position);
                googleAdHolder.adView.setMediaView(googleAdHolder.mediaView);
                // Whenever the media view gains a child, an image child keeps its aspect ratio,
                // and the media height becomes 500 pixels for video content or wraps the content
                // otherwise.
                googleAdHolder.mediaView.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
                    @Override
                    public void onChildViewAdded(View parent, View child) {
                        if (child instanceof ImageView) {
                            ImageView imageView = (ImageView) child;
                            imageView.setAdjustViewBounds(true);
                        }
                        if (nativeAd.getVideoController().hasVideoContent()) {
                            googleAdHolder.mediaView.getLayoutParams().height = 500;
                        } else {
                            googleAdHolder.mediaView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                        }
                    }

                    @Override
                    public void onChildViewRemoved(View parent, View child) {
                    }
                });
                // Asset views are registered on the ad view first, because the texts below are
                // written through its getters.
                googleAdHolder.adView.setHeadlineView(googleAdHolder.headlineView);
                googleAdHolder.adView.setBodyView(googleAdHolder.bodyView);
                googleAdHolder.adView.setCallToActionView(googleAdHolder.actionButton);
                googleAdHolder.adView.setIconView(googleAdHolder.logoView);

                ((TextView) googleAdHolder.adView.getHeadlineView()).setText(nativeAd.getHeadline());
                ((TextView) googleAdHolder.adView.getBodyView()).setText(nativeAd.getBody());
                ((Button) googleAdHolder.adView.getCallToActionView()).setText(nativeAd.getCallToAction());

                // Visibility is set in both branches because a recycled holder may carry the
                // previous ad's state.
                if (nativeAd.getIcon() == null) {
                    googleAdHolder.adView.getIconView().setVisibility(View.GONE);
                } else {
                    ((ImageView) googleAdHolder.adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
                    googleAdHolder.adView.getIconView().setVisibility(View.VISIBLE);
                }

                // Called once every asset view is registered and filled.
                googleAdHolder.adView.setNativeAd(nativeAd);
                break;
            }

            case 18: {
                FbAdHolder fbAdHolder = (FbAdHolder) viewHolder;
                AdItem adItem = (AdItem) items.get(position);
                // Items whose ad is not a Facebook NativeAd leave the row as inflated.
                if (adItem.getAd() instanceof NativeAd) {
                    NativeAd nativeFbAd = (NativeAd) adItem.getAd();
                    // Releases the ad's previous view registration before this holder's views are
                    // registered below.
                    nativeFbAd.unregisterView();

                    // The options view replaces whatever the choices slot held, so a reused holder
                    // never shows two.
                    AdOptionsView optionsView = new AdOptionsView(activity, nativeFbAd, fbAdHolder.nativeAdLayout);
                    fbAdHolder.adChoices.removeAllViews();
                    fbAdHolder.adChoices.addView(optionsView, 0);

                    fbAdHolder.titleView.setText(nativeFbAd.getAdvertiserName());
                    fbAdHolder.bodyView.setText(nativeFbAd.getAdBodyText());
                    fbAdHolder.socialView.setText(nativeFbAd.getAdSocialContext());
                    fbAdHolder.ctaButton.setVisibility(nativeFbAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
                    fbAdHolder.ctaButton.setText(nativeFbAd.getAdCallToAction());
                    fbAdHolder.labelView.setText(nativeFbAd.getSponsoredTranslation());

                    List<View> clickableViews = new ArrayList<>();
                    clickableViews.add(fbAdHolder.titleView);
                    clickableViews.add(fbAdHolder.ctaButton);
                    clickableViews.add(fbAdHolder.mediaView);
                    // The clickable list also includes the media and icon views here; the attach
                    // path registers only the title and call-to-action.
                    clickableViews.add(fbAdHolder.iconView);
                    // Title, call-to-action, media and icon are all clickable here; the attach path
                    // registers only the title and call-to-action.
                    nativeFbAd.registerViewForInteraction(fbAdHolder.nativeAdLayout, fbAdHolder.mediaView, fbAdHolder.iconView, clickableViews);
                }
                break;
            }

            case 19: {
                PromoteHolder promoteHolder = (PromoteHolder) viewHolder;
                BannerItem banner = (BannerItem) items.get(position);
                // The banner icon is loaded from the item's image url.
                Glide.with(activity).load(banner.getImageUrl()).into(promoteHolder.icon);
                promoteHolder.title.setText(banner.getTitle());
                promoteHolder.desc.setText(banner.getDescription());
                promoteHolder.itemView.setOnClickListener(v -> onPromoteClick(banner, v));
                promoteHolder.action.setOnClickListener(v -> onPromoteActionClick(banner, v));
                break;
            }

            // A type with no case throws, matching onCreateViewHolder.
            default:
                throw new IllegalStateException("unsupported item type");
        }
    }

    /**
     * Inflates each layout with attachToRoot false, since RecyclerView attaches the row itself.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case 0: {
                View view = inflater.inflate(R.layout.view_header_date, parent, false);
                return new DateHeaderHolder(view);
            }

            case 1: {
                View liveView = inflater.inflate(R.layout.row_live, parent, false);
                return new LiveMatchHolder(liveView);
            }

            case 2: {
                // Types 2 and 5 share the row_series_live layout but use separate holder classes,
                // so they are recycled in separate pools.
                View compactSeriesLive = inflater.inflate(R.layout.row_series_live, parent, false);
                return new SeriesLiveCompactHolder(compactSeriesLive);
            }

            case 3: {
                View playerView = inflater.inflate(R.layout.row_player, parent, false);
                return new PlayerHolder(playerView);
            }

            case 4: {
                View venueView = inflater.inflate(R.layout.row_venue, parent, false);
                return new VenueHolder(venueView);
            }

            case 5: {
                View seriesLiveView = inflater.inflate(R.layout.row_series_live, parent, false);
                return new SeriesLiveHolder(seriesLiveView);
            }

            case 6: {
                View seriesHeaderView = inflater.inflate(R.layout.view_seriesheader_date, parent, false);
                return new SeriesHeaderHolder(seriesHeaderView);
            }

            case 7: {
                View rankPlayerView = inflater.inflate(R.layout.row_rank_player, parent, false);
                return new RankPlayerHolder(rankPlayerView);
            }

            case 8: {
                // Ranking header rows need no view references, so a bare HeaderHolder serves both
                // types 8 and 10.
                View rankPlayerHeaderView = inflater.inflate(R.layout.row_rank_player_header, parent, false);
                return new HeaderHolder(rankPlayerHeaderView);
            }

            case 9: {
                View rankTeamView = inflater.inflate(R.layout.row_rank_team, parent, false);
                return new RankTeamHolder(rankTeamView);
            }

            case 10: {
                View viewTeamHeader = inflater.inflate(R.layout.row_rank_team_header, parent, false);
                return new HeaderHolder(viewTeamHeader);
            }

            case 11: {
                View viewCareer = inflater.inflate(R.layout.row_career, parent, false);
                return new CareerHolder(viewCareer);
            }

            case 12: {
                // Native ad rows start with only an empty container; the ad card is built in
                // onViewAttachedToWindow.
                View nativeLayout = inflater.inflate(R.layout.row_native_ads, parent, false);
                return new NativeAdHolder(nativeLayout);
            }

            case 13: {
                // Types 13 and 14 share the point-table layout and holder; only 14 binds data.
                View pointTableView = inflater.inflate(R.layout.row_pointtable, parent, false);
                return new PointTableHolder(pointTableView);
            }

            case 14: {
                View pointTableView = inflater.inflate(R.layout.row_pointtable, parent, false);
                return new PointTableHolder(pointTableView);
            }

            case 15: {
                View highlightsSectionView = inflater.inflate(R.layout.row_highlightsholder, parent, false);
                return new HighlightsSectionHolder(highlightsSectionView);
            }

            case 16: {
                View highlightView = inflater.inflate(R.layout.row_highlights, parent, false);
                return new HighlightHolder(highlightView);
            }

            case 17: {
                View googleAds = inflater.inflate(R.layout.native_feed_ads, parent, false);
                return new GoogleAdHolder(googleAds);
            }

            case 18: {
                View fbAds = inflater.inflate(R.layout.fb_native_feed_ads, parent, false);
                return new FbAdHolder(fbAds);
            }

            case 19: {
                View promoteView = inflater.inflate(R.layout.row_promote, parent, false);
                return new PromoteHolder(promoteView);
            }

            default:
                throw new IllegalStateException("unsupported item type");
        }
    }

    /**
     * Fills a native ad row on any attach that finds its container empty. It inflates a Google
     * card and a Facebook card, styles them from the app config, shows the preferred network's
     * card with a placeholder, and requests an ad from that network. On failure it falls back to
     * the other network when the config allows. Emptying the container with clearAds makes the
     * next attach request again.
     */
    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder h) {
        super.onViewAttachedToWindow(h);
        if (h instanceof NativeAdHolder) {
            NativeAdHolder holder = (NativeAdHolder) h;
            LinearLayout container = holder.container;
            // A container that already has a child holds a card, so a re-attached row keeps its ad
            // and makes no new request.
            if (container.getChildCount() != 0) return;
            DebugLog.log("Native Request");
            LayoutInflater layoutInflater = LayoutInflater.from(activity);

            // Both cards are inflated against the container for layout params but not attached;
            // only one of them is added below.
            CardView cardView = (CardView) layoutInflater.inflate(R.layout.native_feed_ads, container, false);
            UnifiedNativeAdView adView = cardView.findViewById(R.id.unifiedNativeAdView);
            FrameLayout border = cardView.findViewById(R.id.google_border);
            MediaView mediaView = cardView.findViewById(R.id.google_mediaView);
            ImageView iconLogo = cardView.findViewById(R.id.google_adLogo);
            TextView title = cardView.findViewById(R.id.google_adHeadline);
            TextView bodyView = cardView.findViewById(R.id.google_adBody);
            Button action = cardView.findViewById(R.id.google_adAction);
            TextView placeholder = cardView.findViewById(R.id.google_placeholder);

            CardView cardView1 = (CardView) layoutInflater.inflate(R.layout.fb_native_feed_ads, container, false);
            NativeAdLayout nativeAdLayout = cardView1.findViewById(R.id.nativeAdLayout);
            FrameLayout fb_border = cardView1.findViewById(R.id.fb_border);
            com.facebook.ads.MediaView fbIconView = cardView1.findViewById(R.id.fb_adIcon);
            TextView title1 = cardView1.findViewById(R.id.fb_adsTitle);
            TextView lable1 = cardView1.findViewById(R.id.fb_adsLable);
            LinearLayout choice = cardView1.findViewById(R.id.fb_adsChoices);
            com.facebook.ads.MediaView fbMediaView = cardView1.findViewById(R.id.fb_mediaView);
            TextView social = cardView1.findViewById(R.id.fb_adsSocial);
            TextView body1 = cardView1.findViewById(R.id.fb_adsBody);
            Button action1 = cardView1.findViewById(R.id.fb_adsAction);
            TextView placeholder1 = cardView1.findViewById(R.id.fb_placement);

            // Background colours come from config strings through Color.parseColor, which throws
            // IllegalArgumentException on a string it can't parse. With borders on, both cards get
            // the border drawable, compat padding and 2 dp of padding.
            if (MainActivity.appConfig != null) {
                adView.setBackgroundColor(Color.parseColor(MainActivity.appConfig.getDefaultColor()));
                nativeAdLayout.setBackgroundColor(Color.parseColor(MainActivity.appConfig.getDefaultAdsColor()));
                boolean isBorder = MainActivity.appConfig.isBorder();
                if (isBorder) {
                    border.setBackgroundResource(R.drawable.assert_boarder);
                    fb_border.setBackgroundResource(R.drawable.assert_boarder);
                    cardView.setUseCompatPadding(true);
                    cardView1.setUseCompatPadding(true);
                    int pixels = CricketUtils.dpToPixels(2, activity);
                    border.setPadding(pixels, pixels, pixels, pixels);
                    fb_border.setPadding(pixels, pixels, pixels, pixels);
                }
            }

            // Without the config (not loaded yet) there are no ad settings, so no ad is requested.
            if (MainActivity.appConfig == null) return;
            // Both placeholders get 330 dp of height and stay visible, with the ad views hidden,
            // until an ad fills them.
            container.setVisibility(View.VISIBLE);
            placeholder.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT
                    , CricketUtils.convertDpToPx(activity, 330)));
            placeholder1.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT
                    , CricketUtils.convertDpToPx(activity, 330)));

            placeholder.setVisibility(View.VISIBLE);
            placeholder1.setVisibility(View.VISIBLE);

            adView.setVisibility(View.GONE);
            nativeAdLayout.setVisibility(View.GONE);

            // The config picks the order: Google first with a Facebook fallback, or Facebook first
            // with a Google fallback.
            if (!MainActivity.appConfig.ads.nativeSettings.facebookFirst) {
                holder.clearAds();
                // The card is added at once, so its placeholder shows while the request runs.
                container.addView(cardView);
                // The ad unit id comes from the adMob_native_feed string resource.
                AdLoader.Builder builder = new AdLoader.Builder(activity, activity.getString(R.string.adMob_native_feed));
                // On success the ad fills the Google card, then its ad view is shown and its
                // placeholder hidden.
                builder.forUnifiedNativeAd(nativeAd -> {
                    adView.setMediaView(mediaView);
                    mediaView.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
                        @Override
                        public void onChildViewAdded(View parent, View child) {
                            if (child instanceof ImageView) {
                                ImageView imageView = (ImageView) child;
                                imageView.setAdjustViewBounds(true);
                            }
                        }

                        @Override
                        public void onChildViewRemoved(View parent, View child) {
                        }
                    });
                    adView.setHeadlineView(title);
                    adView.setBodyView(bodyView);
                    adView.setCallToActionView(action);
                    adView.setIconView(iconLogo);

                    ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
                    ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
                    ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());

                    if (nativeAd.getIcon() == null) {
                        adView.getIconView().setVisibility(View.GONE);
                    } else {
                        ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
                        adView.getIconView().setVisibility(View.VISIBLE);
                    }

                    adView.setNativeAd(nativeAd);
                    adView.setVisibility(View.VISIBLE);
                    placeholder.setVisibility(View.GONE);
                });

                // The listener receives every Facebook card view, so a Google failure can load a
                // Facebook ad into this same row.
                builder.withAdListener(new GoogleFallbackAdListener(this, holder, container, cardView1, nativeAdLayout,
                                choice, title1, body1, social, action1, lable1, fbMediaView, fbIconView, placeholder1)).build()
                        .loadAd(new AdRequest.Builder().build());
            } else {
                holder.clearAds();
                // Facebook first: its card shows its placeholder while the ad loads with the
                // Facebook unit id from AppSettings.
                container.addView(cardView1);

                NativeAd ad = new NativeAd(activity, prefs.getFbNative());
                ad.buildLoadAdConfig().withAdListener(new NativeAdListener() {
                    @Override
                    public void onError(Ad ad, AdError error) {
                        // After a Facebook error, Google is tried only when native ads are enabled
                        // and adMobFallback is set; otherwise the row is emptied.
                        if (MainActivity.appConfig.ads.nativeSettings.enabled && MainActivity.appConfig.ads.nativeSettings.adMobFallback) {
                            AdLoader.Builder builder = new AdLoader.Builder(activity, activity.getString(R.string.adMob_native_feed));
                            builder.forUnifiedNativeAd(nativeAd -> {
                                // Removes the Facebook card so the Google card becomes the only
                                // child.
                                holder.clearAds();
                                container.addView(cardView);
                                adView.setMediaView(mediaView);
                                mediaView.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
                                    @Override
                                    public void onChildViewAdded(View parent, View child) {
                                        if (child instanceof ImageView) {
                                            ImageView imageView = (ImageView) child;
                                            imageView.setAdjustViewBounds(true);
                                        }
                                    }

                                    @Override
                                    public void onChildViewRemoved(View parent, View child) {
                                    }
                                });
                                adView.setHeadlineView(title);
                                adView.setBodyView(bodyView);
                                adView.setCallToActionView(action);
                                adView.setIconView(iconLogo);

                                ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
                                ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
                                ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());

                                if (nativeAd.getIcon() == null) {
                                    adView.getIconView().setVisibility(View.GONE);
                                } else {
                                    ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
                                    adView.getIconView().setVisibility(View.VISIBLE);
                                }
                                adView.setNativeAd(nativeAd);
                                adView.setVisibility(View.VISIBLE);
                                placeholder.setVisibility(View.GONE);
                            });
                            builder.withAdListener(new AdListener() {
                                        @Override
                                        public void onAdFailedToLoad(int i) {
                                            super.onAdFailedToLoad(i);
                                            // A second failure empties the row, so the next attach
                                            // starts over with Facebook.
                                            holder.clearAds();
                                        }
                                    }).build()
                                    .loadAd(new AdRequest.Builder().build());

                        } else holder.clearAds();
                    }

                    @Override
                    public void onAdLoaded(Ad ad2) {
                        // Same filling as FbFallbackAdListener.onAdLoaded, except the Facebook
                        // card is already in the container.
                        ad.unregisterView();
                        AdOptionsView adOptionsView = new AdOptionsView(activity, ad, nativeAdLayout);
                        choice.removeAllViews();
                        choice.addView(adOptionsView, 0);

                        title1.setText(ad.getAdvertiserName());
                        body1.setText(ad.getAdBodyText());
                        social.setText(ad.getAdSocialContext());
                        action1.setVisibility(ad.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
                        action1.setText(ad.getAdCallToAction());
                        lable1.setText(ad.getSponsoredTranslation());

                        List<View> clickableViews = new ArrayList<>();
                        clickableViews.add(title1);
                        clickableViews.add(action1);
                        // Only the title and call-to-action are registered as clickable.
                        ad.registerViewForInteraction(nativeAdLayout, fbMediaView, fbIconView, clickableViews);
                        nativeAdLayout.setVisibility(View.VISIBLE);
                        placeholder1.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {
                    }

                    @Override
                    public void onMediaDownloaded(Ad ad) {
                    }
                }).build();

                ad.loadAd();
            }
        }
    }

    /**
     * Type 12 holder. Its container's child count is the state shared by onViewAttachedToWindow
     * and the ad listeners: zero means request an ad, one means a card is in place.
     */
    class NativeAdHolder extends RecyclerView.ViewHolder {
        LinearLayout container;

        NativeAdHolder(View item) {
            super(item);
            container = item.findViewById(R.id.native_container);
        }

        /**
         * Children are removed from the last index down, so the lower indices stay valid while
         * deleting. An empty container tells onViewAttachedToWindow to request a fresh ad.
         */
        final void clearAds() {
            if (container.getChildCount() != 0) {
                for (int index = container.getChildCount() - 1; index >= 0; index--) {
                    container.removeViewAt(index);
                }
            }
        }
    }

    class CareerHolder extends RecyclerView.ViewHolder {
        TextView header, careerText, lastPlayed;

        public CareerHolder(View itemView) {
            super(itemView);
            header = itemView.findViewById(R.id.tv_career_header);
            careerText = itemView.findViewById(R.id.tv_career);
            lastPlayed = itemView.findViewById(R.id.tv_last_played);
        }
    }

    class HeaderHolder extends RecyclerView.ViewHolder {

        public HeaderHolder(View itemView) {
            super(itemView);
        }
    }

    class RankTeamHolder extends RecyclerView.ViewHolder {
        TextView rank, playerName, matchCount, rating, points;
        ImageView image;

        RankTeamHolder(View itemView) {
            super(itemView);

            rank = itemView.findViewById(R.id.tv_rank);
            playerName = itemView.findViewById(R.id.tv_rankPlayer);
            matchCount = itemView.findViewById(R.id.tv_rankMatch);
            rating = itemView.findViewById(R.id.tv_rankRatting);
            points = itemView.findViewById(R.id.tv_rankpoints);
            image = itemView.findViewById(R.id.iv_rankPlayer);
        }
    }

    class RankPlayerHolder extends RecyclerView.ViewHolder {
        TextView rank, playerName, teamName, points;
        CircleImageView image;
        ImageView trend;

        public RankPlayerHolder(View itemView) {
            super(itemView);

            rank = itemView.findViewById(R.id.tv_rank);
            playerName = itemView.findViewById(R.id.tv_rankPlayer);
            teamName = itemView.findViewById(R.id.tv_rankTeam);
            points = itemView.findViewById(R.id.tv_rankpoints);
            image = itemView.findViewById(R.id.iv_rankPlayer);
            trend = itemView.findViewById(R.id.iv_rankTrend);
        }
    }

    /**
     * Type 5 holder; it reads the same row_series_live ids as SeriesLiveCompactHolder.
     */
    class SeriesLiveHolder extends RecyclerView.ViewHolder {
        TextView description;

        ImageView team1Logo;
        TextView team1Name, team1Score;

        ImageView team2Logo;
        TextView team2Name, team2Score;

        TextView status, category;

        SeriesLiveHolder(View itemView) {
            super(itemView);
            description = itemView.findViewById(R.id.tv_desc);

            team1Logo = itemView.findViewById(R.id.iv_team1);
            team1Name = itemView.findViewById(R.id.tv_team1_name);
            team1Score = itemView.findViewById(R.id.tv_team1_score);

            team2Logo = itemView.findViewById(R.id.iv_team2);
            team2Name = itemView.findViewById(R.id.tv_team2_name);
            team2Score = itemView.findViewById(R.id.tv_team2_score);
            status = itemView.findViewById(R.id.tv_status);
            category = itemView.findViewById(R.id.tv_category);
        }
    }

    class SeriesLiveCompactHolder extends RecyclerView.ViewHolder {
        TextView description;

        ImageView team1Logo;
        TextView team1Name, team1Score;

        ImageView team2Logo;
        TextView team2Name, team2Score;

        TextView status, category;

        SeriesLiveCompactHolder(View itemView) {
            super(itemView);
            description = (TextView) itemView.findViewById(R.id.tv_desc);

            team1Logo = (ImageView) itemView.findViewById(R.id.iv_team1);
            team1Name = (TextView) itemView.findViewById(R.id.tv_team1_name);
            team1Score = (TextView) itemView.findViewById(R.id.tv_team1_score);

            team2Logo = (ImageView) itemView.findViewById(R.id.iv_team2);
            team2Name = (TextView) itemView.findViewById(R.id.tv_team2_name);
            team2Score = (TextView) itemView.findViewById(R.id.tv_team2_score);
            status = (TextView) itemView.findViewById(R.id.tv_status);
            category = (TextView) itemView.findViewById(R.id.tv_category);
        }
    }

    class VenueHolder extends RecyclerView.ViewHolder {
        ImageView image;

        TextView stadiumName, location;

        VenueHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.iv_venue);
            stadiumName = (TextView) itemView.findViewById(R.id.tv_stadiumName);
            location = (TextView) itemView.findViewById(R.id.tv_location);
        }
    }

    class PlayerHolder extends RecyclerView.ViewHolder {
        ImageView image;

        TextView name, style;

        PlayerHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.iv_player_img);
            name = (TextView) itemView.findViewById(R.id.tv_playerName);
            style = (TextView) itemView.findViewById(R.id.tv_playerStyle);
        }
    }

    private class SeriesHeaderHolder extends RecyclerView.ViewHolder {
        TextView name;
        CardView card;

        SeriesHeaderHolder(View itemView) {
            super(itemView);
            card = (CardView) itemView.findViewById(R.id.cv_seriesHeader);
            name = (TextView) itemView.findViewById(R.id.tv_seriesName);
        }
    }

    private class DateHeaderHolder extends RecyclerView.ViewHolder {
        TextView dateText;

        DateHeaderHolder(View v) {
            super(v);
            dateText = (TextView) v.findViewById(R.id.tv_date_header);
        }
    }

    /**
     * Type 1 holder; status carries the venue text that openLiveScoreFromMatch checks when
     * building its flag.
     */
    private class LiveMatchHolder extends RecyclerView.ViewHolder {

        LinearLayout headerLayout;
        TextView seriesName,description;

        ImageView team1Logo;
        TextView team1Name, team1Score;

        ImageView team2Logo;
        TextView team2Name, team2Score;

        TextView status,category;

        LiveMatchHolder(View itemView) {
            super(itemView);
            headerLayout = (LinearLayout) itemView.findViewById(R.id.ll_seriesHeader);
            seriesName = (TextView) itemView.findViewById(R.id.tv_seriesName);
            description = itemView.findViewById(R.id.tv_desc);

            team1Logo = (ImageView) itemView.findViewById(R.id.iv_team1);
            team1Name = (TextView) itemView.findViewById(R.id.tv_team1_name);
            team1Score = (TextView) itemView.findViewById(R.id.tv_team1_score);

            team2Logo = (ImageView) itemView.findViewById(R.id.iv_team2);
            team2Name = (TextView) itemView.findViewById(R.id.tv_team2_name);
            team2Score = (TextView) itemView.findViewById(R.id.tv_team2_score);
            status = (TextView) itemView.findViewById(R.id.tv_status);
            category = (TextView) itemView.findViewById(R.id.tv_category);
        }
    }

    /**
     * Watches touches without consuming them: onInterceptTouchEvent always returns false, so the
     * strip still scrolls and flings. A gesture whose up point lies more than 50 px left or right
     * of its down point calls the callback's onTap. For example, down at 400 and up at 320 is 80
     * px and fires; up at 370 is 30 px and doesn't.
     */
    public class RecyclerSwipeListener implements RecyclerView.OnItemTouchListener {

        /**
         * Only x positions are kept, so vertical movement never counts toward the 50 px.
         */
        private float startX, endX;
        private final ClickListener callback;

        RecyclerSwipeListener(ClickListener listener) {
            this.callback = listener;
        }

        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {

            switch (e.getAction()) {
                case MotionEvent.ACTION_MOVE:
                    break;
                case MotionEvent.ACTION_DOWN:
                    startX = e.getX();
                    break;
                case MotionEvent.ACTION_UP:
                    endX = e.getX();
                    float swipe = startX - endX;
                    // a horizontal swipe longer than 50 px notifies the callback
                    if (Math.abs(swipe) > 50) {
                        callback.onTap();
                        DebugLog.log("Swipe Success");
                    } else {
                        DebugLog.log("Swipe was only " + Math.abs(swipe) + " long, need at least " + 50);
                    }
                    break;
            }
            return false;
        }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        }
    }

    /**
     * Type 15 holder with its own horizontal HomeFeedAdapter over items. The strip snaps one card
     * at a time, and an optional auto-scroll is driven by handler.
     */
    private class HighlightsSectionHolder extends RecyclerView.ViewHolder {

        TextView titleMore, title;
        LinearLayout container;
        RecyclerView recycler;
        /**
         * Shared with the nested adapter; case 15 clears and refills it.
         */
        List<ViewItem> items = new ArrayList<>();
        HomeFeedAdapter adapter;
        /**
         * Null when the app config was null at construction; every auto-scroll run is posted on
         * it.
         */
        Handler handler;
        /**
         * First scheduled step; it starts the self-repeating scroll runnable.
         */
        Runnable autoScrollTask = () -> startAutoScroll();
        /**
         * One-based index of the card that auto-scroll last moved to.
         */
        int currentPage = 1;

        HighlightsSectionHolder(View v) {
            super(v);
            titleMore = (TextView) v.findViewById(R.id.seriesMore);
            title = (TextView) v.findViewById(R.id.highlightTitle);
            container = (LinearLayout) v.findViewById(R.id.ll_hightlight_container);
            recycler = (RecyclerView) v.findViewById(R.id.recycler);
            // PagerSnapHelper settles the strip on one card after each fling.
            new androidx.recyclerview.widget.PagerSnapHelper().attachToRecyclerView(recycler);
            recycler.setHasFixedSize(true);
            recycler.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL,
                    false));
            // The nested adapter uses this class's type numbers; case 15 fills it with type 16
            // items only.
            adapter = new HomeFeedAdapter(activity, items);
            recycler.setAdapter(adapter);
            recycler.addItemDecoration(new DotsIndicatorDecoration());
            if(MainActivity.appConfig!=null) {
                handler = new Handler();
                if (prefs.isSlider()) {
                    // The first step runs after getSlider() seconds; for example, 5 gives 5000 ms.
                    // The same delay separates every later step.
                    handler.postDelayed(autoScrollTask, MainActivity.appConfig.getSlider() * 1000);
                    // A swipe turns the slider setting off through prefs, so the attach listener
                    // and sections built later no longer schedule scrolling. handler is non-null
                    // whenever this listener exists.
                    RecyclerSwipeListener listener = new RecyclerSwipeListener(() -> stopAutoScroll());
                    recycler.addOnItemTouchListener(listener);
                    // Auto-scroll stops while the section is off the window (a recycled row, a
                    // closed screen) and starts again when it comes back.
                    recycler.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                        @Override
                        public void onViewAttachedToWindow(View v) {
                            // Clearing first keeps a new chain of scroll runs from starting beside
                            // one still pending.
                            handler.removeCallbacksAndMessages(null);
                            if (prefs.isSlider()) {
                                handler.postDelayed(autoScrollTask, MainActivity.appConfig.getSlider() * 1000);
                            }
                        }

                        @Override
                        public void onViewDetachedFromWindow(View v) {
                            handler.removeCallbacksAndMessages(null);
                        }
                    });
                }
            }
        }

        private void stopAutoScroll() {
            // Writes the setting through prefs, so it outlasts this holder for every check of
            // isSlider.
            prefs.setSlider(false);
            handler.removeCallbacksAndMessages(null);
        }

        /**
         * Posts a runnable through the recycler that moves to the next card and reposts itself on
         * handler. currentPage wraps from items.size() back to 1, so with 3 cards the runs go to
         * indexes 1, 2, 0, 1 and so on.
         */
        private void startAutoScroll() {
            recycler.post(new Runnable() {
                @Override
                public void run() {
                    if (currentPage == items.size()) {
                        currentPage = 1;
                    } else {
                        currentPage++;
                    }
                    recycler.smoothScrollToPosition(currentPage - 1);
                    // Reposting this runnable, not autoScrollTask, keeps a single chain;
                    // removeCallbacksAndMessages(null) on handler ends it.
                    handler.postDelayed(this, MainActivity.appConfig.getSlider() * 1000);
                }
            });
        }
    }

    private class HighlightHolder extends RecyclerView.ViewHolder {

        TextView matchLabel;
        TextView seriesName,description;

        ImageView team1Logo;
        TextView team1Name, team1Score,team1Over;

        ImageView team2Logo;
        TextView team2Name, team2Score,team2Over;

        TextView status,category;

        LinearLayout scoreLayout,labelLayout;
        RelativeLayout footerLayout;
        TextView matchStatus;

        HighlightHolder(View itemView) {
            super(itemView);
            matchLabel = (TextView) itemView.findViewById(R.id.matchLabel);

            LinearLayout headerLayout = (LinearLayout) itemView.findViewById(R.id.ll_seriesHeader);
            seriesName = (TextView) itemView.findViewById(R.id.tv_series);
            description = itemView.findViewById(R.id.tv_desc);

            team1Logo = (ImageView) itemView.findViewById(R.id.iv_team1);
            team1Name = (TextView) itemView.findViewById(R.id.tv_team1_name);
            team1Score = (TextView) itemView.findViewById(R.id.tv_team1_score);
            team1Over = (TextView) itemView.findViewById(R.id.tv_team1_over);

            team2Logo = (ImageView) itemView.findViewById(R.id.iv_team2);
            team2Name = (TextView) itemView.findViewById(R.id.tv_team2_name);
            team2Score = (TextView) itemView.findViewById(R.id.tv_team2_score);
            team2Over = (TextView) itemView.findViewById(R.id.tv_team2_over);

            status = (TextView) itemView.findViewById(R.id.tv_status);
            // Marquee scrolling needs single-line text and a selected view, so a long status
            // scrolls instead of being cut off.
            status.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            status.setSelected(true);
            status.setSingleLine(true);
            category = (TextView) itemView.findViewById(R.id.tv_category);

            // scoreLayout and labelLayout get their own click listeners in case 16.
            scoreLayout = (LinearLayout)itemView.findViewById(R.id.sc);
            labelLayout = (LinearLayout)itemView.findViewById(R.id.labelpt);
            footerLayout = (RelativeLayout)itemView.findViewById(R.id.pt_c);
            matchStatus = itemView.findViewById(R.id.matchStatus);
        }
    }

    /**
     * Type 17 holder. The background colour and border are applied once, at creation, and only if
     * the app config is loaded by then.
     */
    class GoogleAdHolder extends RecyclerView.ViewHolder {
        CardView container;
        UnifiedNativeAdView adView;
        FrameLayout border;
        MediaView mediaView;
        TextView headlineView;
        TextView bodyView;
        Button actionButton;
        ImageView logoView;

        public GoogleAdHolder(View itemView) {
            super(itemView);

            container = itemView.findViewById(R.id.google_container);
            adView = itemView.findViewById(R.id.unifiedNativeAdView);
            border = itemView.findViewById(R.id.google_border);
            TextView placeholder = itemView.findViewById(R.id.google_placeholder);

            if (MainActivity.appConfig != null) {
                adView.setBackgroundColor(Color.parseColor(MainActivity.appConfig.getDefaultColor()));
                boolean isBorder = MainActivity.appConfig.isBorder();
                if (isBorder) {
                    border.setBackgroundResource(R.drawable.assert_boarder);
                    container.setUseCompatPadding(true);
                    int pixels = CricketUtils.dpToPixels(2, activity);
                    border.setPadding(pixels, pixels, pixels, pixels);
                }
            }

            mediaView = itemView.findViewById(R.id.google_mediaView);
            headlineView = itemView.findViewById(R.id.google_adHeadline);
            bodyView = itemView.findViewById(R.id.google_adBody);
            actionButton = itemView.findViewById(R.id.google_adAction);
            logoView = itemView.findViewById(R.id.google_adLogo);
        }
    }

    /**
     * Type 18 holder. The background colour and border are applied once, at creation, and only if
     * the app config is loaded by then.
     */
    class FbAdHolder extends RecyclerView.ViewHolder {
        NativeAdLayout nativeAdLayout;

        CardView container;
        FrameLayout border;
        LinearLayout adChoices;
        com.facebook.ads.MediaView iconView;
        TextView titleView;
        com.facebook.ads.MediaView mediaView;
        TextView socialView;
        TextView bodyView;
        TextView labelView;
        Button ctaButton;

        public FbAdHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.fb_container);
            nativeAdLayout = itemView.findViewById(R.id.nativeAdLayout);
            border = itemView.findViewById(R.id.fb_border);

            if (MainActivity.appConfig != null) {
               nativeAdLayout.setBackgroundColor(Color.parseColor(MainActivity.appConfig.getDefaultAdsColor()));
                boolean isBorder = MainActivity.appConfig.isBorder();
                if (isBorder) {
                    border.setBackgroundResource(R.drawable.assert_boarder);
                    container.setUseCompatPadding(true);
                    int pixels = CricketUtils.dpToPixels(2, activity);
                    border.setPadding(pixels, pixels, pixels, pixels);
                }
            }

            adChoices = itemView.findViewById(R.id.fb_adsChoices);
            iconView = itemView.findViewById(R.id.fb_adIcon);
            titleView = itemView.findViewById(R.id.fb_adsTitle);
            mediaView = itemView.findViewById(R.id.fb_mediaView);
            socialView = itemView.findViewById(R.id.fb_adsSocial);
            bodyView = itemView.findViewById(R.id.fb_adsBody);
            labelView = itemView.findViewById(R.id.fb_adsLable);
            ctaButton = itemView.findViewById(R.id.fb_adsAction);
        }
    }

    private class PromoteHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView desc,title;
        Button action;

        public PromoteHolder(View v) {
            super(v);
            icon = (ImageView) v.findViewById(R.id.promote_Icon);
            desc = (TextView) v.findViewById(R.id.promote_Desc);
            title = (TextView) v.findViewById(R.id.promote_Title);
            action = (Button) v.findViewById(R.id.promote_action);
        }
    }

    /**
     * Shared by types 13 and 14; only 14 binds its fields.
     */
    class PointTableHolder extends RecyclerView.ViewHolder {

        TextView teamName,played,won,lost,noResult,points,netRunRate;

        public PointTableHolder(View itemView) {
            super(itemView);
            teamName = (TextView) itemView.findViewById(R.id.tv_point_team_name);
            played = (TextView) itemView.findViewById(R.id.tv_point_p);
            won = (TextView) itemView.findViewById(R.id.tv_point_w);
            lost = (TextView) itemView.findViewById(R.id.tv_point_l);
            noResult = (TextView) itemView.findViewById(R.id.tv_point_nr);
            points = (TextView) itemView.findViewById(R.id.tv_point_ptr);
            netRunRate = (TextView) itemView.findViewById(R.id.tv_point_nrr);
        }
    }

}
