/*
 * Classifies request results: ApiError 4xx except 429 counts as a client error, while ApiError 5xx
 * or 429 and DefaultSettings count as retryable. For an ApiError these two outcomes never overlap.
 */
package app.core;

import java.util.Set;

import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.ArraysKt;

public abstract class ActiveStatuses {
    public static final Set ACTIVE_STATUSES = ArraysKt.toSet(new String[]{"active", "waiting", "cancelled", "grace", "on_hold", "paused"});

    public static boolean isClientError(Result result) {
        Intrinsics.checkNotNullParameter(result, "result");
        if (result instanceof ApiError) {
            int code = ((ApiError) result).status;
            return 400 <= code && code < 500 && code != 429;
        }
        return false;
    }

    public static boolean isRetryable(Result result) {
        if (result instanceof DefaultSettings) {
            return true;
        }
        if (result instanceof ApiError) {
            int code = ((ApiError) result).status;
            return code >= 500 || code == 429;
        }
        return false;
    }
}
