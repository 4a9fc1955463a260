package fast.live.cricketscore.api.auth.cache;

import java.util.HashMap;
import java.util.Map;

/**
 * The config's decrypted auth entries by key, filled on each config load.
 */
public class ColorCache {
    public static Map<String, CachedEntry> entries = new HashMap<>();
}
