/*
 * A RemoteService proxy that hands the binder, descriptor and code straight to RemoteProxy.
 */
package app.core;

import android.os.IBinder;

public final class ServiceBinderProxy2 extends RemoteProxy implements RemoteService {
    public ServiceBinderProxy2(IBinder iBinder, String descriptor, int code) {
        super(iBinder, descriptor, code);
    }
}
