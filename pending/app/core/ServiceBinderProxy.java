/*
 * Remote proxy that passes its binder, descriptor and code straight to RemoteProxy and adds
 * nothing.
 */
package app.core;

import android.os.IBinder;

public final class ServiceBinderProxy extends RemoteProxy implements Marker8 {
    public ServiceBinderProxy(IBinder binder, String descriptor, int code) {
        super(binder, descriptor, code);
    }
}
