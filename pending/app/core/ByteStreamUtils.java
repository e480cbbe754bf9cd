/*
 * Reads an InputStream to its end into one byte array. readStreamFully fills a series of growing
 * chunk buffers kept in a deque, and concatChunks joins them into an array of exactly the bytes
 * read, capped at 2147483639 bytes.
 */
package app.core;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayDeque;
import java.util.Arrays;

public abstract class ByteStreamUtils {

    static {
        new StreamSentinel();
    }


    /**
     * Joins the first length bytes of the queued chunks in order and removes those chunks; they
     * must hold at least length bytes or remove throws. An empty deque gives an empty array
     * whatever length is.
     */
    public static byte[] concatChunks(ArrayDeque deque, int length) {
        if (deque.isEmpty()) {
            return new byte[0];
        }
        byte[] chunk = (byte[]) deque.remove();
        if (chunk.length == length) {
            return chunk;
        }
        int remaining = length - chunk.length;
        // copyOf pads with zeros and the loop fills the rest. Example: length 700 with chunks of
        // 128, 512 and 2048: 128 bytes come from here, then 512, then 60 from the last chunk.
        byte[] result = Arrays.copyOf(chunk, length);
        int min;
        for (; remaining > 0; remaining -= min) {
            byte[] next = (byte[]) deque.remove();
            min = Math.min(remaining, next.length);
            System.arraycopy(next, 0, result, length - remaining, min);
        }
        return result;
    }

    public static byte[] readStreamFully(InputStream stream) throws IOException {
        stream.getClass();
        ArrayDeque deque = new ArrayDeque(20);
        // highestOneBit(0) is 0, so the first chunk is 128 bytes.
        int chunkSize = Math.min(8192, Math.max(128, Integer.highestOneBit(0) * 2));
        int total = 0;
        while (total < 2147483639) {
            int size = Math.min(chunkSize, 2147483639 - total);
            byte[] buffer = new byte[size];
            deque.add(buffer);
            int offset = 0;
            while (offset < size) {
                int read = stream.read(buffer, offset, size - offset);
                if (read == -1) {
                    return concatChunks(deque, total);
                }
                offset += read;
                total += read;
            }
            // Chunks grow by 4 below 4096 and by 2 after that: 128, 512, 2048, 8192, 16384.
            chunkSize = MathUtils.saturatedCast((long) chunkSize * (chunkSize < 4096 ? 4 : 2));
        }
        // Filling the cap exactly is allowed; one more byte means the input does not fit.
        if (stream.read() != -1) {
            throw new OutOfMemoryError("input is too large to fit in a byte array");
        }
        return concatChunks(deque, 2147483639);
    }
}
