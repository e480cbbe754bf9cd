package app.core;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A trace ticket of one zap, handed out by StreamSessionManager. Its lines go to the manager's
 * zap log prefixed with the zap number and the time since the zap began. Once ended, released or
 * cancelled it logs nothing more. Tickets are told apart by identity.
 */
public final class ArchiveKey {
    public final StreamSessionManager manager;
    /** The zap number; null for a ticket of no zap, which is never stale. */
    public final Integer zap;
    public final Integer key;
    /** True for the ticket that began its zap. */
    public final boolean fresh;
    /** Monotonic time in ms when the zap began. */
    public final long origin;
    public final AtomicBoolean ended = new AtomicBoolean();

    public ArchiveKey(StreamSessionManager manager, Integer zap, boolean fresh, long origin) {
        this.manager = manager;
        this.zap = zap;
        this.key = zap;
        this.fresh = fresh;
        this.origin = origin;
    }

    /** Mask bit 0x2 marks the ticket that begins its zap, bit 0x4 starts the clock now. */
    public ArchiveKey(StreamSessionManager manager, int zap, int mask) {
        this(manager, Integer.valueOf(zap), (mask & 2) != 0, (mask & 4) != 0 ? ((Number) manager.gate.call()).longValue() : 0L);
    }

    public final void log(String message) {
        if (!this.ended.get()) {
            write(message);
        }
    }

    private void write(String message) {
        long elapsed = ((Number) this.manager.gate.call()).longValue() - this.origin;
        this.manager.clock.convert("zap " + this.zap + " +" + elapsed + "ms " + message);
    }

    public final void record(String message) {
        log(message);
    }

    public final void handleLine(String line) {
        log(line);
    }

    public final void debug(String message) {
        log(message);
    }

    public final void warning(String message) {
        log(message);
    }

    /** The zap's playback finished: logs the end once. */
    public final void end() {
        finish("end");
    }

    public final void release() {
        finish("released");
    }

    public final void cancel() {
        finish("cancelled");
    }

    private void finish(String what) {
        if (!this.ended.getAndSet(true)) {
            write(what);
        }
    }
}
