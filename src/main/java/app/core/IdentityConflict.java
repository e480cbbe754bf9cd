package app.core;

import java.util.Objects;

/**
 * The server answered with another identity than the saved source: config is the saved source and
 * identity the one the server gave, which the user may add as a new source.
 */
public final class IdentityConflict implements AuthOutcome {
    public final Config config;
    public final ServerIdentity identity;

    public IdentityConflict(Config config, ServerIdentity identity) {
        this.config = config;
        this.identity = identity;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof IdentityConflict)) {
            return false;
        }
        IdentityConflict conflict = (IdentityConflict) other;
        return Objects.equals(this.config, conflict.config) && Objects.equals(this.identity, conflict.identity);
    }

    @Override
    public final int hashCode() {
        return Objects.hashCode(this.config) * 31 + Objects.hashCode(this.identity);
    }

    @Override
    public final String toString() {
        return "IdentityConflict(config=" + this.config + ", identity=" + this.identity + ')';
    }
}
