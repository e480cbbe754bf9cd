/*
 * Creates a MediaSession2 from a sample, looper, listener and player options.
 */
package app.core;

import android.os.Looper;

public interface SessionFactory2 {
   MediaSession2 create(TrackSample sample, Looper looper, SessionListener listener, PlayerOptions options);
}
