package app.core;

import android.content.Context;
import android.graphics.Point;
import android.os.Handler;
import android.util.SparseArray;

import androidx.media3.common.util.Util;

import com.google.common.util.concurrent.AsyncFunction;
import com.google.common.util.concurrent.ListenableFuture;

import java.io.Closeable;
import java.math.RoundingMode;
import java.util.Locale;

/**
 * The media statics the app's playback code calls, under the names its call sites use. Each one
 * hands on to Media3's Util; the string fields are the class-init reads the playback code keeps.
 */
public final class MediaUtil {
    /** Log tag of the media utilities. */
    public static final String TAG = "Util";
    public static final String tag = TAG;
    public static final String NAME = TAG;
    /** Device, model, manufacturer and SDK level in one line, for logs and user agents. */
    public static final String DEVICE_INFO = Util.DEVICE_DEBUG_INFO;
    public static final String INFO = DEVICE_INFO;
    /** The device name (Build.DEVICE). */
    public static final String deviceName = Util.DEVICE;
    public static final byte[] EMPTY_BUFFER = Util.EMPTY_BYTE_ARRAY;
    /** CRC-8 table, polynomial 0x07, most significant bit first (FLAC frame headers). */
    public static final int[] crcTable = new int[256];

    static {
        for (int i = 0; i < 256; i++) {
            int crc = i;
            for (int bit = 0; bit < 8; bit++) {
                crc = (crc & 0x80) != 0 ? ((crc << 1) ^ 0x07) & 0xff : (crc << 1) & 0xff;
            }
            crcTable[i] = crc;
        }
    }

    private MediaUtil() {
    }

    public static long usToMs(long timeUs) {
        return Util.usToMs(timeUs);
    }

    public static long msToUs(long timeMs) {
        return Util.msToUs(timeMs);
    }

    /** Milliseconds to microseconds. */
    public static long toMicros(long timeMs) {
        return Util.msToUs(timeMs);
    }

    /** Microseconds to milliseconds. */
    public static long toMillis(long timeUs) {
        return Util.usToMs(timeUs);
    }

    /** A clip bound in milliseconds to microseconds. */
    public static long convertTime(long timeMs) {
        return Util.msToUs(timeMs);
    }

    /** Elapsed real time in milliseconds to media time in microseconds at normal speed. */
    public static long scaleElapsed(long elapsedMs) {
        return Util.msToUs(elapsedMs);
    }

    /** A handler on the current looper, or the main looper on a thread without one. */
    public static Handler createHandler(Handler.Callback callback) {
        return Util.createHandlerForCurrentOrMainLooper(callback);
    }

    public static boolean postOrRun(Handler handler, Runnable runnable) {
        return Util.postOrRun(handler, runnable);
    }

    public static boolean post(Handler handler, Runnable runnable) {
        return Util.postOrRun(handler, runnable);
    }

    public static boolean runOnHandler(Handler handler, Runnable runnable) {
        return Util.postOrRun(handler, runnable);
    }

    public static int constrainValue(int value, int min, int max) {
        return Util.constrainValue(value, min, max);
    }

    public static long constrainValue(long value, long min, long max) {
        return Util.constrainValue(value, min, max);
    }

    public static float constrainValue(float value, float min, float max) {
        return Util.constrainValue(value, min, max);
    }

    public static int constrain(int value, int min, int max) {
        return Util.constrainValue(value, min, max);
    }

    public static long clamp(long value, long min, long max) {
        return Util.constrainValue(value, min, max);
    }

    public static float clamp(float value, float min, float max) {
        return Util.constrainValue(value, min, max);
    }

    /** value * 100 / total, as an int. */
    public static int percentInt(long value, long total) {
        return (int) ((value * 100) / total);
    }

    public static long sampleCountToDuration(int sampleRate, long sampleCount) {
        return Util.sampleCountToDurationUs(sampleCount, sampleRate);
    }

    public static long durationToSampleCount(int sampleRate, long durationUs) {
        return Util.durationUsToSampleCount(durationUs, sampleRate);
    }

    public static long getMediaDurationForPlayoutDuration(long playoutDuration, float speed) {
        return Util.getMediaDurationForPlayoutDuration(playoutDuration, speed);
    }

    public static long scaleLargeValue(long value, long multiplier, long divisor, RoundingMode roundingMode) {
        return Util.scaleLargeValue(value, multiplier, divisor, roundingMode);
    }

    public static long scale(long value, long multiplier, long divisor, RoundingMode roundingMode) {
        return Util.scaleLargeValue(value, multiplier, divisor, roundingMode);
    }

    public static long scaleRounded(long value, long multiplier, long divisor, RoundingMode roundingMode) {
        return Util.scaleLargeValue(value, multiplier, divisor, roundingMode);
    }

    public static long multiplyAndDivide(long value, long multiplier, long divisor, RoundingMode roundingMode) {
        return Util.scaleLargeValue(value, multiplier, divisor, roundingMode);
    }

    /** a + b, or Long.MAX_VALUE (end of source) when the sum overflows. */
    public static long safeAdd(long a, long b) {
        return Util.addWithOverflowDefault(a, b, Long.MAX_VALUE);
    }

    public static long addClamped(long a, long b) {
        return Util.addWithOverflowDefault(a, b, Long.MAX_VALUE);
    }

    public static int ceilDivide(int numerator, int denominator) {
        return Util.ceilDivide(numerator, denominator);
    }

    public static long ceilDivide(long numerator, long denominator) {
        return Util.ceilDivide(numerator, denominator);
    }

    public static int binarySearchFloor(int[] array, int value, boolean inclusive, boolean stayInBounds) {
        return Util.binarySearchFloor(array, value, inclusive, stayInBounds);
    }

    public static int binarySearchFloor(long[] array, long value, boolean inclusive, boolean stayInBounds) {
        return Util.binarySearchFloor(array, value, inclusive, stayInBounds);
    }

    /** Index of the last element at or before value; stayInBounds gives 0 instead of -1. */
    public static int binarySearchFloor(long[] array, long value, boolean stayInBounds) {
        return Util.binarySearchFloor(array, value, true, stayInBounds);
    }

    /** Same search as binarySearchFloor(array, value, stayInBounds). */
    public static int binarySearch(long[] array, long value, boolean stayInBounds) {
        return Util.binarySearchFloor(array, value, true, stayInBounds);
    }

    /** Index of the first element at or after value; stayInBounds gives the last index instead of length. */
    public static int binarySearchCeil(long[] array, long value, boolean stayInBounds) {
        return Util.binarySearchCeil(array, value, true, stayInBounds);
    }

    /** Index of the last entry at or before value, or 0 when every entry is later. */
    public static int floorIndex(LongList list, long value) {
        int low = 0;
        int high = list.size() - 1;
        while (low <= high) {
            int mid = (low + high) >>> 1;
            if (list.get(mid) <= value) {
                low = mid + 1;
            } else {
                high = mid - 1;
            }
        }
        return Math.max(high, 0);
    }

    public static long getNowUnixTimeMs(long elapsedRealtimeEpochOffsetMs) {
        return Util.getNowUnixTimeMs(elapsedRealtimeEpochOffsetMs);
    }

    public static String trackTypeName(int trackType) {
        return Util.getTrackTypeString(trackType);
    }

    public static boolean isSupported(int encoding) {
        return Util.isEncodingLinearPcm(encoding);
    }

    /** The AudioFormat channel mask for a channel count, or 0 when there is none. */
    public static int getChannelMask(int channelCount) {
        return Util.getAudioTrackChannelConfig(channelCount);
    }

    public static int audioChannelMask(int channelCount) {
        return Util.getAudioTrackChannelConfig(channelCount);
    }

    public static Point getDisplaySize(Context context) {
        return Util.getCurrentDisplayModeSize(context);
    }

    public static Locale getDefaultLocale() {
        return Util.getDefaultDisplayLocale();
    }

    public static <T> boolean contains(SparseArray<T> array, int key) {
        return Util.contains(array, key);
    }

    public static void closeQuietly(Closeable closeable) {
        Util.closeQuietly(closeable);
    }

    /** The four ASCII characters of a box or codec type. */
    public static String fourCcToString(int fourCc) {
        return new String(new char[] {(char) ((fourCc >> 24) & 0xff), (char) ((fourCc >> 16) & 0xff),
                (char) ((fourCc >> 8) & 0xff), (char) (fourCc & 0xff)});
    }

    /** Parses an xs:dateTime value to milliseconds since the epoch. */
    public static long parseIsoTime(String value) throws ParserException {
        try {
            return Util.parseXsDateTime(value);
        } catch (androidx.media3.common.ParserException e) {
            throw ParserException.createForMalformedContainer(e.getMessage(), e);
        }
    }

    /** Parses a line holding an xs:dateTime value. */
    public static long parseLine(String line) throws ParserException {
        return parseIsoTime(line);
    }

    public static <I, O> ListenableFuture<O> transformFuture(ListenableFuture<I> input, AsyncFunction<I, O> function) {
        return Util.transformFutureAsync(input, function);
    }
}
