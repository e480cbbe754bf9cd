/*
 * Sets up a TQ0 subclass for an ES0 service. The constructor wires an m3 timer, an xs0 callback
 * and a MeasurementSessionTracker back to this object. startHandler calls K2 and then lazily adds
 * a vJ0 on the main looper.
 */
package app.core;

import android.os.Looper;
import android.os.SystemClock;

import app.core.ES0;
import app.core.TQ0;
import app.core.dW0;
import app.core.m3;
import app.core.vJ0;
import app.core.xs0;

public final class PlayerViewBase extends TQ0 {
    public final m3 frameTimer;
    public vJ0 handler;
    public boolean attached;
    public final MeasurementSessionTracker frameListener;
    public final xs0 viewCallback;

    public PlayerViewBase(ES0 service) {
        super(service);
        this.attached = true;
        this.frameListener = new MeasurementSessionTracker(19, this);
        m3 frameTimer = new m3();
        frameTimer.D = this;
        // The timer's dW0 is built from the host held in TQ0's B field, cast to ES0.
        ES0 host = (ES0) this.B;
        frameTimer.C = new dW0(frameTimer, host, 0);
        // Throws NullPointerException when the host's K field is null, before any timestamps are
        // recorded.
        host.K.getClass();
        long now = SystemClock.elapsedRealtime();
        // A and B start from the same elapsedRealtime reading.
        frameTimer.B = now;
        frameTimer.A = now;
        this.frameTimer = frameTimer;
        xs0 viewCallback = new xs0();
        viewCallback.B = this;
        this.viewCallback = viewCallback;
    }

    @Override
    public final boolean N2() {
        return false;
    }

    public final void startHandler() {
        K2();
        // The handler is created only once. Later calls reuse it, but they still run K2 every
        // time.
        if (this.handler == null) {
            this.handler = new vJ0(Looper.getMainLooper(), 2);
        }
    }
}
