/*
 * Two strings bound by Gson from the venue and city keys; either stays null when its key is
 * missing, and nothing here checks or combines them.
 */
package fast.live.cricketscore.models.player;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Where a match of one format was played.
 */
public class PlayerStats implements Serializable {
    @Expose
    @SerializedName("venue")
    private String venue;
    @Expose
    @SerializedName("city")
    private String city;

    public String getVenue() {
        return venue;
    }

    public String getCity() {
        return city;
    }
}
