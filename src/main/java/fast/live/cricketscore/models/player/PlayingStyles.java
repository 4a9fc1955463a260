/*
 * Holds a player's batting and bowling style text as Gson reads it from the batting and bowling
 * keys; absent keys leave null.
 */
package fast.live.cricketscore.models.player;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PlayingStyles implements Serializable {
    @Expose
    @SerializedName("batting")
    private String batting;
    @Expose
    @SerializedName("bowling")
    private String bowling;

    public String getBatting() {
        return batting;
    }

    public String getBowling() {
        return bowling;
    }
}
