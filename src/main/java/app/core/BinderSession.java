/*
 * Passes the binder, descriptor and type unchanged to RemoteProxy's constructor.
 */
package app.core;

import android.os.IBinder;

public final class BinderSession
extends RemoteProxy {
    public BinderSession(IBinder binder, String descriptor, int type) {
        super(binder, descriptor, type);
    }
}
