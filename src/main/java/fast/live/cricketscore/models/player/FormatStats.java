package fast.live.cricketscore.models.player;

import java.util.LinkedHashMap;

/**
 * Figures per format, keyed by format key ("test", "odi", "t20", "list_a", "first_class", ...).
 * A map, so every key the server sends survives toJson for the stats tables.
 */
public class FormatStats extends LinkedHashMap<String, PlayerDetails> {

    public PlayerDetails getTest() {
        return get("test");
    }

    public PlayerDetails getOdi() {
        return get("odi");
    }

    public PlayerDetails getT20() {
        return get("t20");
    }

    public PlayerDetails getListA() {
        return get("list_a");
    }

    public PlayerDetails getFirstClass() {
        return get("first_class");
    }
}
