/*
 * A single-method callback that delivers an int result to a ServiceCallback and may fail with
 * RemoteException.
 */
package app.core;

import android.os.RemoteException;

public interface RemoteResultCallback {
    void sendResult(ServiceCallback serviceCallback, int i) throws RemoteException;
}
