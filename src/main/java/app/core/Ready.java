/*
 * Immutable wrapper around a Config whose equality and hash come from config alone; a null config
 * still compares through Intrinsics.areEqual but makes hashCode throw NullPointerException.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;


public final class Ready {
    public final Config config;

    public Ready(Config sourceConfig) {
        this.config = sourceConfig;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return (obj instanceof Ready) && Intrinsics.areEqual(this.config, ((Ready) obj).config);
    }

    @Override
    public final int hashCode() {
        return this.config.hashCode();
    }

    @Override
    public final String toString() {
        return "Ready(config=" + this.config + ")";
    }
}
