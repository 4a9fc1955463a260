/*
 * Shows player search results as plain text rows, using the platform's simple_list_item_1 layout.
 * Tapping a row opens PlayerActivity, passing the player's id and name as the "ID" and "NAME"
 * extras. The list is fixed at construction.
 */
package fast.live.cricketscore.adapters;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import fast.live.cricketscore.PlayerActivity;
import fast.live.cricketscore.models.player.Player;

import java.util.List;

public class PlayerSearchAdapter extends RecyclerView.Adapter<PlayerSearchAdapter.PlayerSearchHolder> {
    Context context;
    private final List<Player> players;

    public PlayerSearchAdapter(Context context, List<Player> players) {
        this.context = context;
        this.players = players;
    }

    /**
     * No FLAG_ACTIVITY_NEW_TASK is set. Android requires that flag when starting an activity from
     * a non-Activity context, so the context here should be an Activity.
     */
    private void openPlayer(Player player, View v) {
        Bundle bundle = new Bundle();
        bundle.putString("ID", player.getId());
        bundle.putString("NAME", player.getName());
        Intent i = new Intent(context, PlayerActivity.class);
        i.putExtras(bundle);
        context.startActivity(i);
    }

    @Override
    public void onBindViewHolder(PlayerSearchHolder holder, int position) {
        Player player = players.get(position);
        holder.nameText.setText(player.getName());
        // The listener keeps the bound Player object, not the position.
        holder.itemView.setOnClickListener(b -> openPlayer(player, b));
    }

    @Override
    public PlayerSearchHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // simple_list_item_1 holds one TextView with id android.R.id.text1, which the holder looks
        // up.
        View v = inflater.inflate(android.R.layout.simple_list_item_1, parent, false);
        return new PlayerSearchHolder(v);
    }

    @Override
    public int getItemCount() {
        return players.size();
    }

    class PlayerSearchHolder extends RecyclerView.ViewHolder {
        TextView nameText;

        PlayerSearchHolder(View v) {
            super(v);
            nameText = v.findViewById(android.R.id.text1);
        }
    }
}
