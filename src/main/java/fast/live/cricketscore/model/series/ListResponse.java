package fast.live.cricketscore.model.series;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import fast.live.cricketscore.model.Player;
import fast.live.cricketscore.model.Venue;

import java.util.List;

/**
 * A series list response: the teams endpoint fills items, the venues endpoint fills venues.
 */
public class ListResponse {
    @Expose
    @SerializedName("items")
    private List<Player> items;
    @Expose
    @SerializedName("venues")
    private List<Venue> venues;

    public List<Player> getItems() {
        return items;
    }

    public List<Venue> getVenues() {
        return venues;
    }
}
