package fast.live.cricketscore.models.player;

import fast.live.cricketscore.model.ViewItem;

/**
 * One career row per format (view type 11): the format, the debut match and the last-played match.
 */
public class PlayerEntry extends ViewItem {
    private String format;
    private PlayerStats debut;
    private PlayerStats lastPlayed;

    public String getFormat() {
        return format;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public PlayerStats getDebut() {
        return debut;
    }

    public void setDebut(PlayerStats debut) {
        this.debut = debut;
    }

    public PlayerStats getLastPlayed() {
        return lastPlayed;
    }

    public void setLastPlayed(PlayerStats lastPlayed) {
        this.lastPlayed = lastPlayed;
    }

    @Override
    public int getViewType() {
        return 11;
    }
}
