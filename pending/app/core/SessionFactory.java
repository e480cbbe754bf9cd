/*
 * Builds a Defaults from a context, two providers, a wait-for-tracks flag and a dispatcher, and
 * may throw TimedException.
 */
package app.core;

import android.content.Context;

public interface SessionFactory {
   Defaults create(Context ctx, RenderersProvider renderersFactory, MediaSourceProvider mediaSource, boolean waitForTracks, EventDispatcher eventDispatcher) throws TimedException;
}
