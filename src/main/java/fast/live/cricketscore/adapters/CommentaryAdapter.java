/*
 * Renders a match's commentary feed with two kinds of row: a plain ball-by-ball comment and an
 * end-of-over summary card. getItemViewType picks the kind from whether an item has an over
 * summary, onCreateViewHolder inflates the matching layout for that kind, and onBindViewHolder
 * fills it. setItems swaps the whole list in and does not notify the adapter, so the caller has to
 * refresh the RecyclerView itself. Summary cards look up player names by id in the Match given at
 * construction, and take the batting team name from the static LiveScoreActivity.liveMatch.
 */
package fast.live.cricketscore.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import fast.live.cricketscore.LiveScoreActivity;
import fast.live.cricketscore.R;
import fast.live.cricketscore.model.Match;
import fast.live.cricketscore.model.commentary.CommentaryItem;
import fast.live.cricketscore.utilities.CricketUtils;

import java.util.ArrayList;
import java.util.List;

public class CommentaryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private final Match matchData;
    /**
     * Starts as an empty list so the adapter can be counted before setItems runs. setItems may
     * store null, and getItemCount then reports zero rows.
     */
    private List<CommentaryItem> items = new ArrayList<>();

    public CommentaryAdapter(Context context, Match matchData) {
        this.context = context;
        this.matchData = matchData;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder parentHolder, int position) {
        CommentaryItem item = items.get(position);
        if (parentHolder instanceof CommentaryHolder) {
            CommentaryHolder holder = (CommentaryHolder) parentHolder;
            // A comment with no over value hides the whole over-and-badge strip, so only the
            // commentary text shows.
            if (item.getOver() == null) {
                holder.messageLayout.setVisibility(View.GONE);
            } else {

                holder.messageLayout.setVisibility(View.VISIBLE);
                holder.overText.setText(item.getOver());
                if (item.getEvent() == null) {
                    holder.ballsLayout.setVisibility(View.GONE);
                    // The strip is cleared even while hidden because holders are recycled, and a
                    // badge left from an earlier bind would come back when the strip is shown
                    // again.
                    holder.ballsLayout.removeAllViews();
                } else {
                    holder.ballsLayout.setVisibility(View.VISIBLE);
                    // Clearing first keeps a recycled row at exactly one event badge.
                    holder.ballsLayout.removeAllViews();
                    TextView indicatorText = new TextView(context);
                    // The badge is a 20dp square. The left margin of 10 is in raw pixels, not dp.
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(CricketUtils.dpToPixels(20, context),
                            CricketUtils.dpToPixels(20, context));
                    params.setMargins(10, 0, 0, 0);
                    indicatorText.setLayoutParams(params);
                    // The event is lowercased before mapping, so "FOUR" and "four" both become the
                    // label "4".
                    indicatorText.setText(toBadgeText(item.getEvent().toLowerCase()));
                    Drawable shape = context.getResources().getDrawable(R.drawable.team_vs);
                    // SRC_IN keeps the drawable's shape and fills it with the color that
                    // getScoreColor picks for the event.
                    shape.setColorFilter(new PorterDuffColorFilter(CricketUtils.getScoreColor(item.getEvent().toLowerCase()), PorterDuff.Mode.SRC_IN));
                    indicatorText.setBackground(shape);
                    indicatorText.setTextColor(Color.WHITE);
                    indicatorText.setTypeface(null, Typeface.BOLD);
                    indicatorText.setTextSize(10);
                    indicatorText.setGravity(Gravity.CENTER);
                    holder.ballsLayout.addView(indicatorText);
                }
            }
            // From API 24 the overload with flags is used. Older devices fall back to the
            // single-argument Html.fromHtml.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                holder.commentText.setText(Html.fromHtml(item.getCommentary(), Html.FROM_HTML_MODE_COMPACT));
            } else {
                holder.commentText.setText(Html.fromHtml(item.getCommentary()));
            }

        } else if (parentHolder instanceof OverBreakHolder) {
            OverBreakHolder holder = (OverBreakHolder) parentHolder;
            // The over value is parsed as a float and rounded up. For example, "12.3" gives 13 and
            // shows "OVER 13", while "12" stays "OVER 12". A value that is not numeric throws
            // NumberFormatException.
            holder.oversMarker.setText(String.format("OVER %d", (int) Math.ceil(Float.parseFloat(item.getOver()))));
            // The summary is split on single spaces, and each token becomes one badge. "1 4 W"
            // gives three badges. A double space gives an empty token, which becomes a badge with
            // no text.
            String[] balls = item.getOverSummary().split(" ");
            holder.ballsLayout.removeAllViews();

            for (String s : balls) {
                TextView indicatorText = new TextView(context);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(CricketUtils.dpToPixels(20, context),
                        CricketUtils.dpToPixels(20, context));
                params.setMargins(10, 0, 0, 0);
                indicatorText.setLayoutParams(params);
                indicatorText.setText(s);
                Drawable shape = context.getResources().getDrawable(R.drawable.team_vs);
                shape.setColorFilter(new PorterDuffColorFilter(CricketUtils.getScoreColor(s.toLowerCase()), PorterDuff.Mode.SRC_IN));
                indicatorText.setBackground(shape);
                indicatorText.setTextColor(Color.WHITE);
                indicatorText.setTypeface(null, Typeface.BOLD);
                indicatorText.setTextSize(10);
                indicatorText.setGravity(Gravity.CENTER);
                holder.ballsLayout.addView(indicatorText);
            }
            // The team name comes from the static live match, not from the item. When liveMatch is
            // null, the badge keeps whatever text and visibility a recycled holder had before.
            if (LiveScoreActivity.liveMatch != null) {
                if (LiveScoreActivity.liveMatch.getBatTeam() != null) {
                    holder.teamBadge.setText(LiveScoreActivity.liveMatch.getBatTeam().getName());
                    holder.teamBadge.setVisibility(View.VISIBLE);
                } else {
                    holder.teamBadge.setText("");
                    holder.teamBadge.setVisibility(View.GONE);
                }
            }
            // Shows runs and wickets, for example 120 and 3 as "120-3".
            holder.scoresText.setText(String.format("%s-%s", item.getTeamRuns(), item.getTeamWickets()));
            holder.runsText.setText(String.format("( %s Runs )", item.getOverRuns()));
            holder.batsman1Name.setText(CricketUtils.getNameById(matchData.getPlayers(), item.getBatsman1Id()));
            holder.batsman1Score.setText(String.format("%s (%s)", item.getBatsman1Runs(), item.getBatsman1Balls()));
            holder.batsman2Name.setText(CricketUtils.getNameById(matchData.getPlayers(), item.getBatsman2Id()));
            holder.batsman2Score.setText(String.format("%s (%s)", item.getBatsman2Runs(), item.getBatsman2Balls()));
            holder.bowlerName.setText(CricketUtils.getNameById(matchData.getPlayers(), item.getBowlerId()));
            // Shows the bowler's figures as overs, maidens, runs and wickets, for example "O:4 M:0
            // R:28 W:2".
            holder.bowlerOvers.setText(String.format("O:%s M:%s R:%s W:%s", item.getBowlerOvers(), item.getBowlerMaidens(), item.getBowlerRuns(), item.getBowlerWickets()));
        }


    }

    /**
     * Expects a lowercased event name. Both "century" and "hundred" map to "H", and any name not
     * listed maps to "N".
     */
    private String toBadgeText(String s) {
        switch (s) {
            case "six":
                return "6";
            case "four":
                return "4";
            case "wicket":
                return "W";
            case "fifty":
                return "50";
            case "century":
            case "hundred":
                return "H";
            default:
                return "N";

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View v;
        switch (viewType) {
            case 1:
                v = inflater.inflate(R.layout.row_over_break, parent, false);
                holder = new OverBreakHolder(v);
                break;
            case 0:
                v = inflater.inflate(R.layout.row_commentary, parent, false);
                holder = new CommentaryHolder(v);
                break;
        }
        return holder;
    }

    @Override
    public int getItemCount() {
        // A null list (no commentary yet) is treated as empty.
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (items.get(position).getOverSummary() == null) {
            return 0;
        } else {
            return 1;
        }
    }

    /**
     * Replaces the list reference as given and triggers no redraw.
     */
    public void setItems(List<CommentaryItem> items) {
        this.items = items;
    }

    class CommentaryHolder extends RecyclerView.ViewHolder {
        LinearLayout ballsLayout, messageLayout;
        TextView overText, commentText;

        CommentaryHolder(View v) {
            super(v);
            messageLayout = v.findViewById(R.id.ll_isMessage);
            overText = v.findViewById(R.id.tv_com_over);
            commentText = v.findViewById(R.id.tv_com);
            ballsLayout = v.findViewById(R.id.fm_over_boll);

        }
    }

    class OverBreakHolder extends RecyclerView.ViewHolder {
        TextView oversMarker, runsText, teamBadge, scoresText, batsman1Name, batsman1Score, batsman2Name, batsman2Score, bowlerName, bowlerOvers;
        LinearLayout ballsLayout;

        OverBreakHolder(View v) {
            super(v);
            oversMarker = v.findViewById(R.id.tv_board_over);
            ballsLayout = v.findViewById(R.id.fm_over_boll);
            runsText = v.findViewById(R.id.tv_board_runs);
            teamBadge = v.findViewById(R.id.tv_board_team);
            scoresText = v.findViewById(R.id.tv_board_scores);
            batsman1Name = v.findViewById(R.id.tv_board_batsman1_name);
            batsman1Score = v.findViewById(R.id.tv_board_batsman1_score);
            batsman2Name = v.findViewById(R.id.tv_board_batsman2_name);
            batsman2Score = v.findViewById(R.id.tv_board_batsman2_score);
            bowlerName = v.findViewById(R.id.tv_board_bowler_name);
            bowlerOvers = v.findViewById(R.id.tv_board_bowler_overs);
        }
    }
}
