/*
 * Binder interface marker that adds nothing beyond IInterface.
 */
package app.core;

import android.os.IInterface;

public interface RemoteService2 extends IInterface {
}
