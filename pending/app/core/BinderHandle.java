/*
 * Playback host proxy whose constructor only forwards binder, string and int to RemoteProxy.
 */
package app.core;

import android.os.IBinder;

public final class BinderHandle extends RemoteProxy implements PlaybackHost {
    public BinderHandle(IBinder iBinder, String str, int i) {
        super(iBinder, str, i);
    }
}
