/*
 * Binder proxy for RemoteService. isEnabled sends a parcel holding only the token as transaction
 * code 7, then reads one int from the reply.
 */
package app.core;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class RemoteServiceProxy extends RemoteProxy implements RemoteService {
    public final boolean isEnabled() throws RemoteException {
        Parcel parcel = this.transactWithReply(this.newTokenParcel(), 7);
        int version = ParcelConstants.version;
        // Any nonzero int counts as true. The reply parcel is recycled before returning, so it
        // must not be read afterwards.
        boolean enabled = parcel.readInt() != 0;
        parcel.recycle();
        return enabled;
    }

    public RemoteServiceProxy(IBinder binder, String descriptor, int code) {
        super(binder, descriptor, code);
    }
}
