/*
 * Client-side binder proxy for the androidx.media3 IMediaController interface. sendCommand writes
 * the interface token, the command code and the bundle, then sends transaction 3001 to the remote
 * binder.
 */
package app.core;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class MediaControllerProxy implements RemoteCallback {

    public IBinder remote;

    @Override
    public final IBinder asBinder() {
        return this.remote;
    }

    public final void sendCommand(int commandCode, Bundle args) throws RemoteException {
        Parcel data = Parcel.obtain();
        try {
            data.writeInterfaceToken("androidx.media3.session.IMediaController");
            data.writeInt(commandCode);
            IconRegistry.writeTypedObject(data, args);
            // Flag 1 is FLAG_ONEWAY, so the call does not wait for the remote side and passes no
            // reply parcel.
            this.remote.transact(3001, data, null, 1);
        } finally {
            // The parcel is recycled in finally, so it goes back to the pool even when transact
            // throws.
            data.recycle();
        }
    }
}
