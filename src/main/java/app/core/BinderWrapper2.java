/*
 * Result receiver whose binder is a mutable field, returned as it is by asBinder.
 */
package app.core;

import android.os.IBinder;

public final class BinderWrapper2 implements IResultReceiver {
    public IBinder binder;

    @Override
    public final IBinder asBinder() {
        return binder;
    }
}
