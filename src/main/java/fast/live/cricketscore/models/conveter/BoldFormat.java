/*
 * Gson model of a commentary entry's bold markers, held as parallel lists; toCommentaryItems pairs
 * formatIds and formatValues by index.
 */
package fast.live.cricketscore.models.conveter;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

class BoldFormat {
    @SerializedName("formatId")
    @Expose
    public List<String> formatIds = null;
    @SerializedName("formatValue")
    @Expose
    public List<String> formatValues = null;
}
