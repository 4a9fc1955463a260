/*
 * Gson fills each schedule row from the "schedules" list. Looking up getGroupIds in DataSet.items
 * gives the row's tabs, and fixtures link back to the row through their schedule series ids.
 */
package fast.live.cricketscore.model.schedule;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One schedule row; its group ids name the ScheduleItems shown as its tabs.
 */
public class ScheduleSeries {
    /**
     * Boxed Integer, so a missing id reads as null rather than 0, and two ids must be compared
     * with equals, since == on Integer objects compares references.
     */
    @Expose
    @SerializedName("id")
    private Integer id;
    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("title")
    private String title;
    @Expose
    @SerializedName("description")
    private String description;
    @Expose
    @SerializedName("category")
    private String category;
    @Expose
    @SerializedName("group_ids")
    private List<Integer> groupIds;

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getCategory() {
        return category;
    }

    public List<Integer> getGroupIds() {
        return groupIds;
    }
}
