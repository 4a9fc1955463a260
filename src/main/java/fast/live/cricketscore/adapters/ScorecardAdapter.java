/*
 * Shows a match scorecard as one list row per innings. Each row holds a total line, nested
 * batting, bowling and fall-of-wicket lists, an extras summary, the current run rate and the
 * batsmen still to come. The innings come in through setInnings. The Match given to the
 * constructor is passed unchanged into every nested adapter, and is used here to turn player ids
 * into names. Each bind builds fresh nested adapters, so no nested list state carries over when a
 * row is reused.
 */
package fast.live.cricketscore.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import fast.live.cricketscore.R;
import fast.live.cricketscore.model.Innings;
import fast.live.cricketscore.model.Match;
import fast.live.cricketscore.model.scorecard.Extras;
import fast.live.cricketscore.utilities.CricketUtils;

import java.util.ArrayList;
import java.util.List;

public class ScorecardAdapter extends RecyclerView.Adapter<ScorecardAdapter.ScorecardViewHolder> {

    /**
     * Used for the nested adapters and, through the non-static holder class, for each nested
     * list's LinearLayoutManager.
     */
    private final Context context;
    private final Match matchData;
    /**
     * Starts empty, so getItemCount returns 0 until setInnings supplies data.
     */
    private List<Innings> innings = new ArrayList<>();


    public ScorecardAdapter(Context context, Match matchModel) {
        this.context = context;
        this.matchData = matchModel;
    }

    // item count
    @Override
    public int getItemCount() {
        return innings.size();
    }

    // binds one innings to its row
    @Override
    public void onBindViewHolder(ScorecardViewHolder holder, int position) {
        final Innings inning = innings.get(position);
        // Example: score 145, wickets 3 and over 18.2 give "145 / 3 (18.2)". The same string is
        // shown again in boardText further down.
        final String total = String.format("%s / %s (%s)", inning.getScore(),
                inning.getWickets(), inning.getCurrentOver());
        holder.matchName.setText(inning.getBattingTeamName());
        holder.totalText.setText(total);

        // type 0 lists batsmen
        final PlayerStatsAdapter adapter = new PlayerStatsAdapter(
                context, matchData, 0
        );
        // A new nested adapter is made on every bind. Its items are set after it is attached, and
        // notifyDataSetChanged() then redraws it.
        holder.batsmanList.setAdapter(adapter);
        adapter.setBattingItems(inning.getBatsmen());
        adapter.notifyDataSetChanged();

        // type 1 lists bowlers
        final PlayerStatsAdapter bowlerListAdapter = new PlayerStatsAdapter(
                context, matchData, 1
        );
        holder.bowlerList.setAdapter(bowlerListAdapter);
        bowlerListAdapter.setBowlingItems(inning.getBowlers());
        bowlerListAdapter.notifyDataSetChanged();

        // A null fall-of-wickets list hides the whole section. A non-null empty list still makes
        // the section visible. Visibility is set in both branches because a recycled row may carry
        // the opposite state from an earlier innings.
        if (inning.getFallOfWickets() != null) {
            holder.fowLayout.setVisibility(View.VISIBLE);
            holder.fowList.setAdapter(new FallOfWicketAdapter(
                    matchData,
                    inning.getFallOfWickets()
            ));
        } else {
            holder.fowLayout.setVisibility(View.GONE);
        }
        // getExtras() is read without a null check, so every innings must carry an Extras object.
        final Extras extras = inning.getExtras();
        holder.extrasText.setText(String.format("Total:%s B:%s LB:%s WD:%s NB:%s",
                extras.getTotal(), extras.getByes(), extras.getLegByes(),
                extras.getWides(), extras.getNoBalls()));
        holder.boardText.setText(total);


        // CricketUtils returns the run rate as a string, and it is parsed to float only so it can
        // be rounded: "6.3333" prints as "CRR : 6.33". A string that is not a number makes
        // parseFloat throw NumberFormatException.
        holder.pointText.setText(String.format("CRR : %.2f",
                Float.parseFloat(CricketUtils.getRunRate(inning.getScore(),
                        inning.getCurrentOver()))));

        // getNextBatsman() holds comma-separated player ids, and each one is turned into a name
        // through the match's player list. For ids "12,34" the text becomes "<name of 12> , <name
        // of 34>". The separator goes only between entries, never after the last.
        if (inning.getNextBatsman() != null) {
            final String[] nextIds = inning.getNextBatsman().split(",");
            final StringBuffer nextBuffer = new StringBuffer();
            for (int i = 0; i < nextIds.length; i++) {
                nextBuffer.append(
                        CricketUtils.getNameById(matchData.getPlayers(), nextIds[i])
                );
                if (i < (nextIds.length - 1)) {
                    nextBuffer.append(" , ");
                }
            }
            // Header and names are set in both branches because a recycled row may still show the
            // previous innings' state.
            holder.nextHeader.setVisibility(View.VISIBLE);
            holder.nextUser.setVisibility(View.VISIBLE);
            holder.nextUser.setText(nextBuffer);
        } else {
            holder.nextHeader.setVisibility(View.GONE);
            holder.nextUser.setVisibility(View.GONE);

        }
    }

    // creates a row holder
    @Override
    public ScorecardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_scorecard, parent, false);
        return new ScorecardViewHolder(view);
    }

    /**
     * Replaces the list reference without notifying the RecyclerView. The caller must call
     * notifyDataSetChanged, or a similar call, afterwards for the rows to update.
     */
    public void setInnings(List<Innings> items) {
        this.innings = items;
    }

    /**
     * Non-static so it can reach the adapter's context when it creates the layout managers.
     */
    class ScorecardViewHolder extends RecyclerView.ViewHolder {
        TextView matchName;
        TextView totalText;
        RecyclerView batsmanList;
        RecyclerView bowlerList;
        RecyclerView fowList;
        LinearLayout fowLayout;
        TextView nextHeader;
        TextView nextUser;
        TextView boardText;
        TextView pointText;
        TextView extrasText;

        ScorecardViewHolder(View rowView) {
            super(rowView);
            this.matchName = rowView.findViewById(R.id.tv_score_matchName);
            this.totalText = rowView.findViewById(R.id.tv_score_total);
            this.batsmanList = rowView.findViewById(R.id.rv_batsman);
            this.bowlerList = rowView.findViewById(R.id.rv_bowler);
            this.fowList = rowView.findViewById(R.id.rv_fow);
            this.fowLayout = rowView.findViewById(R.id.ll_fow);
            this.nextHeader = rowView.findViewById(R.id.tv_next_header);
            this.nextUser = rowView.findViewById(R.id.tv_score_nextUser);
            this.boardText = rowView.findViewById(R.id.tv_score_board);
            this.pointText = rowView.findViewById(R.id.tv_score_point);
            this.extrasText = rowView.findViewById(R.id.tv_score_extras);

            // Each nested list gets its own vertical LinearLayoutManager. Nested scrolling is off,
            // so the whole row scrolls with the outer list instead of a nested list taking the
            // gesture.
            this.batsmanList.setHasFixedSize(true);
            this.batsmanList.setLayoutManager(new LinearLayoutManager(context));
            this.batsmanList.setNestedScrollingEnabled(false);
            this.bowlerList.setHasFixedSize(true);
            this.bowlerList.setLayoutManager(new LinearLayoutManager(context));
            this.bowlerList.setNestedScrollingEnabled(false);
            this.fowList.setHasFixedSize(true);
            this.fowList.setLayoutManager(new LinearLayoutManager(context));
            this.fowList.setNestedScrollingEnabled(false);
        }

    }
}
