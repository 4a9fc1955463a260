/*
 * Gson fills only the name of each player of the match. Any other keys in an entry are not mapped.
 */
package fast.live.cricketscore.models.conveter;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One entry of "playersOfTheMatch".
 */
class PlayerOfMatch {
    @SerializedName("name")
    @Expose
    public String name;
}
