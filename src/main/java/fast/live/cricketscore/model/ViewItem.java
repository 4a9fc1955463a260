/*
 * Base type whose one abstract method makes each subclass report an int view type; Player, Team
 * and Venue each return a different constant.
 */
package fast.live.cricketscore.model;

public abstract class ViewItem {
    public abstract int getViewType();
}
