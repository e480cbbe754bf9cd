package app.core;

import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import com.google.common.base.Preconditions;

/**
 * Library internals that stood in the app as EncodingBuffer (media3's timed value queue and a
 * DataSource factory, protobuf-lite's output encoder, appcompat's text-view typeface helper), kept here
 * unchanged as a nested class; the app uses the real libraries.
 */
final class EncodingBufferCopy {
/**
 * Fields are reused by role. In the timestamp queue, storage is a long[] of timestamps and buffer
 * is an Object[] of values, with head as first slot and size as count. In the encoder, buffer is a
 * byte[], size is the write position, and head is passed to EncodingException.
 */
public final class EncodingBuffer implements Loader {
    public Object storage;

    public Object buffer;

    public int size;

    public int head;

    /**
     * Holds the holder's lock so that clearing second and replacing first's entries are seen
     * together by code that synchronizes on the same holder.
     */
    public void setEntries(Map map) {
        DataHolder dataHolder = (DataHolder) this.storage;
        synchronized (dataHolder) {
            dataHolder.second = null;
            ((HashMap) dataHolder.first).clear();
            ((HashMap) dataHolder.first).putAll(map);
        }
    }

    @Override
    public DataSource load() {
        return new ReadCursorImpl((String) this.buffer, this.head, this.size, (DataHolder) this.storage);
    }

    /**
     * head becomes the number of float triples, e.g. 12 floats give 4. A size of 1 maps to 5, 2
     * maps to 6, and any other value maps to 4.
     */
    public EncodingBuffer(EncodingBuffer other) {
        final float[] values = (float[]) other.storage;
        this.head = values.length / 3;
        this.storage = ArrayCopies.copy(values);
        this.buffer = ArrayCopies.copy((float[]) other.buffer);
        switch (other.size) {
            case 1:
                this.size = 5;
                break;
            case 2:
                this.size = 6;
                break;
            default:
                this.size = 4;
                break;
        }
    }

    /**
     * Type 5 builds a ten-slot timestamp queue, and type 7 a LinkedHashSet. Any other type gets a
     * DataHolder with head and size both 8000.
     */
    public EncodingBuffer(int type, boolean immutable) {
        switch (type) {
            case 5:
                this.storage = new long[10];
                this.buffer = new Object[10];
                break;
            case 7:
                this.storage = new LinkedHashSet<>();
                break;
            default:
                this.storage = new DataHolder(20);
                this.head = 8000;
                this.size = 8000;
                break;
        }
    }

    /**
     * Removes entries whose timestamp is at or before timestampUs. Without includeBoundary, it
     * also takes the first later entry when that entry is strictly closer than the last one taken.
     * With timestamps 10, 20, 30 and target 24, it returns 20's value; with target 27, it returns
     * 30's value. Returns null if nothing is removed. This relies on timestamps rising, which push
     * keeps.
     */
    public Object drainBefore(long timestampUs, boolean includeBoundary) {
        Object obj = null;
        long previousDelta = Long.MAX_VALUE;
        while (this.size > 0) {
            long delta = timestampUs - ((long[]) this.storage)[this.head];
            if (delta < 0L && (includeBoundary || -delta >= previousDelta)) {
                break;
            }
            obj = removeHead();
            previousDelta = delta;
        }
        return obj;
    }

    /**
     * Doubles capacity only when full and unrolls the ring so the oldest entry lands at index 0.
     * Example: length 10, head 7 copies slots 7..9 to 0..2 and then 0..6 to 3..9. size is
     * unchanged.
     */
    public void grow() {
        int length = ((Object[]) this.buffer).length;
        if (this.size < length) {
            return;
        }
        int newLength = length * 2;
        long[] newTimestamps = new long[newLength];
        Object[] newValues = new Object[newLength];
        int tailLength = length - this.head;
        System.arraycopy((long[]) this.storage, this.head, newTimestamps, 0, tailLength);
        System.arraycopy((Object[]) this.buffer, this.head, newValues, 0, tailLength);
        if (this.head > 0) {
            System.arraycopy((long[]) this.storage, 0, newTimestamps, tailLength, this.head);
            System.arraycopy((Object[]) this.buffer, 0, newValues, tailLength, this.head);
        }
        this.storage = newTimestamps;
        this.buffer = newValues;
        this.head = 0;
    }

    public EncodingBuffer(int type, float[] values, final float[] keys, int size) {
        this.head = type;
        // Computed in long so large lengths cannot overflow. Six values require four keys.
        Preconditions.checkArgument(values.length * 2L == keys.length *
                3L);
        this.storage = values;
        this.buffer = keys;
        this.size = size;
    }

    /**
     * Returns null when empty, where removeHead would fail its state check.
     */
    public synchronized Object poll() {
        if (this.size == 0) {
            return null;
        }
        return removeHead();
    }

    public synchronized Object pollBefore(long timestampUs) {
        // includeBoundary is true, so no entry later than timestampUs is taken.
        return drainBefore(timestampUs, true);
    }

    public Object removeHead() {
        // Callers must ensure size > 0. The slot is nulled so the queue keeps no reference to the
        // removed value.
        Preconditions.checkState(this.size > 0);
        final Object[] values = (Object[]) this.buffer;
        final int index = this.head;
        final Object obj2 = values[index];
        values[index] = null;
        this.head = (index + 1) % values.length;
        this.size--;
        return obj2;
    }

    public synchronized int size() {
        return this.size;
    }

    /**
     * On API 28+, head is a weight, where -1 leaves the typeface as given, and bit 2 of size is
     * passed as the style flag. The view is held weakly and may already be gone.
     */
    public void applyTypeface(Typeface typeface) {
        if (Build.VERSION.SDK_INT >= 28) {
            int weight = this.head;
            if (weight != -1) {
                typeface = Api28Impl.createTypeface(typeface,
                        weight, (this.size & 2) != 0);
            }
        }
        final TextHelper helper = (TextHelper) this.buffer;
        final Reference reference = (WeakReference) this.storage;
        // The typeface is stored and applied only while helper.shutdown is set.
        if (helper.shutdown) {
            helper.failedAddresses = typeface;
            final TextView textView = (TextView) reference.get();
            if (textView != null) {
                Field field = ViewHelpers.cachedField;
                // A view attached to a window gets the change posted to its queue. A detached view
                // is updated directly.
                if (textView.isAttachedToWindow()) {
                    textView.post(new ApplyTypefaceTask(textView, typeface, helper.targetWidth));
                    return;
                }
                textView.setTypeface(typeface, helper.targetWidth);
            }
        }
    }

    public void notifyOnMainThread() {
        // Always posts to the main looper, whatever thread calls this.
        new Handler(Looper.getMainLooper())
                .post(new IndexedRunnable(26, this));
    }

    public synchronized void push(long timestampUs, Object frame) {
        // A timestamp not later than the newest entry empties the queue first, so timestamps stay
        // strictly increasing.
        if (this.size > 0) {
            // Newest entry's slot. With head 8, size 4 and length 10, it is slot 1.
            int last = (this.head + this.size - 1) % ((Object[]) this.buffer).length;
            if (timestampUs <= ((long[]) this.storage)[last]) {
                clear2();
            }
        }
        // Must run before computing index so the target slot is free.
        grow();
        final int size = this.size;
        final Object[] values = (Object[]) this.buffer;
        int index = (this.head + size) % values.length;
        ((long[]) this.storage)[index] = timestampUs;
        values[index] = frame;
        this.size = size + 1;
    }

    public BufferState snapshot() {
        return new BufferState(this.head, this.size, (String) this.storage,
                (String) this.buffer);
    }

    public synchronized void clear2() {
        this.head = 0;
        this.size = 0;
        // Timestamps are left in place. With size 0 they are never read.
        Arrays.fill((Object[]) this.buffer, null);
    }

    /**
     * Tags follow the protobuf wire format, (streamId << 3) | wireType. Varint is type 0, fixed64
     * is 1 and fixed32 is 5.
     */
    public void writeTaggedVarint32(final int streamId, final int value) throws EncodingException {
        writeVarint32(streamId << 3);
        writeVarint32(value);
    }

    public void writeTaggedVarint64(final int streamId, final long value) throws EncodingException {
        writeVarint32(streamId << 3);
        writeVarint64(value);
    }

    public void writeVarintSigned(final int value) throws EncodingException {
        if (value >= 0) {
            writeVarint32(value);
            return;
        }
        // Example: -1 is written as nine 0xFF bytes followed by 0x01.
        int position = this.size;
        try {
            byte[] bytes = (byte[]) this.buffer;
            // Negative values are sign-extended to 64 bits and take ten bytes.
            long remaining = value;
            while ((remaining & ~0x7FL) != 0L) {
                bytes[position++] = (byte) ((int) remaining | 0x80);
                remaining >>>= 7;
            }
            bytes[position++] = (byte) remaining;
        } catch (final IndexOutOfBoundsException e) {
            throw new EncodingException(position, this.head, 10, e, 8);
        }
        this.size = position;
    }

    public void writeTaggedFixed32(final int streamId, final int value) throws EncodingException {
        writeVarint32(streamId << 3 | 5);
        writeFixed32(value);
    }

    public void writeTaggedSigned(final int streamId, final int value) throws EncodingException {
        writeVarint32(streamId << 3);
        writeVarintSigned(value);
    }

    public void writeTaggedFixed64(final int streamId, final long value) throws EncodingException {
        writeVarint32(streamId << 3 | 1);
        writeFixed64(value);
    }

    public void writeTag(final int streamId, final int wireType) throws EncodingException {
        writeVarint32(streamId << 3 | wireType);
    }

    /**
     * On overflow, size is not advanced. Bytes written before the failure stay in the array beyond
     * size.
     */
    public void writeByte(final byte value) throws EncodingException {
        int position = this.size;
        try {
            ((byte[]) this.buffer)[position++] = value;
        } catch (final IndexOutOfBoundsException e) {
            throw new EncodingException(position, this.head, 1, e, 8);
        }
        this.size = position;
    }

    public void writeBytes(final byte[] value, final int offset, final int length) throws EncodingException {
        try {
            System.arraycopy(value, offset, (byte[]) this.buffer, this.size, length);
        } catch (final IndexOutOfBoundsException outOfBounds) {
            throw new EncodingException(this.size, this.head, length, outOfBounds, 8);
        }
        this.size += length;
    }

    /**
     * Little-endian: 0x01020304 is written as 04 03 02 01.
     */
    public void writeFixed32(final int value) throws EncodingException {
        final int position = this.size;
        try {
            byte[] bytes = (byte[]) this.buffer;
            bytes[position] = (byte) value;
            bytes[position + 1] = (byte) (value >> 8);
            bytes[position + 2] = (byte) (value >> 16);
            bytes[position + 3] = (byte) (value >> 24);
        } catch (final IndexOutOfBoundsException outOfBounds) {
            throw new EncodingException(position, this.head, 4, outOfBounds, 8);
        }
        this.size = position + 4;
    }

    public void writeFixed64(final long value) throws EncodingException {
        final int position = this.size;
        try {
            byte[] bytes = (byte[]) this.buffer;
            bytes[position] = (byte) (int) value;
            bytes[position + 1] = (byte) (int) (value >> 8);
            bytes[position + 2] = (byte) (int) (value >> 16);
            bytes[position + 3] = (byte) (int) (value >> 24);
            bytes[position + 4] = (byte) (int) (value >> 32);
            bytes[position + 5] = (byte) (int) (value >> 40);
            bytes[position + 6] = (byte) (int) (value >> 48);
            bytes[position + 7] = (byte) (int) (value >> 56);
        } catch (final IndexOutOfBoundsException outOfBounds) {
            throw new EncodingException(position, this.head, 8, outOfBounds, 8);
        }
        this.size = position + 8;
    }

    /**
     * The unsigned shift makes negative values end after five bytes. Example: 300 is written as
     * 0xAC 0x02.
     */
    public void writeVarint32(int value) throws EncodingException {
        final byte[] bytes = (byte[]) this.buffer;
        int position = this.size;
        try {
            while ((value & ~0x7F) != 0) {
                bytes[position++] = (byte) (value | 0x80);
                value >>>= 7;
            }
            bytes[position++] = (byte) value;
        } catch (final IndexOutOfBoundsException indexOutOfBounds) {
            throw new EncodingException(position, this.head, 1, indexOutOfBounds, 8);
        }
        this.size = position;
    }

    public EncodingBuffer() {
    }

    /**
     * Takes up to ten bytes. The failure reports the start position instead of the failing one.
     */
    public void writeVarint64(long value) throws EncodingException {
        final byte[] bytes = (byte[]) this.buffer;
        final int start = this.size;
        int position = start;
        try {
            while ((value & ~0x7FL) != 0L) {
                bytes[position++] = (byte) ((int) value | 0x80);
                value >>>= 7;
            }
            bytes[position++] = (byte) (int) value;
        } catch (final IndexOutOfBoundsException indexOutOfBounds) {
            throw new EncodingException(start, this.head, 1, indexOutOfBounds, 8);
        }
        this.size = position;
    }

    // Number of bytes the value takes as a varint.
    public static int intSizeBucket(final int i) {
        // Example: 300 has 23 leading zeros, and (352 - 207) >>> 6 = 2. Zero gives 1 and any
        // negative value gives 5.
        return 352 - Integer.numberOfLeadingZeros(i) * 9 >>> 6;
    }

    public static int longSizeBucket(final long j) {
        // Zero gives 1, and any negative value gives 10.
        return 640 - Long.numberOfLeadingZeros(j) * 9 >>> 6;
    }
}
}
