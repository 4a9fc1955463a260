/*
 * Holds one article entry read by Gson: id, title, thumbnail and date have getters, while category
 * and language are stored from the JSON but have no accessor here. The thumbnail field is filled
 * from the key "thumb".
 */
package fast.live.cricketscore.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Article {
    @Expose
    @SerializedName("id")
    private String id;
    @Expose
    @SerializedName("title")
    private String title;
    @Expose
    @SerializedName("thumb")
    private String thumbnail;
    @Expose
    @SerializedName("date")
    private String date;
    @Expose
    @SerializedName("category")
    private String category;
    @Expose
    @SerializedName("language")
    private String language;

    public String getDate() {
        return date;
    }

    public String getId() {
        return id;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getTitle() {
        return title;
    }
}
