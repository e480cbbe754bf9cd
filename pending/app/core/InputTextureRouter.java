package app.core;

import android.content.Context;
import android.util.SparseArray;

import java.util.concurrent.Executor;

/**
 * Media3 effect's input switcher (one texture session per input type), as it stood in
 * AudioOutputRouter's second constructor: a copy of the library's code that stays out of the build
 * with the other Media3 copies.
 */
public final class InputTextureRouter {

    public final Context context;
    public final Object playbackController;
    public final Object handler;
    public final Object listener;
    public final Object surroundObserver;
    public final Object callback;
    public Object trackSelectors;
    public boolean enabled;

    public InputTextureRouter(Context context, MediaSource2 playbackController, EglApi handler, Dispatcher3 listener, Executor surroundObserver, PlaybackCallback callback, boolean enabled, boolean audioDevice, boolean audioDeviceInfo) throws TimedException {
        this.context = context;
        this.playbackController = playbackController;
        this.handler = handler;
        this.listener = listener;
        this.surroundObserver = surroundObserver;
        this.callback = callback;
        SparseArray sparseArray = new SparseArray();
        this.trackSelectors = sparseArray;
        this.enabled = audioDevice;
        InputSession session = new InputSession(new TextureHolder(handler, listener, enabled, audioDevice));
        // Keys 1 and 4 share one InputSession, so closing it through either key closes both.
        sparseArray.put(1, session);
        sparseArray.put(4, session);
        sparseArray.put(2, new InputSession(new StreamReader(handler, listener, audioDeviceInfo)));
        sparseArray.put(3, new InputSession(new ItemReader(handler, listener)));
    }

    /**
     * Each session is closed once: the closed flag skips the second visit to the state shared by
     * keys 1 and 4, and a repeat call does nothing.
     */
    public void releaseAll() {
        for (int i = 0; i < ((SparseArray) this.trackSelectors).size(); i++) {
            InputSession state = (InputSession) ((SparseArray) this.trackSelectors).get(((SparseArray) this.trackSelectors).keyAt(i));
            if (!state.closed) {
                state.closed = true;
                state.timeSource.shutdown();
                Descriptor descriptor = state.pipeline;
                if (descriptor != null) {
                    descriptor.release();
                }
            }
        }
    }
}
