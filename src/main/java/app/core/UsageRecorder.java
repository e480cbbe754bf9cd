package app.core;

import android.os.SystemClock;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.Pair;
import kotlin.collections.MapsKt;

/**
 * The app's usage recorder (AnalyticsTimer.usageDelivery): while enabled it hands each usage
 * event to its delivery function; while disabled it records nothing. Callers change it under its
 * lock.
 */
public final class UsageRecorder {
    public final Converter delivery;
    /** Whether usage is recorded at all (the viewer's telemetry setting). */
    public boolean enabled;
    /** When recording was last switched on, or null. */
    public Long timestamp;

    /** The last playback error reported: its code and when (clock time), or null. */
    public Pair lastError;
    /** Tells what plays (live, archive, film or recording), for the playback events; may be null. */
    public PlaybackTypeProvider playbackSource;
    /** Since when (elapsed time) the current stretch of watching runs, or null while nothing plays. */
    public Long lastMs;
    /** Watched milliseconds not sent yet, or null. */
    public Long pending;
    /** Since when (elapsed time) the watched time waits to be sent. */
    public long pendingSince;
    /** Since when (elapsed time) playback waits for data, or null. */
    public Long bufferingSince;

    public UsageRecorder(Converter delivery) {
        this.delivery = delivery;
    }

    /**
     * Follows the player: while it plays the watched time runs, a stop adds the stretch to the
     * time to send. A wait for data that ends in playing is reported with its length, unless the
     * start of playback ended it (see reset).
     */
    public synchronized void update(boolean playing, boolean buffering) {
        if (!enabled) {
            return;
        }
        long now = SystemClock.elapsedRealtime();
        if (playing && lastMs == null) {
            lastMs = now;
        } else if (!playing && lastMs != null) {
            flush();
            lastMs = null;
        }
        if (buffering && bufferingSince == null) {
            bufferingSince = now;
        } else if (!buffering && bufferingSince != null) {
            long waited = now - bufferingSince;
            bufferingSince = null;
            if (playing) {
                record("playback_buffering", new Pair("duration_ms", waited));
            }
        }
    }

    /** Playback has started: the wait for its first frame is not reported as buffering. */
    public synchronized void reset() {
        bufferingSince = null;
    }

    /** Adds the running stretch of watching to the time to send; the stretch goes on from now. */
    public synchronized void flush() {
        if (lastMs == null) {
            return;
        }
        long now = SystemClock.elapsedRealtime();
        long watched = now - lastMs;
        lastMs = now;
        if (pending == null) {
            pending = watched;
            pendingSince = now;
        } else {
            pending = pending + watched;
        }
    }

    /** Sends the watched time waiting to be sent. */
    public synchronized void writeOut() {
        if (pending != null && enabled) {
            record("watch_time", new Pair("duration_ms", pending));
        }
        pending = null;
    }

    /** The same as record. */
    public synchronized void logEvent(String name, Pair... params) {
        record(name, params);
    }

    /**
     * Follows the viewer's telemetry setting. Switching on stamps the time unless it was already
     * on; switching off forgets it, so an operation begun while off is never reported.
     */
    public synchronized void setEnabled(boolean on) {
        if (on && !enabled) {
            timestamp = SystemClock.elapsedRealtime();
        } else if (!on) {
            timestamp = null;
        }
        enabled = on;
    }

    /** Records one named usage event with its parameters. */
    public synchronized void record(String name, Pair... params) {
        if (enabled) {
            delivery.convert(new AnalyticsEvent(name, MapsKt.mapOf(params)));
        }
    }

    /**
     * Records how a timed operation ended: its result code and how long it ran. Nothing is sent
     * when recording was off as the operation began ({@code since} null) or is off now.
     */
    public synchronized void record(Long since, boolean restore, ResultCode code, long elapsedMs) {
        if (since == null || !enabled) {
            return;
        }
        Map params = new LinkedHashMap();
        params.put("result", code.getKey());
        params.put("restore", String.valueOf(restore));
        params.put("duration_ms", elapsedMs);
        delivery.convert(new AnalyticsEvent("operation_result", params));
    }
}
