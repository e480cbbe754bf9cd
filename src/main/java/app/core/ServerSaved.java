package app.core;

import java.util.Objects;

/**
 * A media server config was stored: added tells whether it is a new source, changed whether the
 * screen should move to it.
 */
public final class ServerSaved implements AuthOutcome {
    public final Config config;
    public final boolean added;
    public final boolean changed;

    public ServerSaved(Config config, boolean added, boolean changed) {
        this.config = config;
        this.added = added;
        this.changed = changed;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ServerSaved)) {
            return false;
        }
        ServerSaved saved = (ServerSaved) other;
        return this.added == saved.added && this.changed == saved.changed && Objects.equals(this.config, saved.config);
    }

    @Override
    public final int hashCode() {
        return (Objects.hashCode(this.config) * 31 + (this.added ? 1231 : 1237)) * 31 + (this.changed ? 1231 : 1237);
    }

    @Override
    public final String toString() {
        return "ServerSaved(config=" + this.config + ", added=" + this.added + ", changed=" + this.changed + ')';
    }
}
