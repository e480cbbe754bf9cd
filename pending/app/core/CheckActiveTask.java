/*
 * Wraps the static AppUtils2.checkActive() as a no-argument task: each call() on the shared
 * INSTANCE runs that method and returns Unit, so it fits wherever a ResultTask is expected.
 */
package app.core;

import kotlin.Unit;

// Function reference to AppUtils2.checkActive().
public final class CheckActiveTask
extends ReflectiveFunction
implements ResultTask {

    public static final CheckActiveTask INSTANCE = new CheckActiveTask(0, AppUtils2.class, "checkActive", "checkActive()V", 1);

    @Override
    public final Object call() {
        AppUtils2.checkActive();
        return Unit.INSTANCE;
    }

    public CheckActiveTask(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }
}
