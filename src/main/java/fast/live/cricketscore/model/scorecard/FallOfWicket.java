package fast.live.cricketscore.model.scorecard;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One entry of an innings' "fow" list: the batsman out, and the team's score and over then.
 */
public class FallOfWicket implements Serializable {
    @Expose
    @SerializedName("id")
    private String playerId;
    @Expose
    @SerializedName("score")
    private String score;
    @Expose
    @SerializedName("overs")
    private String over;

    public String getPlayerId() {
        return playerId;
    }

    public String getScore() {
        return score;
    }

    public String getOver() {
        return over;
    }
}
