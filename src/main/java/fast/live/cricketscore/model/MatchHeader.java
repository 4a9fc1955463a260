/*
 * Holds the header block of a match: its description, type, state and status text, start and end
 * times, toss, winning team id, and the mom, momNames, mos and mosNames lists. Gson fills it from
 * the JSON, and the setters for mom, startTime, status, toss and winningTeamId let other code
 * build or update a header without a JSON source. Only some fields have getters here.
 */
package fast.live.cricketscore.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class MatchHeader implements Serializable {
    /**
     * mom is the only one of the four lists that is not final and has a setter; momNames, mos and
     * mosNames can only come from the JSON and have no getters here. mos holds Integers while the
     * other three hold Strings.
     */
    @Expose
    @SerializedName("mom")
    private List<String> mom = null;
    @Expose
    @SerializedName("momNames")
    private final List<String> momNames = null;
    @Expose
    @SerializedName("mos")
    private final List<Integer> mos = null;
    @Expose
    @SerializedName("mosNames")
    private final List<String> mosNames = null;
    @Expose
    @SerializedName("match_desc")
    private String matchDesc;
    @Expose
    @SerializedName("type")
    private String type;
    @Expose
    @SerializedName("state")
    private String state;
    @Expose
    @SerializedName("state_title")
    private String stateTitle;
    @Expose
    @SerializedName("status")
    private String status;
    @Expose
    @SerializedName("start_time")
    private String startTime;
    @Expose
    @SerializedName("end_time")
    private String endTime;
    @Expose
    @SerializedName("toss")
    private String toss;
    @Expose
    @SerializedName("winning_team_id")
    private String winningTeamId;

    public String getEndTime() {
        return endTime;
    }

    public String getMatchDesc() {
        return matchDesc;
    }

    public List<String> getMom() {
        return mom;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getState() {
        return state;
    }

    public String getStateTitle() {
        return stateTitle;
    }

    public String getStatus() {
        return status;
    }

    public String getToss() {
        return toss;
    }

    public String getType() {
        return type;
    }

    public void setMom(List<String> mom) {
        this.mom = mom;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setToss(String toss) {
        this.toss = toss;
    }

    /**
     * Stores the id given; winningTeamId has no getter in this class, so it is not read here.
     */
    public void setWinningTeamId(String id) {
        this.winningTeamId = id;
    }
}
