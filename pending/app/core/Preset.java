package app.core;

import java.util.Map;

/** A named set of MAG profile values (model, firmware, hardware) that the firmware editor applies at once. */
public final class Preset {
    private final String name;
    private final Map values;

    public Preset(String name, Map values) {
        this.name = name;
        this.values = values;
    }

    public final String name() {
        return name;
    }

    public final Map values() {
        return values;
    }
}
