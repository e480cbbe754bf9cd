package app.core;

import android.graphics.Bitmap;
import android.os.Build;
import bg.orbit.tv.MainActivity;
import bg.orbit.tv.R;
import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ResultKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;

/**
 * SwitchTask's default kind (a search request's error), which no code in the app creates (only kinds
 * 0 and 3 are made): it names RequestController, Holder and TokenTracker, which the app does not
 * have, so it cannot compile and nothing could run it. Kept here as written, out of the build.
 */
final class SwitchTaskUnreached {
    Object target;
    Object extra;
    long timeMillis;

    final Object convert(Object value) {
        Unit unit = Unit.INSTANCE;
        Object target = this.target;
        long timeMillis = this.timeMillis;
        switch (-1) {
            default:
                RequestController controller = (RequestController) target;
                String str2 = (String) this.extra;
                Throwable th = (Throwable) value;
                Intrinsics.checkNotNullParameter(th, "error");
                Holder holder = controller.holder;
                // Errors for a stale token are ignored. If the query text has changed since, the
                // state is cleared instead of showing an error for the old query.
                if (((TokenTracker) holder.tokens).isCurrentToken(timeMillis, true)) {
                    if (!Intrinsics.areEqual(controller.query.current(), str2)) {
                        holder.clear();
                    } else {
                        holder.setError(controller.describeError(th), EmptyList.INSTANCE);
                    }
                }
                return unit;
        }
    }
}
