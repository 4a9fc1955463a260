/*
 * Groups one match record per format, each bound by Gson from its own key. A format missing from
 * the JSON leaves its getter returning null, as does a freshly constructed instance, which has all
 * five fields null.
 */
package fast.live.cricketscore.models.player;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A player's debut or last-played match per format.
 */
public class PlayerMatchData implements Serializable {
    @Expose
    @SerializedName("ipl")
    private PlayerStats ipl;
    @Expose
    @SerializedName("t20i")
    private PlayerStats t20i;
    @Expose
    @SerializedName("t20")
    private PlayerStats t20;
    @Expose
    @SerializedName("odi")
    private PlayerStats odi;
    @Expose
    @SerializedName("test")
    private PlayerStats test;

    public PlayerStats getIpl() {
        return ipl;
    }

    public PlayerStats getT20i() {
        return t20i;
    }

    public PlayerStats getT20() {
        return t20;
    }

    public PlayerStats getOdi() {
        return odi;
    }

    public PlayerStats getTest() {
        return test;
    }
}
