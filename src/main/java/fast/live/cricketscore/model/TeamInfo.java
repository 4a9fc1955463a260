/*
 * Holds one side of a match, as used for Match's batTeam and bowTeam: id, name, that team's
 * innings list and a score list. Setters for id, name and innings let code fill it outside JSON.
 */
package fast.live.cricketscore.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class TeamInfo implements Serializable {
    @Expose
    @SerializedName("id")
    private String id;
    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("innings")
    private List<Innings> innings = null;
    /**
     * score is final with no setter or getter, so it is filled only from the JSON key "score" and
     * not read in this class.
     */
    @Expose
    @SerializedName("score")
    private final List<String> score = null;

    public String getId() {
        return id;
    }

    public List<Innings> getInnings() {
        return innings;
    }

    public String getName() {
        return name;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setInnings(List<Innings> innings) {
        this.innings = innings;
    }

    public void setName(String name) {
        this.name = name;
    }
}
