/*
 * Creates an EngineInstance in one of two ways fixed at construction. Given a SessionFactory, it
 * builds a DefaultEngine directly. With the no-argument constructor, it reflectively builds a
 * ProcessorFactory around a DefaultDelegate and forwards every argument to it.
 */
package app.core;

import android.content.Context;

import java.util.concurrent.Executor;

public final class FactoryProvider implements SessionFactory4 {
    /**
     * 0 when a delegate is supplied, 1 for the no-argument constructor.
     */
    public final int mode;
    public final SessionFactory delegate;

    public FactoryProvider(SessionFactory sessionFactory) {
        this.mode = 0;
        this.delegate = sessionFactory;
    }

    @Override
    public final EngineInstance create(Context context, MediaSource2 mediaSource, Action3 action, PlaybackListener playbackListener, Executor executor, long timestamp, boolean enabled) {
        switch (this.mode) {
            case 0:
                return new DefaultEngine(context, executor, action, mediaSource, this.delegate, playbackListener, enabled);
            default: {
                SessionFactory4 factory;
                try {
                    // A new factory is built on every call. Any reflective failure becomes an
                    // IllegalStateException. The cast holds because only the no-argument
                    // constructor sets mode 1.
                    factory = (SessionFactory4) ProcessorFactory.class.getConstructor(SessionFactory.class).newInstance((DefaultDelegate) this.delegate);
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
                return factory.create(context, mediaSource, action, playbackListener, executor, timestamp, enabled);
            }
        }
    }

    public FactoryProvider() {
        this.mode = 1;
        this.delegate = new DefaultDelegate();
    }
}
