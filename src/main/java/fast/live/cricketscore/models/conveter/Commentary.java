/*
 * Gson model of one commentary entry, plus a deserializer that adds the formatting data.
 * OverDeserializer first maps the whole entry with a plain Gson, which skips the transient
 * commentaryFormats field. It then reads that key by hand: an object is mapped to
 * CommentaryFormats, while an array, a JSON null or a missing key leaves the field null.
 * LiveScoreResponse later reads these fields to build display lines and over-break items.
 */
package fast.live.cricketscore.models.conveter;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import fast.live.cricketscore.model.BatsmanScore;
import fast.live.cricketscore.model.BowlerScore;

import java.lang.reflect.Type;

/**
 * One commentary entry from the live feed. commentaryFormats (an object, or an empty array) is
 * filled by OverDeserializer only, so the first parse skips it.
 */
public class Commentary {

    /**
     * Transient, so the first Gson pass never touches it, whatever shape the key has in the feed.
     */
    public transient CommentaryFormats commentaryFormats;

    @SerializedName("batsmanStriker")
    @Expose
    public BatsmanScore batsman;
    @SerializedName("bowlerStriker")
    @Expose
    public BowlerScore bowler;
    @SerializedName("overSeparator")
    @Expose
    public OverSeparator overSummary;
    @SerializedName("event")
    @Expose
    public String event;
    @SerializedName("overNumber")
    @Expose
    public float overNumber;
    /**
     * Boxed, so a missing key stays null; the converters then turn it into the text "null" with
     * String.valueOf.
     */
    @SerializedName("ballNbr")
    @Expose
    public Integer ballNumber;
    @SerializedName("timestamp")
    @Expose
    public long timestamp;
    @SerializedName("batTeamName")
    @Expose
    public String batTeamName;
    @SerializedName("inningsId")
    @Expose
    public Integer inningsId;
    @SerializedName("commText")
    @Expose
    public String commentText;

    public static class OverDeserializer implements JsonDeserializer<Commentary> {
        @Override
        public Commentary deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {

            // A plain Gson is used instead of context, because context would run this same
            // deserializer again for Commentary whenever it is registered for that type.
            Commentary c = new Gson().fromJson(json, Commentary.class);
            JsonObject jsonObject = json.getAsJsonObject();
            if (jsonObject.has("commentaryFormats")) {
                JsonElement elem = jsonObject.get("commentaryFormats");
                if (elem != null && !elem.isJsonNull()) {
                    boolean isJsonArray = elem.isJsonArray();
                    // An array carries no usable formats, so the field is set to null, just as it
                    // is for a missing key.
                    if(isJsonArray) {
                        c.commentaryFormats = null;
                    } else {
                        c.commentaryFormats = new Gson()
                                .fromJson(elem, CommentaryFormats.class);
                    }
                }
            }
            return c;
        }
    }
}
