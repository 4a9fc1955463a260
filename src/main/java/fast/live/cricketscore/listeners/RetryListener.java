/*
 * PlayerStatsFragment's host implements this; it calls retry on refresh or tap.
 */
package fast.live.cricketscore.listeners;

public interface RetryListener {
    void retry();
}
