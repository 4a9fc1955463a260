/*
 * Renders a table of series statistics whose columns are set at run time. setColumns takes
 * comma-separated display labels and matching keys. Each holder then builds one TextView per
 * column, tagged with its key, and each bind finds those views by tag and writes the matching
 * StatsEntry value. Tapping a row asks AdsManager for an interstitial and, from its callback,
 * opens PlayerActivity for that player. setColumns must be called before the first holder is
 * created, because the holder constructor reads both arrays.
 */
package fast.live.cricketscore.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import fast.live.cricketscore.PlayerActivity;
import fast.live.cricketscore.R;
import fast.live.cricketscore.model.stats.StatsEntry;
import fast.live.cricketscore.utilities.AdsManager;
import fast.live.cricketscore.utilities.CricketUtils;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class SeriesStatsAdapter extends RecyclerView.Adapter<SeriesStatsAdapter.PlayerViewHolder> {
    private final Context context;
    private final List<StatsEntry> players;
    /**
     * Parallel arrays: labels[i] is the text first put in column i, and tags[i] is the key that
     * bind uses to find and fill that column.
     */
    private String[] labels;
    private String[] tags;

    public SeriesStatsAdapter(Context context, List<StatsEntry> playerList) {
        this.context = context;
        this.players = playerList;
    }

    // item count
    @Override
    public int getItemCount() {
        return players.size();
    }

    // fills each tagged column of the row with the matching stat
    @Override
    public void onBindViewHolder(PlayerViewHolder holder, int position) {
        final StatsEntry player = players.get(position);

        // Each column is found by its tag within the row. A tag with no case below leaves the
        // column showing its label text. Keys are case-sensitive, so "Overs" must be capitalised
        // exactly as passed to setColumns.
        for (int i = 0; i < tags.length; i++) {
            final TextView child = holder.statParent.findViewWithTag(tags[i]);
            switch (tags[i]) {
                case "name":
                    child.setText(player.getName());
                    break;
                case "innings":
                    child.setText(String.valueOf(player.getInnings()));
                    break;
                case "runs":
                    child.setText(String.valueOf(player.getRuns()));
                    break;
                case "balls":
                    child.setText(String.valueOf(player.getBalls()));
                    break;
                case "hundreds":
                    child.setText(String.valueOf(player.getHundreds()));
                    break;
                case "fifties":
                    child.setText(String.valueOf(player.getFifties()));
                    break;
                case "fours":
                    child.setText(String.valueOf(player.getFours()));
                    break;
                case "sixes":
                    child.setText(String.valueOf(player.getSixes()));
                    break;
                case "matches":
                    child.setText(String.valueOf(player.getMatches()));
                    break;
                case "Overs":
                    child.setText(String.valueOf(player.getOvers()));
                    break;
                case "versus":
                    // Shows only the first three characters of the opponent. A value shorter than
                    // three characters makes substring throw.
                    child.setText(player.getVersus().substring(0, 3));
                    break;
                case "sr":
                    child.setText(player.getStrikeRate());
                    break;
                case "avg":
                    child.setText(String.valueOf(player.getAverage()));
                    break;
                case "highestscore":
                    child.setText(String.valueOf(player.getHighestScore()));
                    break;
                case "team":
                    child.setText(player.getTeam());
                    break;
                case "econ":
                    child.setText(String.valueOf(player.getEconomy()));
                    break;
                case "wickets":
                    child.setText(String.valueOf(player.getWickets()));
                    break;
                case "bbw":
                    child.setText(String.valueOf(player.getBestBowling()));
                    break;
            }
        }

        // A new listener is set on every bind, so the click always refers to the entry this row
        // shows now.
        holder.itemView.setOnClickListener(new View.OnClickListener() {

            private void openPlayer(Bundle extras) {
                Intent intent = new Intent(context, PlayerActivity.class);
                intent.putExtras(extras);
                context.startActivity(intent);
            }

            @Override
            public void onClick(View view) {
                final Bundle extras = new Bundle();
                // PlayerActivity receives the player under the keys "ID", with the id converted to
                // a string, and "NAME".
                extras.putString("ID", String.valueOf(player.getId()));
                extras.putString("NAME", player.getName());
                // The activity starts only from the callback given to showInterstitial, so opening
                // the player depends on AdsManager running it.
                AdsManager.getInstance()
                        .showInterstitial(
                                true,
                                false,
                                () -> openPlayer(extras)
                        );

            }
        });
    }

    // creates a row holder
    @Override
    public PlayerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.row_dynamic_views, parent, false);
        return new PlayerViewHolder(view);
    }

    /**
     * Both strings are split on commas: setColumns("Player,Runs,SR", "name,runs,sr") gives three
     * columns. The tag list needs at least as many entries as the label list, because the holder
     * indexes tags with each label index. Holders already created keep their old columns.
     */
    public void setColumns(String label, String tag) {
        this.labels = label.split(",");
        this.tags = tag.split(",");
    }




    class PlayerViewHolder extends RecyclerView.ViewHolder {
        LinearLayout statParent;

        PlayerViewHolder(View itemView) {
            super(itemView);
            statParent = itemView.findViewById(R.id.statParent);
            itemView.setBackgroundColor(Color.WHITE);
            // Fixes the row height at 40dp, converted to pixels for the current screen density.
            itemView.getLayoutParams().height = CricketUtils.dpToPixels(40, context);
            // Columns tagged runs or wickets are drawn bold in black.
            Set<String> boldTypes = new HashSet<>();
            boldTypes.add("runs");
            boldTypes.add("wickets");

            for (int i = 0; i < labels.length; i++) {
                final TextView statText = new TextView(context);
                statText.setText(labels[i]);
                statText.setTag(tags[i]);
                statText.setTextSize(12);
                if (boldTypes.contains(tags[i])) {
                    statText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    statText.setTextColor(Color.BLACK);
                }

                // Column 0 gets weight 2 and every other column weight 1. With three columns the
                // first takes half the width (2 of 4) and the others a quarter each. Column 0's
                // primary colour is set after the bold branch, so it wins if that column is runs
                // or wickets. The first column is left-aligned with left padding, and the rest are
                // right-aligned with right padding.
                if (i == 0) {
                    statText.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                    statText.setPadding(10, 0, 0, 0);
                    statText.setGravity(Gravity.CENTER_VERTICAL);
                    statText.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 2));
                    statParent.addView(statText);
                } else {
                    statText.setPadding(0, 0, 10, 0);
                    statText.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
                    statText.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
                    statParent.addView(statText);
                }
            }
        }
    }
}
