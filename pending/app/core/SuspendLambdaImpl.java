/*
 * Two-argument coroutine lambda that returns true for the Item passed in unless it is a
 * MarkedItem. invoke makes a fresh instance through create, which stores the item in scope, then
 * runs invokeSuspend at once. The body never suspends, so the Boolean is returned directly.
 */
package app.core;

import kotlin.Unit;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

public final class SuspendLambdaImpl extends IndexedTask implements Function2 {
    public Object scope;

    public SuspendLambdaImpl(int i, Continuation pipeline) {
        super(i, pipeline);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((SuspendLambdaImpl) create((Item) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation pipeline) {
        SuspendLambdaImpl lambda = new SuspendLambdaImpl(2, pipeline);
        lambda.scope = obj;
        return lambda;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // throwOnFailure rethrows when the resumed result carries a failure, before the item is
        // read.
        ResultKt.throwOnFailure(obj);
        Item item = (Item) scope;
        return Boolean.valueOf(!(item instanceof MarkedItem));
    }
}
