/*
 * Deferred task that, when called, runs a lock write for one source through
 * MediaServerController.runAction. The constructor registers a zero-arity function reference
 * against MiscUtils and stores the controller, source and flag. call() builds a LockWriteAction
 * and a ControllerAction (tag 2) from those same three values, passes the source id with null and
 * 24, and returns Unit. Both mode values store the same fields and make the same call.
 */
package app.core;

import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.Unit;

// Function reference to lockAction$write, bound to a controller, a source and the lock state.
public final class LockWriteTask extends FunctionReferenceImpl implements ResultTask {

    public final int mode;

    public final MediaServerController controller;

    public final boolean enabled;

    public final Config source;

    public LockWriteTask(MediaServerController controller, Config source, boolean enabled, int mode) {
        super(0, MiscUtils.class, "write", "lockAction$write(Lbg/orbit/tv/ui/library/MediaServerController;Lbg/orbit/providers/Config;Z)V", 0);
        this.mode = mode;
        switch (mode) {
            case 1:
                this.controller = controller;
                this.source = source;
                this.enabled = enabled;
                break;
            default:
                this.controller = controller;
                this.source = source;
                this.enabled = enabled;
                break;
        }
    }

    @Override
    public final Object call() {
        switch (this.mode) {
            case 0:
                MediaServerController controller = this.controller;
                Config source = this.source;
                boolean enabled = this.enabled;
                // The same enabled value goes to both actions, so the two always agree on the
                // requested lock state.
                MediaServerController.runAction(controller, new LockWriteAction(controller, source, enabled), new ControllerAction(enabled, controller, source, 2), source.getId(), null, 24);
                return Unit.INSTANCE;
            default:
                controller = this.controller;
                source = this.source;
                enabled = this.enabled;
                MediaServerController.runAction(controller, new LockWriteAction(controller, source, enabled), new ControllerAction(enabled, controller, source, 2), source.getId(), null, 24);
                return Unit.INSTANCE;
        }
    }
}
