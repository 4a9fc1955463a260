package fast.live.cricketscore.api.auth.cache;

/**
 * One decrypted auth entry of the config.
 */
public class CachedEntry {
    private final String key;
    private final String type;
    private final boolean enabled;

    public CachedEntry(String key, String type, boolean enabled) {
        this.key = key;
        this.type = type;
        this.enabled = enabled;
    }
}
