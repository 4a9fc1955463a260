/*
 * A callback interface with one no-argument method, onTap.
 */
package fast.live.cricketscore.listeners;

public interface ClickListener {
    void onTap();
}
