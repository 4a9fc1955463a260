/*
 * Holds one career block of a player response as Gson fills it: each field takes the JSON key
 * named in its @SerializedName, and a key the response leaves out stays null. No setters exist, so
 * the getters return what deserialization stored, lists included. A caller must check for null
 * according to which of the three uses the block serves.
 */
package fast.live.cricketscore.models.player;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Three uses: the browse list (players); the profile's ranking grid (batting, bowling,
 * all_round); a batting or bowling table (stats, with events and eventKeys index-aligned).
 */
public class PlayerCareer implements Serializable {
    @Expose
    @SerializedName("players")
    private List<Player> players;
    @Expose
    @SerializedName("batting")
    private FormatStats batting;
    @Expose
    @SerializedName("bowling")
    private FormatStats bowling;
    @Expose
    @SerializedName("all_round")
    private FormatStats allRound;
    @Expose
    @SerializedName("stats")
    private FormatStats stats;
    @Expose
    @SerializedName("events")
    private List<String> events;
    @Expose
    @SerializedName("event_keys")
    private List<String> eventKeys;

    public List<Player> getPlayers() {
        return players;
    }

    public FormatStats getBatting() {
        return batting;
    }

    public FormatStats getBowling() {
        return bowling;
    }

    public FormatStats getAllRound() {
        return allRound;
    }

    public FormatStats getStats() {
        return stats;
    }

    public List<String> getEvents() {
        return events;
    }

    public List<String> getEventKeys() {
        return eventKeys;
    }
}
