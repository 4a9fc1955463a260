/*
 * Carries one player's profile response. Gson fills each @Expose field from its JSON key. debut
 * and lastPlayed start as empty PlayerMatchData objects and change only through their setters.
 * career, batting and bowling reuse PlayerCareer for differently shaped blocks. The three format
 * lists come back from their getters as deserialized, and are null when their key is absent.
 */
package fast.live.cricketscore.models.player;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * One player's profile response. formatKeys and formatTitles are index-aligned.
 */
public class PlayerData implements Serializable {
    @Expose
    @SerializedName("player")
    private Player player;
    @Expose
    @SerializedName("profile")
    private String profile;
    @Expose
    @SerializedName("career")
    private PlayerCareer career;
    @Expose
    @SerializedName("batting")
    private PlayerCareer batting;
    @Expose
    @SerializedName("bowling")
    private PlayerCareer bowling;
    @Expose
    @SerializedName("formats")
    private List<String> formats;
    @Expose
    @SerializedName("format_titles")
    private List<String> formatTitles;
    /**
     * Entry i here belongs with entry i of formatTitles, so a lookup by one list's index into the
     * other relies on both lists having the same length and order.
     */
    @Expose
    @SerializedName("format_keys")
    private List<String> formatKeys;
    /**
     * Not bound by Gson (no @Expose): "debut" and "last_played" may arrive as [], so PlayerActivity
     * parses them apart and sets them; empty (every format "--" on the Career tab) otherwise.
     */
    private PlayerMatchData debut = new PlayerMatchData();
    /**
     * Like debut, this is never null unless a caller passes null to setLastPlayed. The initializer
     * supplies an object whose five format getters all return null.
     */
    private PlayerMatchData lastPlayed = new PlayerMatchData();

    public Player getPlayer() {
        return player;
    }

    public String getProfile() {
        return profile;
    }

    public PlayerCareer getCareer() {
        return career;
    }

    public PlayerCareer getBatting() {
        return batting;
    }

    public PlayerCareer getBowling() {
        return bowling;
    }

    public List<String> getFormats() {
        return formats;
    }

    public List<String> getFormatTitles() {
        return formatTitles;
    }

    public List<String> getFormatKeys() {
        return formatKeys;
    }

    public PlayerMatchData getDebut() {
        return debut;
    }

    public PlayerMatchData getLastPlayed() {
        return lastPlayed;
    }

    public void setDebut(PlayerMatchData debut) {
        this.debut = debut;
    }

    public void setLastPlayed(PlayerMatchData lastPlayed) {
        this.lastPlayed = lastPlayed;
    }
}
