/*
 * Binder interface that extends IInterface and declares nothing more.
 */
package app.core;

import android.os.IInterface;

public interface RemoteService4 extends IInterface {
}
