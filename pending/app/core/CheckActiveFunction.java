/*
 * Wraps the static AppUtils2.checkActive as a no-argument Kotlin Function0 that returns Unit, and
 * shares one INSTANCE.
 */
package app.core;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class CheckActiveFunction extends FunctionReferenceImpl implements Function0 {
    /**
     * The signature checkActive()V names a method with no parameters that returns void, which
     * matches the arity of 0.
     */
    public static final CheckActiveFunction INSTANCE = new CheckActiveFunction(0, AppUtils2.class, "checkActive", "checkActive()V", 1);

    @Override
    public final Object invoke() {
        AppUtils2.checkActive();
        return Unit.INSTANCE;
    }

    public CheckActiveFunction(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }
}
