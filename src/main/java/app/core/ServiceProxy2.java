/*
 * Forwards the remote binder, interface descriptor and flags unchanged to RemoteProxy.
 */
package app.core;

import android.os.IBinder;

public final class ServiceProxy2 extends RemoteProxy {
    public ServiceProxy2(IBinder remote, String interfaceDescriptor, int flags) {
        super(remote, interfaceDescriptor, flags);
    }
}
