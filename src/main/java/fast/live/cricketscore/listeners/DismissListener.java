/*
 * A callback interface with one no-argument method, onDismiss.
 */
package fast.live.cricketscore.listeners;

public interface DismissListener {
    void onDismiss();
}
