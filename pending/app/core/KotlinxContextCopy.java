package app.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import bg.orbit.tv.R;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function2;

/**
 * The coroutine context folds (kotlin's CombinedContext plus/toString, kotlinx.coroutines' thread-context and child-count folds; ReduceFunction kinds 1-5, 9, 12-14), as the app carried them; the app uses the real kotlin stdlib and kotlinx-coroutines, so this copy stays in pending/ and is not built.
 */
public final class KotlinxContextCopy {

    /** Kind 1 as it stood in ReduceFunction. */
    Object case1(Object first, Object second) {
        Object result = null;
        switch (1) {
            case 1: {
                String acc = (String) first;
                KeyedItem element = (KeyedItem) second;
                Intrinsics.checkNotNullParameter(acc, "acc");
                Intrinsics.checkNotNullParameter(element, "element");
                // Joins with ", ": ("", A) gives "A", then ("A", B) gives "A, B".
                result = acc.length() == 0 ? element.toString() : acc + ", " + element;
                break;
            }
        }
        return result;
    }

    /** Kind 2 as it stood in ReduceFunction. */
    Object case2(Object first, Object second) {
        Object result = null;
        switch (2) {
            case 2: {
                ContextChain acc = (ContextChain) first;
                KeyedItem element = (KeyedItem) second;
                ContextChain merged = element;
                Intrinsics.checkNotNullParameter(acc, "acc");
                Intrinsics.checkNotNullParameter(merged, "element");
                // Any element with the same key is removed first, so the newer element replaces
                // it. If nothing else remains, the element stands alone.
                ContextChain rest = acc.withElement(element.getKey());
                EmptyContext emptyContext = EmptyContext.INSTANCE;
                if (rest != emptyContext) {
                    BackupDirectoryFactory interceptorKey = BackupDirectoryFactory.INTERCEPTOR_KEY;
                    HandlerElement interceptor = (HandlerElement) rest.createHandle(interceptorKey);
                    if (interceptor == null) {
                        merged = new JoinedContext(rest, element);
                    } else {
                        // Keep the interceptor as the outermost element of the chain
                        ContextChain left = rest.withElement(interceptorKey);
                        // With only the interceptor left besides the element, the result is the
                        // element wrapped by the interceptor.
                        if (left == emptyContext) {
                            merged = new JoinedContext(merged, interceptor);
                        } else {
                            JoinedContext inner = new JoinedContext(left, element);
                            merged = new JoinedContext(inner, interceptor);
                        }
                    }
                }

                result = merged;
                break;
            }
        }
        return result;
    }

    /** Kind 3 as it stood in ReduceFunction. */
    Object case3(Object first, Object second) {
        Object result = null;
        switch (3) {
            case 3: {
                result = ((ContextChain) first).combine((KeyedItem) second);
                break;
            }
        }
        return result;
    }

    /** Kind 4 as it stood in ReduceFunction. */
    Object case4(Object first, Object second) {
        Object result = null;
        switch (4) {
            case 4: {
                result = ((ContextChain) first).combine((KeyedItem) second);
                break;
            }
        }
        return result;
    }

    /** Kind 5 as it stood in ReduceFunction. */
    Object case5(Object first, Object second) {
        Object result = null;
        switch (5) {
            case 5: {
                Boolean flag = (Boolean) first;
                // Returns the flag unchanged and ignores the element.
                flag.booleanValue();
                KeyedItem element = (KeyedItem) second;
                result = flag;
                break;
            }
        }
        return result;
    }

    /** Kind 9 as it stood in ReduceFunction. */
    Object case9(Object first, Object second) {
        Object result = null;
        switch (9) {
            case 9: {
                int count = (Integer) first;
                KeyedItem element = (KeyedItem) second;
                // Counts elements and ignores their values.
                result = count + 1;
                break;
            }
        }
        return result;
    }

    /** Kind 12 as it stood in ReduceFunction. */
    Object case12(Object first, Object second) {
        Object result = null;
        switch (12) {
            case 12: {
                KeyedItem element = (KeyedItem) second;
                result = first;
                // Only StreamSource2 elements change the result. A non-Integer accumulator counts
                // as 1 and yields 2, a count of 0 is replaced by the element, and any other count
                // is incremented.
                if (element instanceof StreamSource2) {
                    Integer counter = first instanceof Integer ? (Integer) first : null;
                    int count = counter != null ? counter : 1;
                    if (count != 0) {
                        result = count + 1;
                    } else {
                        result = element;
                    }
                }
                break;
            }
        }
        return result;
    }

    /** Kind 13 as it stood in ReduceFunction. */
    Object case13(Object first, Object second) {
        Object result = null;
        switch (13) {
            case 13: {
                StreamSource2 found = (StreamSource2) first;
                KeyedItem element = (KeyedItem) second;
                // Keeps the first StreamSource2 seen; later ones are ignored.
                result = found != null ? found : element instanceof StreamSource2 ? (StreamSource2) element : null;
                break;
            }
        }
        return result;
    }

    /** Kind 14 as it stood in ReduceFunction. */
    Object case14(Object first, Object second) {
        Object result = null;
        switch (14) {
            case 14: {
                ValueHolderArray holder = (ValueHolderArray) first;
                KeyedItem element = (KeyedItem) second;
                // Returns the holder unchanged.
                result = holder;
                break;
            }
        }
        return result;
    }
}
