/*
 * Backs a spinner with a list of strings. The closed spinner shows plain text, and the dropdown
 * shows fixed-height rows where the selected entry is shaded grey with a check icon. The items
 * live in this class, not in ArrayAdapter's own storage, so getCount and both view methods read
 * the local list.
 */
package fast.live.cricketscore.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import fast.live.cricketscore.R;

import java.util.List;

public class StringSpinnerAdapter extends ArrayAdapter {
    private final List<String> items;
    /**
     * -1 means no row is highlighted. setSelectedPosition stores the index and calls
     * notifyDataSetChanged so that the dropdown rows redraw.
     */
    private int selectedPosition = -1;

    public StringSpinnerAdapter(Context context, List<String> spinnerItems) {
        super(context, android.R.layout.simple_spinner_dropdown_item);
        this.items = spinnerItems;
    }


    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }


    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext())
                    .inflate(android.R.layout.simple_dropdown_item_1line, null, true);
        }
        final TextView textView = convertView.findViewById(android.R.id.text1);
        // 100 is the row height in pixels.
        textView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
        textView.setTextSize(14);
        textView.setText(items.get(position));
        // Both branches set the background and the icon because convertView may be a recycled row
        // that was highlighted before. The check icon goes in the right-hand drawable slot.
        if (position == selectedPosition) {
            textView.setBackgroundColor(Color.parseColor("#dddddd"));
            textView.setCompoundDrawablesWithIntrinsicBounds(
                    0,
                    0,
                    R.drawable.ic_check_black_24dp,
                    0
            );
        } else {
            textView.setBackgroundColor(Color.TRANSPARENT);
            textView.setCompoundDrawablesWithIntrinsicBounds(
                    0,
                    0,
                    0,
                    0
            );
        }

        return convertView;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses convertView when one is given and inflates the simple spinner layout only the
        // first time.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext())
                    .inflate(android.R.layout.simple_spinner_item, null, true);
        }
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(items.get(position));
        return convertView;
    }
}
