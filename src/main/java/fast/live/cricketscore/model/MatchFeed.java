/*
 * Wraps one feed response: the list of matches under "matches" and the series categories under
 * "srs_category". Each list is null when its key is missing, as neither has a setter.
 */
package fast.live.cricketscore.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MatchFeed {
    @Expose
    @SerializedName("matches")
    private final List<Match> matches = null;
    @Expose
    @SerializedName("srs_category")
    private final List<Category> categories = null;

    public List<Category> getCategories() {
        return categories;
    }

    public List<Match> getMatches() {
        return matches;
    }
}
