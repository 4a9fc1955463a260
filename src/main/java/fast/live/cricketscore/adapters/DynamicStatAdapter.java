/*
 * Builds a table whose rows are maps from a column tag to cell text. The column TextViews are made
 * once, in each holder's constructor, from the lists given to setColumns, so setColumns must run
 * before the RecyclerView creates holders. Holders that already exist keep their old columns.
 * Binding fills each column by looking up its view tag in the row's map.
 */
package fast.live.cricketscore.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import fast.live.cricketscore.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DynamicStatAdapter extends RecyclerView.Adapter<DynamicStatAdapter.DynamicStatHolder> {
    private final Context context;
    List<Map<String, String>> rows;
    private List<String> keys = new ArrayList<>();
    private List<String> labels = new ArrayList<>();

    public DynamicStatAdapter(Context context, List<Map<String, String>> rows) {
        this.context = context;
        this.rows = rows;
    }

    /**
     * Only holders created after this call use the new columns. keys sets how many columns there
     * are, and labels must have at least that many entries.
     */
    public void setColumns(List<String> keys, List<String> labels) {
        this.keys = keys;
        this.labels = labels;
    }

    @Override
    public void onBindViewHolder(DynamicStatHolder holder, int position) {
        Map<String, String> cells = rows.get(position);
        int count = holder.statParent.getChildCount();
        for (int i = 0; i < count; i++) {
            TextView v = (TextView) holder.statParent.getChildAt(i);
            // each column view is tagged with the map key of its cell
            String key = (String) v.getTag();
            // A tag with no entry in the row map gives null, so that column shows no value.
            v.setText(cells.get(key));
        }

    }

    @Override
    public DynamicStatHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.row_dynamic_views, parent, false);
        return new DynamicStatHolder(v);
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }


    class DynamicStatHolder extends RecyclerView.ViewHolder {
        LinearLayout statParent;

        public DynamicStatHolder(View v) {
            super(v);
            statParent = v.findViewById(R.id.statParent);
            v.setBackgroundColor(Color.WHITE);
            // Every row gets a fixed height of 100 raw pixels, set on the inflated view's layout
            // params.
            v.getLayoutParams().height = 100;

            // The loop runs keys.size() times but reads labels.get(i), so a labels list shorter
            // than keys throws IndexOutOfBoundsException.
            for (int i = 0; i < keys.size(); i++) {
                TextView textView = new TextView(context);
                // The tag is the label at i, and onBindViewHolder uses it as the map key, so row
                // maps must be keyed by these labels.
                textView.setTag(labels.get(i));
                textView.setTextSize(12);
                // The first column has twice the weight of the others. With three columns the
                // widths split 2:1:1, so the first takes half the row. It is left-aligned and
                // colored, and the other columns are right-aligned.
                if (i == 0) {
                    textView.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                    textView.setClickable(true);
                    textView.setPadding(20, 0, 0, 0);
                    textView.setGravity(Gravity.CENTER_VERTICAL);
                    textView.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 2.0f));
                    statParent.addView(textView);
                } else {
                    textView.setPadding(0, 0, 20, 0);
                    textView.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
                    textView.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f));
                    statParent.addView(textView);
                }
            }
        }
    }
}
