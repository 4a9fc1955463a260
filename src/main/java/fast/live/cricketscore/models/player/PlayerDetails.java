package fast.live.cricketscore.models.player;

import java.util.LinkedHashMap;

/**
 * One format's figures as text: a ranking (current, deviation, trend "up"/"down", best) or a
 * table's event values keyed by event key.
 */
public class PlayerDetails extends LinkedHashMap<String, String> {

    public String getCurrent() {
        return get("current");
    }

    public String getDeviation() {
        return get("deviation");
    }

    public String getTrend() {
        return get("trend");
    }

    public String getBest() {
        return get("best");
    }
}
