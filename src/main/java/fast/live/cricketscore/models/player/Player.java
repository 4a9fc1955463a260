/*
 * Gson fills one player from list or profile JSON, and any key a response omits leaves its field
 * null, so profile fields need null checks before use. Java serialization of a Player also
 * serializes styles and teams, so PlayingStyles must itself be Serializable, or writing the object
 * throws NotSerializableException.
 */
package fast.live.cricketscore.models.player;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * A player of the browse and search lists and of the profile. background and image are paths
 * relative to ApiUrls.imageUrl.
 */
public class Player implements Serializable {
    @Expose
    @SerializedName("id")
    private String id;
    /**
     * The only public field, so name can be read or changed directly as well as through getName.
     */
    @Expose
    @SerializedName("name")
    public String name;
    @Expose
    @SerializedName("team_name")
    private String teamName;
    /**
     * A string id, like the Series and Team ids of the schedules data.
     */
    @Expose
    @SerializedName("team_id")
    private String teamId;
    @Expose
    @SerializedName("background")
    private String background;
    @Expose
    @SerializedName("image")
    private String image;
    @Expose
    @SerializedName("nationality")
    private String nationality;
    @Expose
    @SerializedName("born")
    private String born;
    @Expose
    @SerializedName("birth_place")
    private String birthPlace;
    @Expose
    @SerializedName("role")
    private String role;
    @Expose
    @SerializedName("styles")
    private PlayingStyles styles;
    /**
     * Plain team names as strings, not Team objects.
     */
    @Expose
    @SerializedName("teams")
    private List<String> teams;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getTeamName() {
        return teamName;
    }

    public String getTeamId() {
        return teamId;
    }

    public String getBackground() {
        return background;
    }

    public String getImage() {
        return image;
    }

    public String getNationality() {
        return nationality;
    }

    /**
     * yyyy-MM-dd.
     */
    public String getBorn() {
        return born;
    }

    public String getBirthPlace() {
        return birthPlace;
    }

    public String getRole() {
        return role;
    }

    public PlayingStyles getStyles() {
        return styles;
    }

    public List<String> getTeams() {
        return teams;
    }
}
