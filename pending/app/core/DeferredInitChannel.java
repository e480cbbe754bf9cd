/*
 * Base for channels on an ES0 service: each construction bumps the service's a0 count, and
 * ensureInitialized() throws until initialize() has set the flag.
 */
package app.core;

import app.core.ES0;
import app.core.w;

public abstract class DeferredInitChannel extends w {
    public boolean initialized;

    public DeferredInitChannel(ES0 service) {
        super(service);
        ++((ES0) this.B).a0;
    }

    public final void ensureInitialized() {
        if (!this.initialized) {
            throw new IllegalStateException("Not initialized");
        }
    }

    public abstract boolean tryInitialize();

    public final void initialize() {
        if (this.initialized) {
            throw new IllegalStateException("Can't initialize twice");
        } else {
            // Only a false result marks the channel initialized and increments c0; a true result
            // leaves it uninitialized, so initialize() may be called again.
            if (!this.tryInitialize()) {
                ((ES0) this.B).c0.incrementAndGet();
                this.initialized = true;
            }

        }
    }
}
