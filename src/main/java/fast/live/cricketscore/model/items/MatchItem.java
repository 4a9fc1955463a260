package fast.live.cricketscore.model.items;

import fast.live.cricketscore.model.Match;
import fast.live.cricketscore.model.ViewItem;

/**
 * A match row under its series header (home feed and match tabs).
 */
public class MatchItem extends ViewItem {
    private final Match match;

    public MatchItem(Match match) {
        this.match = match;
    }

    public Match getMatch() {
        return match;
    }

    @Override
    public int getViewType() {
        return 5;
    }
}
