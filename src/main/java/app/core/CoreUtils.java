/*
 * Static helpers shared across the app. They cover Kotlin-style null checks that throw
 * NullPointerException with trimmed stack traces, and string building and resource lookups guarded
 * by those checks. They also release resources by runtime type and wait briefly on an event log.
 * The rest are small arithmetic helpers: bit rotation, clamping and byte masking. The methods keep
 * no state; the only shared object touched is the event log's lock.
 */
package app.core;

import androidx.media3.common.MediaItem;
import com.google.common.util.concurrent.Futures;
import android.content.ContentProviderClient;
import android.content.Context;
import android.content.res.TypedArray;
import android.drm.DrmManagerClient;
import android.graphics.Matrix;
import android.media.MediaDrm;
import android.media.MediaMetadataRetriever;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import bg.orbit.tv.MainActivity;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.regex.Pattern;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.RangesKt;

public abstract class CoreUtils {

    /**
     * True only when the view reports ready and is not visible.
     */
    public static boolean isReady(OverlayView overlayView) {
        return overlayView.isReady() && !overlayView.isVisible();
    }

    /**
     * Fails fast on the first item without a localConfiguration, returning an already-failed
     * future with UnsupportedOperationException. Otherwise it returns an already-completed future
     * holding the same list, which includes the case of an empty list. Each element must be a
     * MediaItem, or the loop throws ClassCastException.
     */
    public static ListenableFuture sequenceFutures(List list) {
        Iterable<MediaItem> iterable = list;
        for (MediaItem mediaItem : iterable) {
            if (mediaItem.localConfiguration == null) {
                return Futures.immediateFailedFuture(new UnsupportedOperationException());
            }
        }
        return com.google.common.util.concurrent.Futures.immediateFuture(list);
    }

    /**
     * Each call returns a new params object with MATCH_PARENT in both dimensions.
     */
    public static FrameLayout.LayoutParams createFullSizeParams(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // The context is only null-checked.
        return new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /**
     * Reads the events since str under the log's lock. If there are none, it waits once and reads
     * again, so the result can still be empty. wait must be called while holding that lock, and it
     * releases the lock so a writer can add events and notify.
     */
    public static List waitForEntries(BaseComponent baseComponent, String str) {
        try {
            EventLog eventLog = baseComponent.eventLog;
            List entries;
            synchronized (eventLog.lock) {
                entries = eventLog.eventsSince(str);
                if (entries.isEmpty()) {
                    // coerceIn leaves 1000 unchanged because it lies inside 1..15000, so the wait
                    // lasts at most 1000 ms.
                    eventLog.lock.wait(RangesKt.coerceIn(1000L, 1L, 15000L));
                    entries = eventLog.eventsSince(str);
                }
            }
            return entries;
        } catch (Throwable thrown) {
            // sneakyThrow never returns; it rethrows the original throwable, such as
            // InterruptedException, unwrapped and undeclared.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Maps 1..64 to the same value as a long, so 7 gives 7L. Any other input, including 0 or 65,
     * reaches throw null.
     */
    public static long intToLong(int i) {
        switch (i) {
            case 1:
                return 1L;
            case 2:
                return 2L;
            case 3:
                return 3L;
            case 4:
                return 4L;
            case 5:
                return 5L;
            case 6:
                return 6L;
            case 7:
                return 7L;
            case 8:
                return 8L;
            case 9:
                return 9L;
            case 10:
                return 10L;
            case 11:
                return 11L;
            case 12:
                return 12L;
            case 13:
                return 13L;
            case 14:
                return 14L;
            case 15:
                return 15L;
            case 16:
                return 16L;
            case 17:
                return 17L;
            case 18:
                return 18L;
            case 19:
                return 19L;
            case 20:
                return 20L;
            case 21:
                return 21L;
            case 22:
                return 22L;
            case 23:
                return 23L;
            case 24:
                return 24L;
            case 25:
                return 25L;
            case 26:
                return 26L;
            case 27:
                return 27L;
            case 28:
                return 28L;
            case 29:
                return 29L;
            case 30:
                return 30L;
            case 31:
                return 31L;
            case 32:
                return 32L;
            case 33:
                return 33L;
            case 34:
                return 34L;
            case 35:
                return 35L;
            case 36:
                return 36L;
            case 37:
                return 37L;
            case 38:
                return 38L;
            case 39:
                return 39L;
            case 40:
                return 40L;
            case 41:
                return 41L;
            case 42:
                return 42L;
            case 43:
                return 43L;
            case 44:
                return 44L;
            case 45:
                return 45L;
            case 46:
                return 46L;
            case 47:
                return 47L;
            case 48:
                return 48L;
            case 49:
                return 49L;
            case 50:
                return 50L;
            case 51:
                return 51L;
            case 52:
                return 52L;
            case 53:
                return 53L;
            case 54:
                return 54L;
            case 55:
                return 55L;
            case 56:
                return 56L;
            case 57:
                return 57L;
            case 58:
                return 58L;
            case 59:
                return 59L;
            case 60:
                return 60L;
            case 61:
                return 61L;
            case 62:
                return 62L;
            case 63:
                return 63L;
            case 64:
                return 64L;
            default:
                // Throwing a null reference raises NullPointerException.
                throw null;
        }
    }

    /**
     * Sums the first three values with int wraparound and then rotates left by i4; only the low
     * five bits of the distance count. Example: 1+2+3 = 6, and rotating by 4 gives 96.
     */
    public static int hashMix4(int i, int i2, int i3, int i4) {
        return Integer.rotateLeft(i + i2 + i3, i4);
    }

    /**
     * Does the same rotation by hand and then adds i5. Example: a sum of 6 with i4 = 4 gives (6
     * >>> 28) | (6 << 4) = 96, plus i5. With i4 = 0 both shifts are by 0 (32 masks to 0), so the
     * sum comes back unchanged.
     */
    public static int rotateHash(int i, int i2, int i3, int i4, int i5) {
        int i6 = i + i2 + i3;
        return ((i6 >>> (32 - i4)) | (i6 << i4)) + i5;
    }

    /**
     * str is the message used if the view returns a null context.
     */
    public static int getThemeAttr(TextView textView, String str, int i) {
        Context context = textView.getContext();
        Intrinsics.checkNotNullExpressionValue(context, str);
        return DeviceUtils.resolveAttr(context, i);
    }

    /**
     * The string comes first and the number second, so (5, "id=") gives "id=5".
     */
    public static String concatIntString(int i, String str) {
        StringBuilder sb = new StringBuilder(str);
        sb.append(i);
        return sb.toString();
    }

    /**
     * The number sits between the two strings, so (3, "a", "b") gives "a3b".
     */
    public static String concatIntStrings(int i, String str, String str2) {
        StringBuilder sb = new StringBuilder(str);
        sb.append(i);
        sb.append(str2);
        return sb.toString();
    }

    /**
     * str is only the message used by the null check.
     */
    public static String newUuidString(String str) {
        String string = UUID.randomUUID().toString();
        Intrinsics.checkNotNullExpressionValue(string, str);
        return string;
    }

    /**
     * Forwards to getStringResource with the same arguments.
     */
    public static String n(String str, String str2, MainActivity mainActivity, int i, String str3) {
        return getStringResource(str, str2, mainActivity, i, str3);
    }

    /**
     * Forwards to getStringResource with the same arguments, exactly as n does.
     */
    public static String getStringChecked(String str, String str2, MainActivity mainActivity, int i, String str3) {
        return getStringResource(str, str2, mainActivity, i, str3);
    }

    /**
     * str is only null-checked, with message str2. The returned text is resource i, and a null
     * lookup result fails with message str3.
     */
    public static String getStringResource(String str, String str2, MainActivity mainActivity, int i, String str3) {
        Intrinsics.checkNotNullExpressionValue(str, str2);
        String string = mainActivity.getString(i);
        Intrinsics.checkNotNullExpressionValue(string, str3);
        return string;
    }

    /**
     * Appends to the caller's builder in place and returns its whole contents, not just the
     * appended part.
     */
    public static String appendLongAndString(StringBuilder sb, long j, String str) {
        sb.append(j);
        sb.append(str);
        return sb.toString();
    }

    /**
     * Mutates the given builder and returns its full contents.
     */
    public static String appendThree(StringBuilder sb, String str, String str2, String str3) {
        sb.append(str);
        sb.append(str2);
        sb.append(str3);
        return sb.toString();
    }

    /**
     * locale is only null-checked, with message str. The lowercasing itself uses locale2.
     */
    public static String toLowerLocale(Locale locale, String str, String str2, Locale locale2, String str3) {
        Intrinsics.checkNotNullExpressionValue(locale, str);
        String lowerCase = str2.toLowerCase(locale2);
        Intrinsics.checkNotNullExpressionValue(lowerCase, str3);
        return lowerCase;
    }

    /** Drops the stack frames up to and including the last one of the named class, as Kotlin does. */
    private static <T extends Throwable> T sanitizeStackTrace(T throwable, String classNameToDrop) {
        // If no frame matches, lastIntrinsic stays -1 and the copy starts at 0, keeping the whole
        // trace. Example: frames [Intrinsics, Intrinsics, Caller] are cut to [Caller]. The
        // throwable is changed in place.
        StackTraceElement[] stackTrace = throwable.getStackTrace();
        int lastIntrinsic = -1;
        for (int i = 0; i < stackTrace.length; i++) {
            if (classNameToDrop.equals(stackTrace[i].getClassName())) {
                lastIntrinsic = i;
            }
        }
        throwable.setStackTrace(java.util.Arrays.copyOfRange(stackTrace, lastIntrinsic + 1, stackTrace.length));
        return throwable;
    }

    /**
     * Treats 0 as null and throws NullPointerException with no message. Only Intrinsics frames are
     * trimmed, so the CoreUtils frame stays on the trace.
     */
    public static void requireNonZero(int i) {
        if (i == 0) {
            NullPointerException exception = new NullPointerException();
            sanitizeStackTrace(exception, Intrinsics.class.getName());
            throw exception;
        }
    }

    public static void checkNotNullParam(int i, String str) {
        if (i == 0) {
            // The raw trace begins with frames of Thread itself, so the first loop is needed to
            // reach the CoreUtils frames before skipping them.
            StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
            String name = CoreUtils.class.getName();
            int i2 = 0;
            // Skips to the first CoreUtils frame and then past the run of them, so the reported
            // method is the one calling into CoreUtils.
            while (!stackTrace[i2].getClassName().equals(name)) {
                i2++;
            }
            while (stackTrace[i2].getClassName().equals(name)) {
                i2++;
            }
            StackTraceElement stackTraceElement = stackTrace[i2];
            // The message reads, for example, "Parameter specified as non-null is null: method
            // pkg.Caller.run, parameter str".
            StringBuilder message = new StringBuilder(StringBuilders.concat("Parameter specified as non-null is null: method ",
                    stackTraceElement.getClassName(), ".", stackTraceElement.getMethodName(), ", parameter "));
            message.append(str);
            NullPointerException nullPointerException = new NullPointerException(message.toString());
            sanitizeStackTrace(nullPointerException, Intrinsics.class.getName());
            throw nullPointerException;
        }
    }

    public static void showStringResource(MainActivity mainActivity, int i, String str, ChannelGuideView view) {
        // str is only the message used if getString returns null.
        String string = mainActivity.getString(i);
        Intrinsics.checkNotNullExpressionValue(string, str);
        view.showMessage(string);
    }

    /**
     * Any non-null argument is closed with close(). A null argument matches none of the instanceof
     * tests and reaches the IllegalArgumentException.
     */
    public static void closeAutoCloseable(AutoCloseable autoCloseable) throws Exception {
        if (autoCloseable instanceof AutoCloseable) {
            autoCloseable.close();
            return;
        }
        if (autoCloseable instanceof ExecutorService) {
            Executors2.shutdown((ExecutorService) autoCloseable);
            return;
        }
        if (autoCloseable instanceof TypedArray) {
            ((TypedArray) autoCloseable).recycle();
            return;
        }
        if (autoCloseable instanceof MediaMetadataRetriever) {
            ((MediaMetadataRetriever) autoCloseable).release();
            return;
        }
        if (autoCloseable instanceof MediaDrm) {
            ((MediaDrm) autoCloseable).release();
            return;
        }
        if (autoCloseable instanceof DrmManagerClient) {
            ((DrmManagerClient) autoCloseable).release();
        } else if (autoCloseable instanceof ContentProviderClient) {
            ((ContentProviderClient) autoCloseable).release();
        } else {
            throw new IllegalArgumentException();
        }
    }

    /**
     * Null passes silently; any non-null value throws ClassCastException.
     */
    public static void requireNull(Object obj) {
        if (obj != null) {
            throw new ClassCastException();
        }
    }

    public static boolean matchesRegex(String str, String str2, String str3) {
        // The pattern is compiled on every call. matches() requires the whole of str3 to match,
        // not just a part of it.
        Pattern pattern = Pattern.compile(str);
        Intrinsics.checkNotNullExpressionValue(pattern, str2);
        return pattern.matcher(str3).matches();
    }

    /**
     * Tests run in order and the first match wins, so an object that implements AutoCloseable is
     * closed even if a later type also matches. Executor services go to Executors2.shutdown. Null
     * or an unlisted type throws IllegalArgumentException.
     */
    public static void closeResource(Object obj) throws Exception {
        if (obj instanceof AutoCloseable) {
            ((AutoCloseable) obj).close();
            return;
        }
        if (obj instanceof ExecutorService) {
            Executors2.shutdown((ExecutorService) obj);
            return;
        }
        if (obj instanceof TypedArray) {
            ((TypedArray) obj).recycle();
            return;
        }
        if (obj instanceof MediaMetadataRetriever) {
            ((MediaMetadataRetriever) obj).release();
            return;
        }
        if (obj instanceof MediaDrm) {
            ((MediaDrm) obj).release();
            return;
        }
        if (obj instanceof DrmManagerClient) {
            ((DrmManagerClient) obj).release();
        } else if (obj instanceof ContentProviderClient) {
            ((ContentProviderClient) obj).release();
        } else {
            throw new IllegalArgumentException();
        }
    }

    // Rethrows any throwable, checked or not, without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so nothing is cast at runtime and the original
        // throwable propagates unchanged. The RuntimeException return type lets callers write
        // throw sneakyThrow(t).
        throw (T) thrown;
    }

    /** Throws when value, an enum's code, is negative. */
    public static void checkEnumArgument(int value, String name) {
        // Zero is accepted. For example, -1 with name "mode" throws "mode must not be negative".
        if (value < 0) {
            throw new IllegalArgumentException(name + " must not be negative");
        }
    }

    /**
     * The message comes before the condition, and only a false condition throws.
     */
    public static void checkState(String message, boolean state) {
        if (!state) {
            throw new IllegalStateException(message);
        }
    }

    /**
     * Examples: (5, 0, 1) gives 1 and (-2, 0, 1) gives 0. If min exceeds max, the result is min.
     */
    public static float clamp(float value, float min, float max) {
        return Math.max(min, Math.min(max, value));
    }

    /** Shows the string resource as a message on the screen; message names the lookup. */
    public static void showResourceToast(MainActivity activity, int resId, String message, ChannelGuideView screen) {
        // Passes the arguments through unchanged to showStringResource.
        showStringResource(activity, resId, message, screen);
    }

    /**
     * Returns the builder rather than a string so the caller can keep appending; (7, "[", "]")
     * holds "[7]".
     */
    public static StringBuilder surround(int value, String prefix, String suffix) {
        return new StringBuilder(prefix).append(value).append(suffix);
    }

    /**
     * Keeps only the low 8 bits as a long: 0x1FF gives 255, and -1 gives 255.
     */
    public static long uIntToUByte(int value) {
        return value & 0xFFL;
    }

    /**
     * The prefix comes first, so (3, "v") gives "v3".
     */
    public static String withPrefix(int value, String prefix) {
        return prefix + value;
    }
}
