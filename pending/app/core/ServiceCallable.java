/*
 * Sends one request to the remote service held by a ServiceBridge and returns a Bundle. That
 * Bundle is either the service's reply or a status bundle from BundleFactory when the service is
 * absent or the call throws. The service reference is read under the bridge's lock, and the remote
 * call is made after the lock is released.
 */
package app.core;

import android.os.BaseBundle;
import android.os.Bundle;
import android.os.DeadObjectException;

import java.util.concurrent.Callable;

public final class ServiceCallable implements Callable {
    public final ServiceBridge connection;
    public final int externalServiceVersion;
    public final String packageName;
    public final String action;
    public final Bundle params;

    public ServiceCallable(ServiceBridge connection, int externalServiceVersion, String packageName, String action, Slot slot, Bundle params) {
        this.connection = connection;
        this.externalServiceVersion = externalServiceVersion;
        this.packageName = packageName;
        this.action = action;
        this.params = params;
    }

    @Override
    public final Object call() {
        BaseBundle bundle;
        try {
            RemoteBinder remoteService;
            ServiceBridge iServiceBroker2 = this.connection;
            // The lock guards only this read; the request below uses the reference captured here
            // even if the bridge's field changes meanwhile.
            synchronized (iServiceBroker2.lock) {
                remoteService = iServiceBroker2.service;
            }
            if (remoteService == null) {
                // With no bound service, code 107 and SERVICE_MISSING are returned without any
                // remote call.
                return BundleFactory.createBundle(107, StatusCodes.SERVICE_MISSING);
            }
            // The caller's own package is sent alongside the target packageName.
            String callerPackage = iServiceBroker2.context.getPackageName();
            return ((RemoteService) remoteService).request(this.externalServiceVersion, callerPackage, this.packageName, this.action, this.params);
        } catch (DeadObjectException e) {
            // A dead binder maps to SERVICE_MISSING, while every other exception below maps to
            // SERVICE_FAILURE, both with code 5.
            ResponseStatus responseStatus = StatusCodes.SERVICE_MISSING;
            String details = ExceptionDetails.describe(e);
            bundle = BundleFactory.createBundle(5, responseStatus);
            // The details key is added only when describe produced text.
            if (details != null) {
                bundle.putString("ADDITIONAL_LOG_DETAILS", details);
            }
        } catch (Exception e) {
            ResponseStatus responseStatus = StatusCodes.SERVICE_FAILURE;
            String details = ExceptionDetails.describe(e);
            bundle = BundleFactory.createBundle(5, responseStatus);
            if (details != null) {
                bundle.putString("ADDITIONAL_LOG_DETAILS", details);
            }
        }
        return bundle;
    }
}
