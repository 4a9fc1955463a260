package fast.live.cricketscore.models.player;

import fast.live.cricketscore.model.ViewItem;

/**
 * One career row per format (view type 11). PlayerCareerFragment sets format, batting and bowling;
 * HomeFeedAdapter reads the same values as name, careerStats and lastPlayed.
 */
public class PlayerEntry extends ViewItem {
    private String name;
    private PlayerStats careerStats;
    private PlayerStats lastPlayed;

    public String getName() {
        return name;
    }

    public void setFormat(String format) {
        this.name = format;
    }

    public PlayerStats getCareerStats() {
        return careerStats;
    }

    public void setBatting(PlayerStats batting) {
        this.careerStats = batting;
    }

    public PlayerStats getLastPlayed() {
        return lastPlayed;
    }

    public void setBowling(PlayerStats bowling) {
        this.lastPlayed = bowling;
    }

    @Override
    public int getViewType() {
        return 11;
    }
}
