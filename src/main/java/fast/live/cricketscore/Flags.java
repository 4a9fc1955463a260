package fast.live.cricketscore;

import fast.live.cricketscore.utilities.AppSettings;

/**
 * Feature switches read by the screens.
 */
class Flags {
    /**
     * The live screen reads the host's commentary feeds (MATCH_COMMENTARY_URL and
     * INNINGS_COMMENTARY_URL) instead of the match's own when the config turns the booster server
     * on, as ScorecardFragment does for its scorecard.
     */
    static boolean isAlternateFeed() {
        return AppSettings.getInstance().isBoosterServer();
    }
}
