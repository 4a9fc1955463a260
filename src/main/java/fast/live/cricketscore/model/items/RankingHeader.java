package fast.live.cricketscore.model.items;

import fast.live.cricketscore.model.Match;
import fast.live.cricketscore.model.ViewItem;

/**
 * A fixed row of the given view type (table headers and list ends); type 16 carries a match.
 */
public class RankingHeader extends ViewItem {
    private final int type;
    private Match match;

    public RankingHeader(int type) {
        this.type = type;
    }

    public RankingHeader(int type, Match match) {
        this.type = type;
        this.match = match;
    }

    public Match getMatch() {
        return match;
    }

    @Override
    public int getViewType() {
        return type;
    }
}
