/*
 * Marker for binder-backed interfaces. It adds nothing to IInterface.
 */
package app.core;

import android.os.IInterface;

public interface BinderInterface extends IInterface {
}
