package fast.live.cricketscore.model.sections;

import java.util.List;

import fast.live.cricketscore.model.Match;
import fast.live.cricketscore.model.ViewItem;

/**
 * A titled carousel of matches; with a series id it also offers "More" for that series.
 */
public class MatchSection extends ViewItem {
    private final String title;
    private final List<Match> matches;
    private String seriesId;

    public MatchSection(String title, List<Match> matches) {
        this.title = title;
        this.matches = matches;
    }

    public String getTitle() {
        return title;
    }

    public List<Match> getMatches() {
        return matches;
    }

    public String getSeriesId() {
        return seriesId;
    }

    public void setSeriesId(String seriesId) {
        this.seriesId = seriesId;
    }

    @Override
    public int getViewType() {
        return 15;
    }
}
