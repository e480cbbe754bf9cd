/*
 * Adapts a SessionFactory to SessionFactory4: each create call returns a new ProcessorInstance
 * built from its arguments plus the wrapped factory, with the parameters reordered and the long
 * argument left unused.
 */
package app.core;

import android.content.Context;

import java.util.concurrent.Executor;

public final class ProcessorFactory implements SessionFactory4 {
    public final SessionFactory factory;

    public ProcessorFactory(SessionFactory factory) {
        this.factory = factory;
    }

    @Override // app.core.SessionFactory4
    public final EngineInstance create(Context context, MediaSource2 mediaSource2, Action3 action3, PlaybackListener playbackListener, Executor executor, long ignored, boolean flag) {
        return new ProcessorInstance(context, executor, action3, mediaSource2, this.factory, playbackListener, flag);
    }
}
