/*
 * Binder proxy whose onResult writes the interface token and a ParcelResult into a parcel and
 * passes it to transactOneway.
 */
package app.core;

import android.os.IBinder;
import android.os.Parcel;

public final class ParcelProxy extends RemoteProxy implements ResultCallback2 {
    public ParcelProxy(IBinder iBinder, String str, int i) {
        super(iBinder, str, i);
    }

    @Override
    public final void onResult(ParcelResult appLifecycleState) {
        Parcel obtainAndWriteInterfaceToken = newTokenParcel();
        ParcelUtils.writeToParcel(obtainAndWriteInterfaceToken, appLifecycleState);
        transactOneway(obtainAndWriteInterfaceToken);
    }
}
