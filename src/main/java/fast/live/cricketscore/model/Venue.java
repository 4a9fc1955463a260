/*
 * Holds one ground read by Gson: id, name, location, timezone, coordinates kept as strings, url,
 * country and image, with getters only for country, image, location and name. It is a ViewItem and
 * Serializable, so it can sit in a list of view items and travel inside a serialized Match.
 */
package fast.live.cricketscore.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Venue extends ViewItem implements Serializable {
    @Expose
    @SerializedName("id")
    private String id;
    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("location")
    private String location;
    @Expose
    @SerializedName("timezone")
    private String timezone;
    @Expose
    @SerializedName("lat")
    private String latitude;
    @Expose
    @SerializedName("long")
    private String longitude;
    @Expose
    @SerializedName("url")
    private String url;
    @Expose
    @SerializedName("country")
    private String country;
    @Expose
    @SerializedName("img")
    private String image;

    public String getCountry() {
        return country;
    }

    public String getImage() {
        return image;
    }

    public String getLocation() {
        return location;
    }

    public String getName() {
        return name;
    }

    /**
     * Returns the fixed value 4, different from Player's 3 and Team's 14.
     */
    @Override
    public int getViewType() {
        return 4;
    }
}
