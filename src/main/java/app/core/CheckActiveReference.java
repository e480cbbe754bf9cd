/*
 * A reusable function object that, when called, runs AppUtils.checkActive and returns Unit;
 * INSTANCE describes that no-argument method by owner, name and signature.
 */
package app.core;

import kotlin.Unit;

public final class CheckActiveReference extends ReflectiveFunction implements ResultTask {
    public static final CheckActiveReference INSTANCE = new CheckActiveReference(0, AppUtils.class, "checkActive", "checkActive()V", 1);

    @Override
    public final Object call() {
        AppUtils.checkActive();
        return Unit.INSTANCE;
    }

    public CheckActiveReference(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }
}
