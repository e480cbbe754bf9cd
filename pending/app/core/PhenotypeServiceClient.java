/*
 * Sets up a ScopedGmsClient for the phenotype service. It supplies the minimum APK version, the
 * feature list, the start action and the interface descriptor that asInterface uses to wrap the
 * service binder.
 */
package app.core;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

/**
 * The same service descriptor string appears in asInterface and getServiceDescriptor, and both
 * must stay identical.
 */
public final class PhenotypeServiceClient extends ScopedGmsClient {
    @Override
    public final int getMinApkVersion() {
        return 9410000;
    }

    @Override
    public final IInterface asInterface(IBinder iBinder) {
        // A null binder gives a null interface instead of a proxy.
        if (iBinder == null) {
            return null;
        }
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.phenotype.internal.IPhenotypeService");
        // A local BinderSession registered under the descriptor is reused as it is. Any other
        // binder is wrapped in a new BinderSession.
        if (queryLocalInterface instanceof BinderSession) {
            return (BinderSession) queryLocalInterface;
        }
        return new BinderSession(iBinder, "com.google.android.gms.phenotype.internal.IPhenotypeService", 3);
    }

    @Override
    public final AppVersion[] getFeatures() {
        // Hands back the shared PhenotypeApis array itself, so every client returns the same
        // instance.
        return PhenotypeApis.allApis;
    }

    @Override
    public final String getServiceDescriptor() {
        return "com.google.android.gms.phenotype.internal.IPhenotypeService";
    }

    @Override
    public final String getStartServiceAction() {
        return "com.google.android.gms.phenotype.service.START";
    }

    public PhenotypeServiceClient(Context context, Looper looper, int i, Request request, StateCallback connectionCallbacks, ConnectionFailure connectionFailedListener) {
        super(context, looper, i, request, connectionCallbacks, connectionFailedListener);
    }
}
