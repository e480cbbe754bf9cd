/*
 * Interface marker whose DESCRIPTOR becomes android.support.v4.os.IResultReceiver once each '$' is
 * replaced by '.'.
 */
package app.core;

import android.os.IInterface;

public interface IResultReceiver extends IInterface {
    String DESCRIPTOR = "android$support$v4$os$IResultReceiver".replace('$', '.');
}
