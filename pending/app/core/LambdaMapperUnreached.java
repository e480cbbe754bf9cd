package app.core;

import kotlin.text.MatchResult;
import android.net.Uri;
import bg.orbit.tv.recording.RecordingService;
import java.util.concurrent.ConcurrentHashMap;
import java.util.Arrays;
import java.util.Locale;
import java.util.Map;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import kotlin.text.StringsKt;

/**
 * LambdaMapper's kinds 6 and 15, kept here as written, out of the build: no code creates them (no
 * "new LambdaMapper(KIND)" with these kinds in Java or Kotlin), and they name classes the app does not have.
 */
final class LambdaMapperUnreached {
    final Object convert(int i, Object value) {
        switch (i) {
            case 6: {
                // Adds one before labelling, so index 0 gets the label for 1. A null Long throws
                // when it is unboxed.
                long index = (Long) value + 1L;
                return IndexLabels.INSTANCE.label(index);
            }
            case 15: {
                Container container = (Container) value;
                Intrinsics.checkNotNullParameter(container, "it");
                return container.getItems();
            }
        }
        return null;
    }
}
