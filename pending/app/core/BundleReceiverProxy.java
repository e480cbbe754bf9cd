/*
 * Binder proxy for a remote bundle receiver: sendBundle writes the Bundle into a fresh request
 * parcel and passes it to transactVoid as transaction 1.
 */
package app.core;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;

public final class BundleReceiverProxy extends RemoteProxy implements BundleReceiver {
    public BundleReceiverProxy(IBinder binder) {
        super(binder, "com.google.android.gms.measurement.api.internal.IBundleReceiver", 3);
    }

    @Override
    public final void sendBundle(Bundle bundle) {
        Parcel newRequestParcel = newRequestParcel();
        ParcelUtils.writeTyped(newRequestParcel, bundle);
        transactVoid(newRequestParcel, 1);
    }
}
