/*
 * A Binder interface with one callback that receives a ResultPayload.
 */
package app.core;

import android.os.IInterface;

public interface ResultCallback2 extends IInterface {
    void onResult(ResultPayload resultPayload);
}
