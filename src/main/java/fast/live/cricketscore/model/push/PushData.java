package fast.live.cricketscore.model.push;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The pushed id: a news id, or an app package name.
 */
public class PushData {
    @Expose
    @SerializedName("id")
    private String id;

    public String getId() {
        return id;
    }
}
