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
public final class Flag2 {
    public final Converter delivery;
    /** Whether usage is recorded at all (the viewer's telemetry setting). */
    public boolean enabled;
    /** When recording was last switched on, or null. */
    public Long timestamp;

    public Flag2(Converter delivery) {
        this.delivery = delivery;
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
