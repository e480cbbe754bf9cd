/*
 * Client-side binder proxy for the measurement event handler interface, built on RemoteProxy with
 * its descriptor.
 */
package app.core;

import android.os.IBinder;

public final class EventHandlerProxy extends RemoteProxy implements EventHandlerInterface {
    public EventHandlerProxy(IBinder remote) {
        super(remote, "com.google.android.gms.measurement.api.internal.IEventHandlerProxy", 3);
    }
}
