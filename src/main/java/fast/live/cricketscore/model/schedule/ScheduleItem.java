/*
 * One tab group of the schedules response. Gson fills the id that ScheduleSeries group ids refer
 * to and the title shown for that tab.
 */
package fast.live.cricketscore.model.schedule;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ScheduleItem {
    @Expose
    @SerializedName("id")
    private Integer id;
    @Expose
    @SerializedName("title")
    private String title;

    public Integer getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
