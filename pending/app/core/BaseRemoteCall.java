/*
 * Abstract base for a call made against a remote client. Subclasses check the client, name
 * required features, run the call, and report exceptions, statuses or results.
 */
package app.core;

import android.os.DeadObjectException;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;

public abstract class BaseRemoteCall {

    public final int callbackCode;

    public BaseRemoteCall(int i) {
        this.callbackCode = i;
    }

    public abstract boolean checkClient(RemoteClient client);

    public abstract AppVersion[] getFeatures(RemoteClient client);

    public abstract void onException(Exception exc);

    public abstract void onStatus(Status status);

    public abstract void execute(RemoteClient client) throws DeadObjectException;

    public static Status toStatus(RemoteException remoteException) {
        // Combines the exception's simple class name and localized message, e.g.
        // "DeadObjectException: " plus the message, into a status with code 19.
        String message = remoteException.getClass().getSimpleName() + ": " + remoteException.getLocalizedMessage();
        return new Status(19, message, null, null);
    }

    public abstract void notifyResult(ExtractorState state, boolean flag);
}
