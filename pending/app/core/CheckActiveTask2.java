/*
 * Runs AppUtils2.checkActive as a callable task and returns Unit. The shared CHECK_ACTIVE instance
 * carries the reflective owner, name and signature.
 */
package app.core;

import kotlin.Unit;

/** Function reference to {@link AppUtils2#checkActive()}. */
public final class CheckActiveTask2 extends ReflectiveFunction implements ResultTask {

    public static final CheckActiveTask2 CHECK_ACTIVE = new CheckActiveTask2(0, AppUtils2.class, "checkActive", "checkActive()V", 1);

    @Override
    public final Object call() {
        AppUtils2.checkActive();
        return Unit.INSTANCE;
    }

    public CheckActiveTask2(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }
}
