/*
 * Factory with one method that builds an EngineInstance from a context, media source, action,
 * listener, executor, a long and a flag.
 */
package app.core;

import android.content.Context;

import java.util.concurrent.Executor;

public interface SessionFactory4 {
    EngineInstance create(Context context, MediaSource2 mediaSource2, Action3 action3, PlaybackListener playbackListener, Executor executor, long j, boolean z);
}
