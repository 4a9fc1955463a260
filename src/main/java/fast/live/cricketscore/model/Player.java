/*
 * Holds one player read by Gson, with id, full, first and short names, age, profile url, flag,
 * role, style and captain fields. As a ViewItem it reports a fixed view type, so a list mixing it
 * with other ViewItem subclasses can tell it apart. The setters for id, name, url and shortName
 * let code build a Player without JSON, and Match also stores its two teams as Player objects.
 */
package fast.live.cricketscore.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Player extends ViewItem implements Serializable {
    @Expose
    @SerializedName("id")
    private String id;
    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("f_name")
    private String firstName;
    @Expose
    @SerializedName("s_name")
    private String shortName;
    @Expose
    @SerializedName("age")
    private String age;
    @Expose
    @SerializedName("url")
    private String url;
    @Expose
    @SerializedName("flag")
    private String flag;
    @Expose
    @SerializedName("role")
    private String role;
    @Expose
    @SerializedName("style")
    private String style;
    @Expose
    @SerializedName("captain")
    private String captain;

    public String getCaptain() {
        return captain;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getRole() {
        return role;
    }

    public String getStyle() {
        return style;
    }

    public String getUrl() {
        return url;
    }

    public String getShortName() {
        return shortName;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    /**
     * Returns the constant 3, which differs from the values returned by Team (14) and Venue (4),
     * the other ViewItem subclasses here.
     */
    @Override
    public int getViewType() {
        return 3;
    }
}
