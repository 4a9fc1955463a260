/*
 * Gson fills one row for each element of a TeamRankings format list. Rank and match count arrive
 * as ints and the rest as strings, and the entry itself is the list row, with view type 9.
 */
package fast.live.cricketscore.model.ranking;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import fast.live.cricketscore.model.ViewItem;

/**
 * A team ranking row (view type 9). Rating and points stay strings, as they go straight to
 * setText.
 */
public class TeamRankEntry extends ViewItem {
    @Expose
    @SerializedName("rank")
    private int rank;
    /**
     * Stored as image but read from the JSON key "img".
     */
    @Expose
    @SerializedName("img")
    private String image;
    @Expose
    @SerializedName("name")
    private String name;
    /**
     * An int, so a missing "matches" key leaves 0, the same value as a real count of zero.
     */
    @Expose
    @SerializedName("matches")
    private int matchCount;
    @Expose
    @SerializedName("rating")
    private String rating;
    @Expose
    @SerializedName("points")
    private String points;

    public int getRank() {
        return rank;
    }

    public String getImage() {
        return image;
    }

    public String getName() {
        return name;
    }

    public int getMatchCount() {
        return matchCount;
    }

    public String getRating() {
        return rating;
    }

    public String getPoints() {
        return points;
    }

    @Override
    public int getViewType() {
        return 9;
    }
}
