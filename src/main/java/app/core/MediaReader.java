package app.core;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

/**
 * The live pipe a channel's capture feeds and the loopback server's live requests read
 * (PipeHandle.pipe, StorageHolder.session): a ring of buffered stream bytes under lock, woken
 * through changed. generation counts restarts (PipeHandle.reset), so a reader of an older
 * generation stops; position is how many bytes the current generation has handed out, pending how
 * many are buffered and not yet read. active while the capture runs; ended, failed and closed end
 * every read. owner is told a generation once it has bytes to play (PipeHandle's callback, which
 * hands the player that generation's timeshift-live uri).
 */
public final class MediaReader {
    /** 4 MiB of stream: some seconds of even a high-rate MPEG-TS stream. */
    public static final int CAPACITY = 4 * 1024 * 1024;

    public final Converter owner;
    public final ReentrantLock lock = new ReentrantLock();
    public final Condition changed = lock.newCondition();
    public final byte[] buffer = new byte[CAPACITY];
    public long generation;
    public long position;
    public int pending;
    public int readIndex;
    public boolean active = true;
    public boolean ended;
    public boolean failed;
    public boolean closed;

    public MediaReader(Converter owner) {
        this.owner = owner;
    }

    /** Whether the pipe is open and still carries the given generation. */
    public final boolean hasGeneration(long generation) {
        lock.lock();
        try {
            return !closed && this.generation == generation;
        } finally {
            lock.unlock();
        }
    }

    /**
     * Reads up to length buffered bytes of the generation into target. Waits at most timeoutMs for
     * bytes, and only while stillWanted answers true: 0 when none came, -1 once the generation is
     * gone, the pipe closed or failed, or the stream ended with nothing left.
     */
    public final int read(long generation, byte[] target, int offset, int length, long timeoutMs, ResultTask stillWanted)
            throws InterruptedException {
        lock.lock();
        try {
            long nanos = TimeUnit.MILLISECONDS.toNanos(timeoutMs);
            while (pending == 0 && this.generation == generation && !closed && !failed && !ended && nanos > 0L
                    && (Boolean) stillWanted.call()) {
                nanos = changed.awaitNanos(nanos);
            }
            if (this.generation != generation || closed || failed) {
                return -1;
            }
            if (pending == 0) {
                return ended ? -1 : 0;
            }
            int count = Math.min(length, pending);
            int firstPart = Math.min(count, buffer.length - readIndex);
            System.arraycopy(buffer, readIndex, target, offset, firstPart);
            if (firstPart < count) {
                System.arraycopy(buffer, 0, target, offset + firstPart, count - firstPart);
            }
            readIndex = (readIndex + count) % buffer.length;
            pending -= count;
            position += count;
            changed.signalAll();
            return count;
        } finally {
            lock.unlock();
        }
    }
}
