/*
 * Gson model of a commentary entry's optional bold and italic marker sets; either one may be null.
 */
package fast.live.cricketscore.models.conveter;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

class CommentaryFormats {
    @SerializedName("bold")
    @Expose
    public BoldFormat bold;
    @SerializedName("italic")
    @Expose
    public ItalicFormat italic;
}
