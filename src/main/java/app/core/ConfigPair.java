/*
 * Immutable AuthOutcome that pairs a Config with an enabled flag.
 */
package app.core;

public final class ConfigPair implements AuthOutcome {
    public final Config value;

    public final boolean enabled;

    public ConfigPair(Config sourceConfig, boolean enabled) {
        this.value = sourceConfig;
        this.enabled = enabled;
    }
}
