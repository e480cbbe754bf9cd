/*
 * Handles the outcome of binding a BaseServiceClient to a remote service. isReady checks that the
 * binder's interface descriptor equals the client's expected descriptor and wraps the binder as a
 * service interface. It then tries to move the client from state 2 or 3 to state 4, and on success
 * clears lastFailure and notifies the connection callbacks. deliver passes a failed result to the
 * client's failed listener, if one is set.
 */
package app.core;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;
import android.util.Log;
import kotlin.jvm.internal.Intrinsics;

public final class GmsServiceConnection2 extends ManagedRequest {
    public final BaseServiceClient client;
    public final IBinder serviceBinder;

    public GmsServiceConnection2(BaseServiceClient baseServiceClient, int statusCode, IBinder iBinder, Bundle bundle) {
        super(baseServiceClient, statusCode, bundle);
        this.client = baseServiceClient;
        this.serviceBinder = iBinder;
    }

    @Override // app.core.ManagedRequest
    public final boolean isReady() {
        IBinder iBinder = this.serviceBinder;
        try {
            // A null binder throws here, outside the RemoteException handling, so it propagates to
            // the caller.
            Intrinsics.checkNotNull(iBinder);
            String interfaceDescriptor = ((IBinder) iBinder).getInterfaceDescriptor();
            BaseServiceClient serviceClient = this.client;
            if (serviceClient.getServiceDescriptor().equals(interfaceDescriptor)) {
                IInterface service = serviceClient.createServiceInterface(iBinder);
                // A null service gives false without touching state; otherwise state 3 is tried
                // only when the swap from state 2 fails.
                if (service != null && (serviceClient.replaceState(2, 4, service) || serviceClient.replaceState(3, 4, service))) {
                    serviceClient.lastFailure = null;
                    ConnectionCallbacks callbacks = serviceClient.connectionCallbacks;
                    if (callbacks != null) {
                        callbacks.onConnected();
                    }
                    return true;
                }
            } else {
                String expected = serviceClient.getServiceDescriptor();
                int expectedLength = expected.length();
                // String.valueOf counts a null descriptor as the four characters of "null", so
                // sizing the builder cannot throw.
                int actualLength = String.valueOf(interfaceDescriptor).length();
                Log.w("GmsClient", TextBuilders.concat(new StringBuilder(expectedLength + 34 + actualLength),
                        "service descriptor mismatch: ", expected, "", interfaceDescriptor));
            }
            return false;
        } catch (RemoteException e) {
            Log.w("GmsClient", "service probably died");
            return false;
        }
    }

    @Override // app.core.ManagedRequest
    public final void deliver(ResultData result) {
        ConnectionFailedListener listener = this.client.failedListener;
        if (listener != null) {
            listener.onConnectionFailed(result);
        }
        System.currentTimeMillis();
    }
}
