/*
 * Client-side binder proxy that sends a service request to another process and waits for the
 * reply. getService writes the interface token, the callback binder and the request into a fresh
 * Parcel, performs transaction code 46, and then checks the reply for an exception raised on the
 * remote side.
 */
package app.core;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import app.core.GE;

public final class GmsServiceBrokerProxy implements IInterface {
    public final IBinder remote;

    public GmsServiceBrokerProxy(IBinder iBinder) {
        this.remote = iBinder;
    }

    @Override
    public final IBinder asBinder() {
        return this.remote;
    }

    public final void getService(ServiceCallback callback, GE request) {
        try {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken("com.google.android.gms.common.internal.IGmsServiceBroker");
                data.writeStrongBinder(callback);
                // A 1 before the request body marks it as present; the request's fields follow
                // directly in the same parcel.
                data.writeInt(1);
                RequestParcelWriter.write(request, data, 0);
                // Flags 0 make this a blocking call that returns only after the remote side has
                // filled reply.
                this.remote.transact(46, data, reply, 0);
                reply.readException();
            } finally {
                reply.recycle();
                data.recycle();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Rethrows checked exceptions such as RemoteException without declaring them.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
