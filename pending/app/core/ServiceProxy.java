/*
 * Binder client proxy whose interface descriptor and code come from the caller and are handed to
 * RemoteProxy.
 */
package app.core;

import android.os.IBinder;

public final class ServiceProxy extends RemoteProxy implements RemoteService3 {
    public ServiceProxy(IBinder remote, String descriptor, int code) {
        super(remote, descriptor, code);
    }
}
