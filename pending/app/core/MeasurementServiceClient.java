/*
 * Binds to the Google Play services measurement service. The base client gets this class's
 * descriptor, start action and version, and asInterface turns the binder it receives into a
 * session object.
 */
package app.core;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

public final class MeasurementServiceClient extends BaseServiceClient {
    @Override
    public final IInterface asInterface(IBinder iBinder) {
        // A null binder gives a null interface.
        if (iBinder == null) {
            return null;
        }
        // A binder in this process may return its own IRemoteSession, which is then used directly;
        // any other binder is wrapped in MeasurementServiceProxy.
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.measurement.internal.IMeasurementService");
        if (queryLocalInterface instanceof IRemoteSession) {
            return (IRemoteSession) queryLocalInterface;
        }
        return new MeasurementServiceProxy(iBinder);
    }

    @Override
    public final String getDescriptor() {
        return "com.google.android.gms.measurement.internal.IMeasurementService";
    }

    @Override
    public final int getVersion() {
        return 12451000;
    }

    @Override
    public final String getStartAction() {
        return "com.google.android.gms.measurement.START";
    }

    /**
     * Every argument is passed unchanged to BaseServiceClient.
     */
    public MeasurementServiceClient(Context context, Looper looper, ClientSupervisor supervisor, AvailabilityChecker availability, int serviceId, ConnectionCallbacksHandler connectionCallbacks, ConnectionFailedHandler failedListener, String clientName) {
        super(context, looper, supervisor, availability, serviceId, connectionCallbacks, failedListener, clientName);
    }
}
