/*
 * Fills a scorecard table for one innings in one of two modes fixed at construction: 0 for batting
 * and 1 for bowling. Both modes use the same row layout, but the five stat columns mean different
 * things in each. The lists are swapped in through setters, and the row count follows the active
 * mode. Tapping a row asks AdsManager to show an interstitial and passes openPlayer as the
 * callback that opens PlayerActivity for that player.
 */
package fast.live.cricketscore.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import fast.live.cricketscore.PlayerActivity;
import fast.live.cricketscore.R;
import fast.live.cricketscore.model.BatsmanScore;
import fast.live.cricketscore.model.BowlerScore;
import fast.live.cricketscore.model.Match;
import fast.live.cricketscore.utilities.AdsManager;
import fast.live.cricketscore.utilities.CricketUtils;

import java.util.ArrayList;
import java.util.List;

public class PlayerStatsAdapter extends RecyclerView.Adapter<PlayerStatsAdapter.PlayerStatsHolder> {
    private final Context context;
    private final Match matchData;
    /**
     * 0 selects batting and 1 selects bowling. For any other value, getItemCount uses the bowling
     * list while binding and openPlayer do nothing.
     */
    private final int mode;
    private List<BatsmanScore> battingItems = new ArrayList<>();
    private List<BowlerScore> bowlingItems = new ArrayList<>();

    public PlayerStatsAdapter(Context context, Match matchData, int mode) {
        this.context = context;
        this.matchData = matchData;
        this.mode = mode;
    }

    /**
     * The id comes from the list that matches the mode, and the name is resolved from the match's
     * players. Both are sent as "ID" and "NAME" extras.
     */
    private void openPlayer(int position) {
        Bundle bundle;
        Intent i;
        switch (mode) {
            case 0:
                BatsmanScore bats = battingItems.get(position);
                bundle = new Bundle();
                bundle.putString("ID", bats.getIdText());
                bundle.putString("NAME", CricketUtils.getNameById(matchData.getPlayers(), bats.getIdText()));
                i = new Intent(context, PlayerActivity.class);
                i.putExtras(bundle);
                context.startActivity(i);
                break;
            case 1:
                BowlerScore bowl = bowlingItems.get(position);
                bundle = new Bundle();
                bundle.putString("ID", bowl.getIdText());
                bundle.putString("NAME", CricketUtils.getNameById(matchData.getPlayers(), bowl.getIdText()));
                i = new Intent(context, PlayerActivity.class);
                i.putExtras(bundle);
                context.startActivity(i);
                break;
        }
    }

    private void showAdThenOpen(int position, View v) {
        // Navigation does not happen here. It runs only when AdsManager invokes the callback.
        AdsManager.getInstance().showInterstitial(true, false,()->openPlayer(position));
    }

    @Override
    public void onBindViewHolder(PlayerStatsHolder holder, int position) {
        switch (mode) {
            case 0:
                BatsmanScore bats = battingItems.get(position);
                // A strike value of "1" adds an asterisk after the name, so the batsman on strike
                // shows as "Name*".
                holder.nameText.setText(String.format("%s%s", CricketUtils.getNameById(matchData.getPlayers(), bats.getIdText()), bats.getStrike() != null && bats.getStrike().equals("1") ? "*" : ""));
                holder.statOne.setText(bats.getRunsText());
                Typeface typeface = Typeface.defaultFromStyle(Typeface.BOLD);
                holder.statOne.setTypeface(typeface);
                holder.statOne.setTextColor(Color.BLACK);
                // The dismissal line is shown only when a description exists. Otherwise it is
                // hidden so a recycled row does not keep an old one.
                if (bats.getOutDesc() != null) {
                    holder.battingDecision.setVisibility(View.VISIBLE);
                    holder.battingDecision.setText(bats.getOutDesc());
                } else {
                    holder.battingDecision.setVisibility(View.GONE);
                }
                holder.statTwo.setText(bats.getBallsText());
                holder.statThree.setText(bats.getFoursText());
                holder.statFour.setText(bats.getSixesText());
                // Strike rate is runs per 100 balls: 45 runs off 30 balls gives 150.0. With 0
                // balls there is no rate yet, so it shows 0.0; non-numeric text throws.
                double strRate = (Float.parseFloat(bats.getRunsText()) / Float.parseFloat(bats.getBallsText())) * 100;
                // The check on balls uses float equality, so only an exact 0 shows "0.0".
                holder.statFive.setText(String.format("%.1f", Float.parseFloat(bats.getBallsText()) == 0 ? 0 : strRate));
                break;
            case 1:
                BowlerScore bowlingItem = bowlingItems.get(position);
                holder.nameText.setText(CricketUtils.getNameById(matchData.getPlayers(), bowlingItem.getIdText()));
                holder.statOne.setText(bowlingItem.getOversText());
                holder.statTwo.setText(bowlingItem.getMaidensText());
                holder.statThree.setText(bowlingItem.getRunsText());
                holder.statFour.setText(bowlingItem.getWicketsText());
                Typeface typefaceTwo = Typeface.defaultFromStyle(Typeface.BOLD);
                holder.statFour.setTypeface(typefaceTwo);
                holder.statFour.setTextColor(Color.BLACK);
                // convert overs notation (balls after the point) to decimal overs
                double overs = Float.parseFloat(bowlingItem.getOversText());
                overs = (overs - Math.floor(Float.parseFloat(bowlingItem.getOversText()))) * 10 / 6;
                overs = Math.floor(Float.parseFloat(bowlingItem.getOversText())) + overs;
                double runs = Float.parseFloat(bowlingItem.getRunsText());
                // With overs of "0", the double division gives Infinity, or NaN when runs are also
                // 0, and String.format prints that word.
                double eco = runs / overs;
                holder.statFive.setText(String.format("%.2f", eco));
                break;
        }
        // The bound position is captured here and later picks the player from the list for the
        // current mode.
        holder.itemView.setOnClickListener(e -> {
            showAdThenOpen(position, e);
        });


    }

    @Override
    public int getItemViewType(int position) {
        // The view type equals the mode, but onCreateViewHolder inflates the same layout for every
        // type.
        return mode;
    }

    @Override
    public PlayerStatsHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View v = inflater.inflate(R.layout.row_player_data, parent, false);
        return new PlayerStatsHolder(v);
    }

    @Override
    public int getItemCount() {
        // Any mode other than 0 counts the bowling list.
        return mode == 0 ? battingItems.size() : bowlingItems.size();
    }

    /**
     * Replaces the list reference without notifying the adapter. The caller must refresh the view.
     */
    public void setBattingItems(List<BatsmanScore> battingItems) {
        this.battingItems = battingItems;
    }

    public void setBowlingItems(List<BowlerScore> bowlingItems) {
        this.bowlingItems = bowlingItems;
    }

    class PlayerStatsHolder extends RecyclerView.ViewHolder {
        TextView nameText, statOne, statTwo, statThree, statFour, statFive, battingDecision;
        PlayerStatsHolder(View v) {
            super(v);
            nameText = v.findViewById(R.id.tv_name);
            statOne = v.findViewById(R.id.tv_1);
            statTwo = v.findViewById(R.id.tv_2);
            statThree = v.findViewById(R.id.tv_3);
            statFour = v.findViewById(R.id.tv_4);
            statFive = v.findViewById(R.id.tv_5);
            battingDecision = v.findViewById(R.id.tv_bats_dec);
        }
    }
}
