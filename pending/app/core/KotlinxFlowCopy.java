package app.core;

import android.view.KeyEvent;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.util.Iterator;
import java.util.List;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.IntRange;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

/**
 * kotlinx.coroutines' flow context check (SafeCollector's checkContext fold, Dispatcher kind 6), as the app carried it; the app uses the real kotlinx-coroutines, so this copy stays in pending/ and is not built.
 */
public final class KotlinxFlowCopy {

    /** Kind 6 as it stood in Dispatcher. */
    Object case6(Object obj, Object obj2) {
        switch (0) {
                case 6:
                    CoroutineFrame coroutineFrame = (CoroutineFrame) this.target;
                    int uCount = (Integer) obj;
                    KeyedItem uElement = (KeyedItem) obj2;
                    ElementKey key = uElement.getKey();
                    // For each element of the emitting context, looks up the element with the same
                    // key in the collector's context.
                    KeyedItem threadLocalRecordListEntry = coroutineFrame.collectContext.get(key);
                    // For keys other than the job key, elements must be identical. A mismatch
                    // yields Integer.MIN_VALUE, which makes the folded count differ from the
                    // expected size.
                    if (key != ResultConstants.jobKey) {
                        return Integer.valueOf(uElement != threadLocalRecordListEntry ? Integer.MIN_VALUE : uCount + 1);
                    }
                    FlowJob result = (FlowJob) threadLocalRecordListEntry;
                    FlowJob job = (FlowJob) uElement;
                    // walk up through scope coroutines to the job that emits
                    while (true) {
                        if (job != null) {
                            // The walk stops at the collector's own job or at any job that is not
                            // a SourceWrapper2. A missing parent handle ends it with null.
                            if (job != result && (job instanceof SourceWrapper2)) {
                                SourceWrapper2 clock = (SourceWrapper2) job;
                                ParentJob clock2 = (ParentJob) JobCancellation.parentHandle.get(clock);
                                if (clock2 != null) {
                                    job = clock2.getParent();
                                } else {
                                    job = null;
                                }
                            } else {
                                break;
                            }
                        } else {
                            break;
                        }
                    }
                    // Emission must come from the collecting job or a scope nested under it.
                    // Anything else is concurrent emission and fails at once.
                    if (job != result) {
                        throw new IllegalStateException(("Flow invariant is violated:\n\t\tEmission from another coroutine is detected.\n\t\tChild of " + job + ", expected child of " + result + ".\n\t\tFlowCollector is not thread-safe and concurrent emissions are prohibited.\n\t\tTo mitigate this restriction please use 'channelFlow' builder instead of 'flow'").toString());
                    }
                    // A null job on both sides still passes, but it does not add to the count.
                    return Integer.valueOf(result != null ? uCount + 1 : uCount);
        }
        return null;
    }
}
