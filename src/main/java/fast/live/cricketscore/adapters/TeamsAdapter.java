/*
 * Shows the teams of a series in rows that alternate between a left and a right layout. Each row
 * has the team name, short name, captain and a logo loaded by Glide. Tapping a row asks AdsManager
 * for an interstitial; its callback builds the team's URL from the static TeamsFragment.seriesId
 * and opens TeamActivity with the team. The series id is read at bind and click time, so it must
 * be set before this adapter is used.
 */
package fast.live.cricketscore.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import fast.live.cricketscore.R;
import fast.live.cricketscore.TeamActivity;
import fast.live.cricketscore.api.ApiUrls;
import fast.live.cricketscore.fragments.TeamsFragment;
import fast.live.cricketscore.model.Player;
import fast.live.cricketscore.model.series.ListResponse;
import fast.live.cricketscore.utilities.AdsManager;
import fast.live.cricketscore.utilities.CricketUtils;

import com.bumptech.glide.Glide;

public class TeamsAdapter extends RecyclerView.Adapter<TeamsAdapter.TeamViewHolder> {
    private final ListResponse teams;
    private final Context context;

    public TeamsAdapter(Context context, ListResponse items) {
        this.context = context;
        this.teams = items;
    }

    /**
     * Example: for team id 7, SERIES_ID in the series URL template is replaced by the current
     * series id and "teams/7" is appended. The Player is updated in place with this URL and then
     * passed whole under the "data" extra.
     */
    private void openTeam(Player team) {
        String teamUrl = ApiUrls.seriesUrl.replace("SERIES_ID", TeamsFragment.seriesId) + "teams/" + team.getId();
        team.setUrl(teamUrl);
        final Intent intent = new Intent(context, TeamActivity.class);
        intent.putExtra("data", team);
        context.startActivity(intent);
    }

    private void onTeamClicked(Player team, View view) {
        AdsManager.getInstance()
                .showInterstitial(
                        true,
                        false,
                        () -> openTeam(team)
                );

    }

    // item count
    @Override
    public int getItemCount() {
        return teams.getItems().size();
    }

    // rows alternate between left and right layouts
    @Override
    public int getItemViewType(int position) {
        // Even positions return 0 and odd positions 1: position 3 gives 1, the right-hand layout.
        return (position % 2 == 0) ? 0 : 1;
    }

    // binds one team to its row
    @Override
    public void onBindViewHolder(TeamViewHolder holder, int position) {

        // ListResponse items are cast to Player, so every item must be a Player or the cast throws
        // ClassCastException.
        final Player currentTeam = (Player) teams.getItems().get(position);
        holder.teamName.setText(currentTeam.getName());
        holder.shortName.setText(String.format("%s", currentTeam.getShortName()));
        // getCaptain() must not be null. An empty string shows the fallback text instead.
        if (!currentTeam.getCaptain().isEmpty()) {
            holder.captainName.setText(String.format("%s (C)", currentTeam.getCaptain()));
        } else {
            holder.captainName.setText("Captain not Declared!");
        }
        // The default series uses its own logo URL template. In either template, each "ID" is
        // replaced by the team id.
        String url = (TeamsFragment.seriesId.equalsIgnoreCase(CricketUtils.defaultSeries))
                ? ApiUrls.defaultTeamLogoUrl : ApiUrls.teamLogoUrl;
        // loads the team logo into the row
        Glide.with(context)
                .load(url.replace("ID", currentTeam.getId()))
                .into(holder.logo);

        // Passes the team bound to this row; a recycled holder gets a fresh listener on each bind,
        // so the click never points at an earlier team.
        holder.itemView.setOnClickListener(view -> onTeamClicked(currentTeam, view));

    }

    // creates a row holder for the given view type
    @Override
    public TeamViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 0:
                return new TeamViewHolder(
                        LayoutInflater.from(context)
                                .inflate(R.layout.row_teams_left, parent, false)
                );
            case 1:
                return new TeamViewHolder(LayoutInflater.from(context)
                        .inflate(R.layout.row_teams_right, parent, false)
                );
            default:
                // Only 0 and 1 are possible, because getItemViewType() returns position parity.
                throw new IllegalStateException("unsupported item type");
        }
    }

    class TeamViewHolder extends RecyclerView.ViewHolder {
        TextView teamName;
        TextView shortName;
        TextView captainName;
        ImageView logo;

        TeamViewHolder(View rowView) {
            super(rowView);
            teamName = rowView.findViewById(R.id.teamname);
            shortName = rowView.findViewById(R.id.shortname);
            captainName = rowView.findViewById(R.id.captain);
            logo = rowView.findViewById(R.id.logo);
        }
    }
}
