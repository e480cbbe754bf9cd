/*
 * Tracks the shutdown of one stream session held by a StreamSessionManager. close runs at most
 * once, takes a start time from registry.gate and hands itself to closer.convert. finishClose also
 * runs at most once: it logs the elapsed time, removes the session from the registry's sessions
 * and pendingHolds under the registry lock, and releases doneLatch. holdOrRelease decides under
 * the same lock whether to keep the session in pendingHolds while a link is requested or to close
 * it at once.
 */
package app.core;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;
import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

public final class SessionCloser {
    /**
     * Set by close and read by finishClose and onThreadExit, possibly on other threads; when it is
     * null, only non-viewer kinds log, through the registry's current ticket.
     */
    public volatile ArchiveKey logger;
    public final String name;
    public final Converter closer;
    public final StreamAccount handler;

    public volatile boolean closingLate;
    public volatile long closeStartedAt;
    /**
     * Reaches zero only after finishClose has removed the session, so anyone waiting on it sees
     * the registry already updated.
     */
    public final CountDownLatch doneLatch = new CountDownLatch(1);
    public final AtomicBoolean closeRequested = new AtomicBoolean();
    public final AtomicBoolean closed = new AtomicBoolean();

    public final StreamSessionManager registry;
    public final StreamKind kind;
    public final String tag;
    public final String title;

    public SessionCloser(StreamSessionManager registry, String name, Converter closer, StreamAccount handler, String title) {
        this(registry, name, closer, handler, StreamKind.VIEWER, null, title);
    }

    public SessionCloser(StreamSessionManager registry, String name, Converter closer, StreamAccount handler, StreamKind kind, String tag, String title) {
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(closer, "closer");
        Intrinsics.checkNotNullParameter(kind, "kind");
        Intrinsics.checkNotNullParameter(title, "title");
        this.registry = registry;
        this.name = name;
        this.closer = closer;
        this.handler = handler;
        this.kind = kind;
        this.tag = tag;
        this.title = title;
    }

    public final void close(String reason, ArchiveKey logger) {
        if (!closeRequested.compareAndSet(false, true)) {
            return;
        }
        // Stored before convert so that a finishClose reached from the closer already logs to it.
        this.logger = logger;
        closeStartedAt = ((Number) registry.gate.invoke()).longValue();
        if (logger != null) {
            logger.log("close " + name + " requested reason=" + reason);
            try {
                closer.convert(this);
            } catch (Exception e) {
                finishClose();
            }
            return;
        }
        try {
            closer.convert(this);
        } catch (Exception e) {
            finishClose();
        }
    }

    public final void finishClose() {
        if (!closed.compareAndSet(false, true)) {
            return;
        }
        ArchiveKey archiveKey = logger;
        if (archiveKey != null) {
            // Elapsed time is the gate's current value minus closeStartedAt, so a start of 1000
            // and a current value of 1250 log ms=250.
            archiveKey.log(name + " socket closed" + (closingLate ? " late" : "") + " ms=" + (((Number) registry.gate.invoke()).longValue() - closeStartedAt));
        } else if (kind != StreamKind.VIEWER) {
            registry.currentTicket().log(name + " socket closed");
        }
        StreamSessionManager streamSessionManager = registry;
        synchronized (streamSessionManager) {
            streamSessionManager.sessions.remove(this);
            streamSessionManager.pendingHolds.remove(this);
        }
        doneLatch.countDown();
    }

    public final void onThreadExit() {
        ArchiveKey archiveKey = logger;
        if (archiveKey != null) {
            archiveKey.log(name + " thread exited ms=" + (((Number) registry.gate.invoke()).longValue() - closeStartedAt));
        } else if (kind != StreamKind.VIEWER) {
            registry.currentTicket().log(name + " thread exited");
        }
    }

    public final void holdOrRelease() {
        Pair pair2;
        StreamSessionManager streamSessionManager = registry;
        synchronized (streamSessionManager) {
            // A session already removed by finishClose is left alone.
            if (!streamSessionManager.sessions.contains(this)) {
                return;
            }
            switch (streamSessionManager.zapState.linkRequested ? HoldDecision.HOLD : HoldDecision.CLOSE_NOW) {
                case CLOSE_NOW:
                    pair2 = new Pair(true, streamSessionManager.lastTicket);
                    break;
                case HOLD:
                    streamSessionManager.pendingHolds.add(this);
                    pair2 = new Pair(false, streamSessionManager.lastTicket);
                    break;
                default:
                    throw new FormattedException(false);
            }
        }
        // The decision and the lastTicket snapshot are taken under the lock, and close runs only
        // after the lock is released.
        boolean release = (Boolean) pair2.getFirst();
        ArchiveKey archiveKey = (ArchiveKey) pair2.getSecond();
        if (release) {
            close("released", archiveKey);
        } else if (archiveKey != null) {
            archiveKey.log(this.name + " held open while the link is asked for");
        }
    }
}
