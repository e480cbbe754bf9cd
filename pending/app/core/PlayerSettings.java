/*
 * Holds one player's mutable state in public fields: context, surface listener, mode, flags, last
 * update time, retry count, parser engine and handler.
 */
package app.core;

import android.content.Context;
import android.os.Handler;

public final class PlayerSettings {
    public final Context context;
    public PlayerSurfaceListener listener;
    public PlayerMode mode;
    public boolean active;
    public long lastUpdate;
    public boolean ready;
    public int retryCount;
    public ResponseParser engine;
    public Handler handler;

    public PlayerSettings(Context context) {
        this.context = context;
        this.mode = PlayerMode.DEFAULT;
        // Only mode and engine get starting values here; the other fields keep Java defaults of
        // false, 0 and null until callers set them.
        this.engine = new DmCodecAdapterFactory(context, 1);
    }
}
