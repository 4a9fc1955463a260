/*
 * Lists an innings' fall of wickets, one row per entry. Each row shows the dismissed player's
 * name, resolved by id from the match's players, plus the score and over exactly as given. The
 * list is fixed at construction, and the package-private constructor means only this package can
 * create the adapter.
 */
package fast.live.cricketscore.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import fast.live.cricketscore.R;
import fast.live.cricketscore.model.Match;
import fast.live.cricketscore.model.scorecard.FallOfWicket;
import fast.live.cricketscore.utilities.CricketUtils;

import java.util.List;

public class FallOfWicketAdapter extends RecyclerView.Adapter<FallOfWicketAdapter.FallOfWicketHolder> {
    private final Match matchData;
    private final List<FallOfWicket> fallOfWickets;

    FallOfWicketAdapter(Match matchData, List<FallOfWicket> fallOfWickets) {
        this.matchData = matchData;
        this.fallOfWickets = fallOfWickets;
    }

    @Override
    public void onBindViewHolder(FallOfWicketHolder holder, int position) {
        FallOfWicket fallOfWicket = fallOfWickets.get(position);
        // The player id is resolved to a display name through the match's player list.
        holder.nameText.setText(CricketUtils.getNameById(matchData.getPlayers(), fallOfWicket.getPlayerId()));
        holder.scoreText.setText(fallOfWicket.getScore());
        holder.overText.setText(fallOfWicket.getOver());
    }

    @Override
    public FallOfWicketHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View v = inflater.inflate(R.layout.row_fow_data, parent, false);
        return new FallOfWicketHolder(v);
    }

    @Override
    public int getItemCount() {
        // The list passed at construction must not be null, since its size is read directly.
        return fallOfWickets.size();
    }

    class FallOfWicketHolder extends RecyclerView.ViewHolder {
        TextView nameText, scoreText, overText;

        FallOfWicketHolder(View v) {
            super(v);
            nameText = v.findViewById(R.id.tv_fow_name);
            scoreText = v.findViewById(R.id.tv_fow_score);
            overText = v.findViewById(R.id.tv_fow_over);
        }
    }
}
