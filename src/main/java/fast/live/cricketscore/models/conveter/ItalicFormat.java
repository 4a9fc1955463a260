/*
 * Gson model of a commentary entry's italic markers, held as parallel lists; unlike bold, the
 * values replace the ids without any added tags.
 */
package fast.live.cricketscore.models.conveter;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

class ItalicFormat {
    @SerializedName("formatId")
    @Expose
    public List<String> formatIds = null;
    @SerializedName("formatValue")
    @Expose
    public List<String> formatValues = null;
}
