/*
 * Gson fills the five fields from the promote entry's JSON keys. There are no setters or
 * constructor arguments, so the values come only from that mapping, and getViewType returns the
 * fixed row type 19 that a view-type switch uses to pick this row's layout.
 */
package fast.live.cricketscore.model.items;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import fast.live.cricketscore.model.ViewItem;

/**
 * The config's "promote" entry: an app shown as a feed row until it is installed.
 */
public class BannerItem extends ViewItem {
    /**
     * The app's package name, set from the "packageName" key.
     */
    @Expose
    @SerializedName("packageName")
    private String packageName;
    @Expose
    @SerializedName("link")
    private String link;
    @Expose
    @SerializedName("imageUrl")
    private String imageUrl;
    @Expose
    @SerializedName("title")
    private String title;
    @Expose
    @SerializedName("description")
    private String description;

    public String getPackageName() {
        return packageName;
    }

    public String getLink() {
        return link;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    @Override
    public int getViewType() {
        // Fixed at 19 for every banner, unlike AdItem, whose type is passed in by its caller.
        return 19;
    }
}
