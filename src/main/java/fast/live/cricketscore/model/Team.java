/*
 * Holds one team read by Gson, with identity fields such as name, short name, flag and image, and
 * standings figures: played, wins, losses, ties, no result, net run rate and points, all kept as
 * strings. Only id, name and the standings values have getters; the other fields are read from
 * JSON but not exposed here.
 */
package fast.live.cricketscore.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Team extends ViewItem {
    @Expose
    @SerializedName("id")
    private String id;
    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("s_name")
    private String shortName;
    @Expose
    @SerializedName("tag")
    private String tag;
    @Expose
    @SerializedName("group")
    private String group;
    @Expose
    @SerializedName("url")
    private String url;
    @Expose
    @SerializedName("flag")
    private String flag;
    @Expose
    @SerializedName("img")
    private String image;
    @Expose
    @SerializedName("captain")
    private String captain;
    @Expose
    @SerializedName("w")
    private String wins;
    @Expose
    @SerializedName("l")
    private String losses;
    @Expose
    @SerializedName("t")
    private String ties;
    @Expose
    @SerializedName("nr")
    private String noResult;
    @Expose
    @SerializedName("p")
    private String played;
    @Expose
    @SerializedName("nrr")
    private String netRunRate;
    @Expose
    @SerializedName("points")
    private String points;

    public String getId() {
        return id;
    }

    public String getLosses() {
        return losses;
    }

    public String getName() {
        return name;
    }

    public String getNoResult() {
        return noResult;
    }

    public String getNetRunRate() {
        return netRunRate;
    }

    public String getPlayed() {
        return played;
    }

    public String getPoints() {
        return points;
    }

    public String getWins() {
        return wins;
    }

    /**
     * Returns 14, distinct from Player's 3 and Venue's 4. Team does not implement Serializable,
     * unlike Player and Venue, so it cannot be passed where java.io serialization is required.
     */
    @Override
    public int getViewType() {
        return 14;
    }
}
