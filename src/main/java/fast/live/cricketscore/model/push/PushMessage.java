package fast.live.cricketscore.model.push;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A push notification's payload; its "additionalData" names the item to open.
 */
public class PushMessage {
    @Expose
    @SerializedName("additionalData")
    private PushData data;

    public PushData getData() {
        return data;
    }
}
