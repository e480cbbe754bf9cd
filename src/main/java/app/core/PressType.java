package app.core;

/**
 * How long a remote key is held: a short press or a long press. The suffix ends the preference key
 * of a key's binding (KeyBindings.buildKey).
 */
public enum PressType {
    SHORT("short"),
    LONG("long");

    private final String suffix;

    PressType(String suffix) {
        this.suffix = suffix;
    }

    public final String suffix() {
        return suffix;
    }
}
