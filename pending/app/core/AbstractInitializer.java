/*
 * Base for objects that share a ViewState and must be initialized once: the constructor bumps
 * createdCount, initialize runs onInitialize and bumps initializedCount, and checkInitialized
 * throws until then.
 */
package app.core;

public abstract class AbstractInitializer
extends ViewStateBase {
    public boolean initialized;

    public AbstractInitializer(ViewState viewState) {
        super(viewState);
        ++this.viewState.createdCount;
    }

    public final void checkInitialized() {
        if (this.initialized) {
            return;
        }
        throw new IllegalStateException("Not initialized");
    }

    public final void initialize() {
        if (this.initialized) {
            throw new IllegalStateException("Can't initialize twice");
        }
        // If onInitialize throws, neither initializedCount nor the flag changes, so initialize may
        // be called again.
        this.onInitialize();
        ++this.viewState.initializedCount;
        this.initialized = true;
    }

    public abstract void onInitialize();
}
