package app.core;

/** The accent colours' companion: finds one by the key a setting stores. */
public final class AccentColorFactory {
    /** The accent of the key, or null for an unknown key. */
    public final AccentColor fromKey(String key) {
        for (AccentColor accent : AccentColor.values()) {
            if (accent.getKey().equals(key)) {
                return accent;
            }
        }
        return null;
    }
}
