/*
 * Feeds frames through a Buffer2 queue by posting work to the inherited dispatcher. render must
 * run first to create the buffer, onInputEnd stores the TimedFormat source and setCallback stores
 * the listener, and renderFrame needs both of the last two. Stop, release and events are posted as
 * tasks rather than run inline, while releasePending frees the buffer directly.
 */
package app.core;

import java.util.Objects;

import java.util.ArrayDeque;

/**
 * media3 effect pipeline internals (a frame-queue shader program) that stood in the app as ItemReader,
 * kept here unchanged as a nested class; the app uses the real media3 library.
 */
final class ItemReaderCopy {
public final class ItemReader extends VideoRenderer3 {
    public Buffer2 buffer;
    public PlayerListener2 callback;
    public TimedFormat source;
    public final EglApi config;

    public ItemReader(EglApi config, Dispatcher3 drm) {
        super(drm);
        this.config = config;
    }

    @Override
    public final void prepare() {
    }

    @Override
    public final int getTrackType() {
        // Returns the number of queued items, not a track type constant, and throws
        // NullPointerException if render has not created the buffer yet.
        Buffer2 buffer = this.buffer;
        Objects.requireNonNull(buffer);
        int size;
        synchronized (buffer) {
            size = ((ArrayDeque) buffer.queue).size();
        }
        return size;
    }

    @Override
    public final void onEvent(BufferEvent event) {
        dispatcher.post(new RenderTask(5, this, event), true);
    }

    @Override
    public final void onInputEnd(TimedFormat ph, boolean log) {
        this.source = ph;
    }

    @Override
    public final void setCallback(PlayerListener2 listener) {
        callback = listener;
    }

    @Override
    public final void render(Descriptor descriptor) {
        buffer = new Buffer2(this.config, descriptor, dispatcher);
    }

    @Override
    public final void onStop() {
        // Checks before posting, so a stop that comes before render fails on the caller's thread
        // instead of inside the posted task.
        Objects.requireNonNull(buffer);
        Buffer2 buffer = this.buffer;
        dispatcher.post(new TaskRunnable9(2, buffer), true);
    }

    @Override
    public final void release() {
        dispatcher.post(new TaskRunnable9(1, this), true);
    }

    @Override
    public final void renderFrame(int i, long j) {
        TimedFormat source = this.source;
        // Both checks fail early on the caller's thread if onInputEnd or setCallback has not run
        // yet.
        Objects.requireNonNull(source);
        Objects.requireNonNull(callback);
        dispatcher.post(new ReadTask(this, i, source, j), true);
    }

    @Override
    public final synchronized void releasePending() {
        Buffer2 buffer = this.buffer;
        Objects.requireNonNull(buffer);
        // Runs while holding this object's lock and frees the buffer before the superclass
        // cleanup.
        buffer.release();
        super.releasePending();
    }
}
}
