/*
 * Renders one row per over. Each row shows the over number, its runs, up to three batsmen, the
 * first listed bowler, and one colored badge per ball. Player ids are resolved through the Match
 * given at construction. The list is fixed at construction, and a null list counts as zero rows.
 */
package fast.live.cricketscore.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import fast.live.cricketscore.R;
import fast.live.cricketscore.model.Match;
import fast.live.cricketscore.model.commentary.CommentaryResponse.OverBreakItem;
import fast.live.cricketscore.utilities.CricketUtils;

import java.util.List;

public class OverAdapter extends RecyclerView.Adapter<OverAdapter.OverHolder> {
    private final Context context;
    private final Match matchData;
    private List<OverBreakItem> overs;

    public OverAdapter(Context context, Match matchData, List<OverBreakItem> overs) {
        this.context = context;
        this.matchData = matchData;
        this.overs = overs;
    }

    @Override
    public void onBindViewHolder(OverHolder holder, int position) {
        OverBreakItem over = overs.get(position);
        // All three batsman rows are hidden first because the holder may be recycled. The switch
        // below then shows only as many rows as there are names.
        holder.firstPlayerText.setVisibility(View.GONE);
        holder.secondPlayerText.setVisibility(View.GONE);
        holder.thirdPlayerText.setVisibility(View.GONE);
        holder.oversText.setText(String.format("OVER - %s", over.getOverNumber()));
        holder.runsText.setText(String.format("RUNS - %s", over.getRuns()));
        int topScalable = ((over.getBalls().size() * 100) / 6);
        float oversFloat = Float.parseFloat(over.getOvers());
        float oversDesc = Float.parseFloat(over.getOverNumber());
        List<String> batNames = over.getBatsmen();
        // Lists of one to three batsmen show that many rows. An empty list, or one with four or
        // more entries, leaves all three rows hidden.
        switch (batNames.size()) {
            case 1:
                holder.firstPlayerText.setVisibility(View.VISIBLE);
                holder.firstPlayerText.setText(CricketUtils.getNameById(matchData.getPlayers(), batNames.get(0)));
                break;
            case 2:
                holder.firstPlayerText.setVisibility(View.VISIBLE);
                holder.firstPlayerText.setText(CricketUtils.getNameById(matchData.getPlayers(), batNames.get(0)));
                holder.secondPlayerText.setVisibility(View.VISIBLE);
                holder.secondPlayerText.setText(CricketUtils.getNameById(matchData.getPlayers(), batNames.get(1)));
                break;
            case 3:
                holder.firstPlayerText.setVisibility(View.VISIBLE);
                holder.firstPlayerText.setText(CricketUtils.getNameById(matchData.getPlayers(), batNames.get(0)));
                holder.secondPlayerText.setVisibility(View.VISIBLE);
                holder.secondPlayerText.setText(CricketUtils.getNameById(matchData.getPlayers(), batNames.get(1)));
                holder.thirdPlayerText.setVisibility(View.VISIBLE);
                holder.thirdPlayerText.setText(CricketUtils.getNameById(matchData.getPlayers(), batNames.get(2)));
                break;
            default:
                holder.firstPlayerText.setVisibility(View.GONE);
                holder.secondPlayerText.setVisibility(View.GONE);
                holder.thirdPlayerText.setVisibility(View.GONE);
                break;
        }
        // Only the first bowler is shown. The bowlers list must hold at least one id, or get(0)
        // throws.
        holder.bowlerText.setText(CricketUtils.getNameById(matchData.getPlayers(), over.getBowlers().get(0)));
        // The badge strip is cleared so a recycled row does not keep the previous over's balls.
        holder.ballsLayout.removeAllViews();
        // Each ball string becomes a 20dp badge, in the order given. Its text is shown as-is, and
        // its color comes from the lowercased value. The 10-pixel left margin is in raw pixels.
        for (String s : over.getBalls()) {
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
    }

    @Override
    public OverHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View v = inflater.inflate(R.layout.row_over, parent, false);
        return new OverHolder(v);
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        return overs == null ? 0 : overs.size();
    }

    class OverHolder extends RecyclerView.ViewHolder {
        TextView oversText, runsText, firstPlayerText, secondPlayerText, thirdPlayerText, bowlerText;
        LinearLayout ballsLayout;

        OverHolder(View v) {
            super(v);
            oversText = v.findViewById(R.id.tv_overs);
            runsText = v.findViewById(R.id.tv_runs);
            firstPlayerText = v.findViewById(R.id.tv_first_player);
            secondPlayerText = v.findViewById(R.id.tv_second_player);
            thirdPlayerText = v.findViewById(R.id.tv_third_player);
            bowlerText = v.findViewById(R.id.tv_bowler);
            ballsLayout = v.findViewById(R.id.fm_over_boll);
            // A marquee only scrolls on a single-line TextView that is selected, so all three
            // settings are needed.
            bowlerText.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            bowlerText.setSingleLine(true);
            bowlerText.setSelected(true);

        }
    }
}
