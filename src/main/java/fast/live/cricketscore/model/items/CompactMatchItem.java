package fast.live.cricketscore.model.items;

import fast.live.cricketscore.model.Match;
import fast.live.cricketscore.model.ViewItem;

/**
 * A match row of a series' or a team's match list, with the venue in place of the category.
 */
public class CompactMatchItem extends ViewItem {
    private final Match match;

    public CompactMatchItem(Match match) {
        this.match = match;
    }

    public Match getMatch() {
        return match;
    }

    @Override
    public int getViewType() {
        return 2;
    }
}
