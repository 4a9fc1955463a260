package fast.live.cricketscore.listeners;

/**
 * A callback with no arguments, fired when the user confirms.
 */
public interface SimpleCallback {
    void onComplete();
}
