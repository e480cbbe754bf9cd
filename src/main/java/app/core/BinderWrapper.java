/*
 * Holds an IBinder in a public field and returns it from asBinder; null until assigned.
 */
package app.core;

import android.os.IBinder;

public final class BinderWrapper implements RemoteService2 {
    public IBinder binder;

    @Override
    public final IBinder asBinder() {
        return this.binder;
    }
}
