/*
 * Lists statistic categories by title. Tapping one rewrites its URL to point at the stats host
 * from ApiUrls and opens StatsDetailActivity with the category in the extras. The Bundle given to
 * the constructor is reused and written into on every tap.
 */
package fast.live.cricketscore.adapters;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import fast.live.cricketscore.R;
import fast.live.cricketscore.StatsDetailActivity;
import fast.live.cricketscore.api.ApiUrls;
import fast.live.cricketscore.model.stats.StatType;
import fast.live.cricketscore.utilities.DebugLog;

import com.google.gson.GsonBuilder;

import java.util.List;

public class StatsTypeAdapter extends RecyclerView.Adapter<StatsTypeAdapter.StatsTypeViewHolder> {
    private final List<StatType> statList;
    private final Context context;
    /**
     * Shared with the caller. openStat puts the "stat" entry into this same Bundle, replacing the
     * one from any earlier tap.
     */
    private final Bundle extras;

    public StatsTypeAdapter(Context context, Bundle extras, List<StatType> statTypeList) {
        this.context = context;
        this.statList = statTypeList;
        this.extras = extras;
    }

    private void openStat(StatType stat, View view) {
        // Swaps the host of the category URL for the host of ApiUrls.statsUrl and keeps the rest
        // of the URL. String.replace changes every occurrence of the old host text. The StatType
        // in the list is changed in place, so a second tap finds the host already swapped.
        String requiredHost = Uri.parse(ApiUrls.statsUrl).getHost();
        String currHost = Uri.parse(stat.getUrl()).getHost();
        stat.setUrl(stat.getUrl().replace(currHost, requiredHost));
        Intent intent = new Intent(context, StatsDetailActivity.class);
        extras.putSerializable("stat", stat);
        intent.putExtras(extras);
        context.startActivity(intent);
    }

    // item count
    @Override
    public int getItemCount() {
        return statList.size();
    }

    // binds one stat type to its row
    @Override
    public void onBindViewHolder(StatsTypeViewHolder holder, int position) {
        StatType stat = statList.get(position);
        // Every bind logs the whole StatType as JSON through DebugLog.
        DebugLog.log(new GsonBuilder().create().toJson(stat));
        holder.typeText.setText(stat.getTitle());
        holder.itemView.setOnClickListener(view -> openStat(stat, view));
    }

    // creates a row holder
    @Override
    public StatsTypeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(context)
                .inflate(R.layout.row_stats_type, parent, false);
        return new StatsTypeViewHolder(view);
    }

    class StatsTypeViewHolder extends RecyclerView.ViewHolder {
        TextView typeText;

        StatsTypeViewHolder(View view) {
            super(view);
            typeText = view.findViewById(R.id.tv_stats_type);
        }
    }
}
