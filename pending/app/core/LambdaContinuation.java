/*
 * Implements several two-argument suspend lambdas in one class: id picks the behaviour and value
 * holds the captured object. invoke builds a fresh instance through create, which copies value and
 * stores the first argument, then runs invokeSuspend with Unit. invokeSuspend rethrows a failure
 * result before doing any work. Id 0 compares ranks, id 1 hands a result map to a converter, and
 * id 3 checks a result map's key names against a required set.
 */
package app.core;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Set;
import kotlin.Unit;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.ResultKt;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

public final class LambdaContinuation extends IndexedTask implements Function2 {
    public Object argument;
    public final int id;
    public final Object value;

    public LambdaContinuation(Object obj, Continuation pipeline, int i) {
        super(2, pipeline);
        this.id = i;
        this.value = obj;
    }

    @Override // app.core.ActivityFunction
    public final Object invoke(Object obj, Object obj2) {
        // Ids 0 and 3 return invokeSuspend's result; id 1 discards it and returns Unit.
        int i = this.id;
        if (i == 0) {
            return ((LambdaContinuation) create((RankedItem) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
        }
        if (i != 1) {
            if (i != 2) {
                return ((LambdaContinuation) create((ResultMap) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
            }
            ((LambdaContinuation) create((StreamSource3) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
            throw null;
        }
        LambdaContinuation continuation = (LambdaContinuation) create((ResultMap) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        continuation.invokeSuspend(unit);
        return unit;
    }

    @Override // app.core.IndexedTask
    public final Continuation create(Object obj, Continuation pipeline) {
        // The new instance keeps this id, except that any id other than 0, 1 or 2 becomes 3. It
        // shares value, and argument is set here before invokeSuspend reads it.
        int i = this.id;
        if (i == 0) {
            LambdaContinuation continuation = new LambdaContinuation((RankedItem) this.value, pipeline, 0);
            continuation.argument = obj;
            return continuation;
        }
        if (i != 1) {
            if (i != 2) {
                LambdaContinuation continuation = new LambdaContinuation((Set) this.value, pipeline, 3);
                continuation.argument = obj;
                return continuation;
            }
            LambdaContinuation continuation = new LambdaContinuation((StreamOwner) this.value, pipeline, 2);
            continuation.argument = obj;
            return continuation;
        }
        LambdaContinuation continuation = new LambdaContinuation((Converter) this.value, pipeline, 1);
        continuation.argument = obj;
        return continuation;
    }

    @Override // app.core.IndexedTask
    public final Object invokeSuspend(Object obj) {
        switch (this.id) {
            case 0:
                CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                // throwOnFailure throws if the resumed value is a failure result, so the
                // comparison runs only on success.
                ResultKt.throwOnFailure(obj);
                RankedItem rankedItem = (RankedItem) this.argument;
                // True only for an IndexedValue ranked no higher than the captured item: rank 3
                // against 5 gives true, and rank 6 against 5 gives false.
                return Boolean.valueOf((rankedItem instanceof IndexedValue) && rankedItem.rank <= ((RankedItem) this.value).rank);
            case 1:
                CoroutineSingletons coroutineSingletons2 = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(obj);
                ((Converter) this.value).convert((ResultMap) this.argument);
                return Unit.INSTANCE;
            case 2:
                CoroutineSingletons coroutineSingletons3 = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(obj);
                StreamSource3 streamSource3 = (StreamSource3) this.argument;
                throw null;
            default:
                CoroutineSingletons coroutineSingletons4 = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(obj);
                ResultMap resultMap = (ResultMap) this.argument;
                Iterable iterableKeys = resultMap.getEntries().keySet();
                Iterable iterable = iterableKeys;
                // The list is sized to the key count when the keys form a collection, and to 10
                // otherwise.
                ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterableKeys, 10));
                Iterator it = iterable.iterator();
                while (it.hasNext()) {
                    arrayList.add(((MapKey) it.next()).name);
                }
                Set set = (Set) this.value;
                // ANY always matches; otherwise matches when some requested name is missing from the keys
                if (set == AnySetMarker.ANY) {
                    return Boolean.TRUE;
                }
                // Example: keys a and b with required set {a, c} give true, because c is missing;
                // a required set of {a}, or an empty set, gives false.
                Iterator setIterator = set.iterator();
                while (setIterator.hasNext()) {
                    if (!arrayList.contains((String) setIterator.next())) {
                        return Boolean.TRUE;
                    }
                }
                return Boolean.FALSE;
        }
    }
}
