package app.core;

import android.os.IInterface;

/**
 * Interface extending Android's IInterface that adds no methods of its own.
 */
public interface RemoteService extends IInterface {

}
