package app.core;

import androidx.media3.common.MediaItem;
import okhttp3.Headers;
import okhttp3.Handshake;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineExceptionHandlerKt;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.CoroutineContext;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.os.Looper;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.widget.EdgeEffect;

import androidx.media3.common.Player;

import bg.orbit.tv.R;

import java.io.IOException;
import java.net.URI;
import java.net.URLEncoder;
import java.security.cert.Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSession;
import kotlin.Pair;
import kotlin.collections.ArraysKt;
import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Intrinsics;
import com.google.common.base.Preconditions;
import kotlin.ResultKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.ranges.RangesKt;
import kotlin.text.StringsKt;
import kotlin.collections.builders.ListBuilder;
import kotlin.coroutines.Continuation;

/**
 * HttpUtils.resolveSeekRange, kept here as written, out of the build: nothing calls it, and it names classes the
 * app does not have (PositionSource, PositionRange, WindowPositionSource, SchedulePositionSource, ...). It reads
 * like the timeline span PlayerControls asks for as HttpUtils.getTimeRange(total, position, overlay), which
 * is written from PlayerControls' use on the app's overlays (BufferTimeline: availableMs, behindLiveMs).
 */
final class HttpUtilsUnreached {
    /**
     * Window sources clamp position into the window's bounds. Schedule sources map the remaining
     * time onto schedule offsets. A null source returns (duration, remaining). Any other source
     * type throws.
     */
    public static PositionRange resolveSeekRange(long duration, long position, PositionSource source) {
        if (source instanceof WindowPositionSource) {
            TimeWindow window = ((WindowPositionSource) source).window;
            TimeWindowDefaults defaults = TimeWindowDefaults.INSTANCE;
            LongBounds bounds = RangesKt.coerceIn(window.lower, window.upper, position);
            long lower = bounds.lower;
            long upper = bounds.upper;
            return new PositionRange(lower, upper);
        }
        boolean fromSchedule = source instanceof SchedulePositionSource;
        long zero = 0L;
        if (fromSchedule) {
            PositionRange range;
            // An unknown or negative duration gives null. Otherwise position is clamped into [0,
            // duration] first: duration 60000 and position 70000 give remaining 0.
            if (duration != -9223372036854775807L && duration >= 0L) {
                long remaining = duration - CommonChecks.constrainValue(position, 0L, duration);
                range = new PositionRange(duration, remaining);
            } else {
                range = null;
            }
            if (range != null) {
                ScheduleState schedule = ((SchedulePositionSource) source).schedule;
                long baseTime = schedule.baseTime;
                OffsetTable offsets = schedule.offsets;
                // Both ends are pulled up to 0 when the offset sums go negative.
                long startOffset = baseTime + offsets.total - offsets.offsetAt(schedule.currentTime);
                long start = startOffset < 0L ? 0L : startOffset;
                long base = schedule.baseTime;
                long target = base - range.second;
                long endOffset = base + offsets.total - offsets.offsetAt(target);
                long end = endOffset >= 0L ? endOffset : zero;
                return new PositionRange(start, end);
            }
            return null;
        }
        if (source != null) {
            throw new NoWhenBranchException(false);
        }
        if (duration != -9223372036854775807L && duration >= 0L) {
            long remaining = duration - CommonChecks.constrainValue(position, 0L, duration);
            return new PositionRange(duration, remaining);
        }
        return null;
    }

}
