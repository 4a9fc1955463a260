package fast.live.cricketscore.models.player;

import fast.live.cricketscore.model.ViewItem;

/**
 * One career row per format (view type 11): the format, the debut match and the last-played match.
 * PlayerCareerFragment sets them as format, batting and bowling; HomeFeedAdapter reads them as
 * name, careerStats and lastPlayed.
 */
public class PlayerEntry extends ViewItem {
    private String format;
    private PlayerStats debut;
    private PlayerStats lastPlayed;

    public String getName() {
        return format;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public PlayerStats getCareerStats() {
        return debut;
    }

    public void setBatting(PlayerStats debut) {
        this.debut = debut;
    }

    public PlayerStats getLastPlayed() {
        return lastPlayed;
    }

    public void setBowling(PlayerStats lastPlayed) {
        this.lastPlayed = lastPlayed;
    }

    @Override
    public int getViewType() {
        return 11;
    }
}
