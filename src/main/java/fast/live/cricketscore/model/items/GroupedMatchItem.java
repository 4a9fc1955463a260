/*
 * Wraps one Fixture as a feed row of fixed view type 1. The fixture is set once in the constructor
 * and returned unchanged by getFixture.
 */
package fast.live.cricketscore.model.items;

import fast.live.cricketscore.model.ViewItem;
import fast.live.cricketscore.model.schedule.Fixture;

/**
 * A scheduled fixture row under its date header.
 */
public class GroupedMatchItem extends ViewItem {
    private final Fixture fixture;

    public GroupedMatchItem(Fixture fixture) {
        this.fixture = fixture;
    }

    public Fixture getFixture() {
        return fixture;
    }

    @Override
    public int getViewType() {
        return 1;
    }
}
