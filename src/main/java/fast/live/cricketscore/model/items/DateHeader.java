package fast.live.cricketscore.model.items;

import fast.live.cricketscore.model.ViewItem;

/**
 * A section header row holding one line of text (a date, country, role or group).
 */
public class DateHeader extends ViewItem {
    private final String date;

    public DateHeader(String date) {
        this.date = date;
    }

    public String getDate() {
        return date;
    }

    @Override
    public int getViewType() {
        return 0;
    }
}
