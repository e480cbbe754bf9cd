/*
 * Runs one of three analytics calls on the host's api, picking the call by kind and casting the
 * untyped payload to match: a Bundle, a ResultSink or an ActivitySnapshot. onError acts only for
 * kind 1, sending null to the ResultSink; other kinds ignore it.
 */
package app.core;

import android.os.Bundle;

import java.util.Objects;

/**
 * Runs one analytics API call for host. Kind 0 clears a conditional user property, 1 reads
 * conditional properties into a ResultSink, 2 sets the current screen.
 */
public final class AnalyticsTask2 extends GuardedRunnable {
    /**
     * Any value other than 0 or 1 takes the screen branch in execute.
     */
    public final int kind;
    public final String eventName;
    public final String detail;
    /**
     * Its runtime type must fit kind, or the casts below throw ClassCastException.
     */
    public final Object payload;
    public final AnalyticsHost host;

    public AnalyticsTask2(AnalyticsHost host, String eventName, String detail, Object payload, int kind) {
        super(host, true);
        this.kind = kind;
        this.eventName = eventName;
        this.detail = detail;
        this.payload = payload;
        this.host = host;
    }

    @Override
    public final void execute() {
        switch (this.kind) {
            case 0: {
                AnalyticsApi api = this.host.api;
                // The host's api must be set by the time this runs.
                Objects.requireNonNull(api);
                api.clearConditionalUserProperty(this.eventName, this.detail, (Bundle) this.payload);
                return;
            }
            case 1: {
                AnalyticsApi api2 = this.host.api;
                Objects.requireNonNull(api2);
                api2.getConditionalUserProperties(this.eventName, this.detail, (ResultSink) this.payload);
                return;
            }
            default: {
                AnalyticsApi api3 = this.host.api;
                Objects.requireNonNull(api3);
                // creationTime is not declared in this class, so it comes from the GuardedRunnable
                // superclass.
                api3.setCurrentScreenByScionActivityInfo((ActivitySnapshot) this.payload, this.eventName, this.detail, creationTime);
                return;
            }
        }
    }

    @Override
    public void onError() {
        switch (this.kind) {
            case 1:
                ((ResultSink) this.payload).send(null);
                return;
            default:
                return;
        }
    }

    /**
     * Screen constructor, which always sets kind 2.
     */
    public AnalyticsTask2(AnalyticsHost host, ActivitySnapshot snapshot, String eventName, String detail) {
        super(host, true);
        // The payload here is always an ActivitySnapshot, which matches the default branch of
        // execute.
        this.kind = 2;
        this.payload = snapshot;
        this.eventName = eventName;
        this.detail = detail;
        Objects.requireNonNull(host);
        this.host = host;
    }
}
