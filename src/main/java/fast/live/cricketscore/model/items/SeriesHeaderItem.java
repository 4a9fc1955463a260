/*
 * Holds the three strings a series header row needs, all fixed at construction, and reports view
 * type 6 so it gets its own layout in the list.
 */
package fast.live.cricketscore.model.items;

import fast.live.cricketscore.model.ViewItem;

/**
 * A series header row above that series' matches; a tap opens the series.
 */
public class SeriesHeaderItem extends ViewItem {
    private final String seriesId;
    private final String seriesName;
    private final String category;

    public SeriesHeaderItem(String seriesId, String seriesName, String category) {
        this.seriesId = seriesId;
        this.seriesName = seriesName;
        this.category = category;
    }

    public String getSeriesId() {
        return seriesId;
    }

    public String getSeriesName() {
        return seriesName;
    }

    public String getCategory() {
        return category;
    }

    @Override
    public int getViewType() {
        // Type 6, distinct from MatchItem's 5, so a view-type switch can tell a header from the
        // match rows beneath it.
        return 6;
    }
}
