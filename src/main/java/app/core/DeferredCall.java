/*
 * Task that, when called, passes the stored key to the owning GuideView's callbacks and returns
 * Kotlin's Unit.
 */
package app.core;

import kotlin.Unit;

public final class DeferredCall implements ResultTask {
    public final GuideView owner; public final String key; public final int kind;
    public DeferredCall(GuideView owner, String key, int kind) { this.kind = kind; this.owner = owner; this.key = key; }
    @Override public final Object call() {
        // Both branches dispatch the same way, so kind does not change what happens.
        switch (this.kind) {
            case 0: this.owner.callbacks.dispatch(this.key); break;
            default: this.owner.callbacks.dispatch(this.key); break;
        }
        return Unit.INSTANCE;
    }
}
