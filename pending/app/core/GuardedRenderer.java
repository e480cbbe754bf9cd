/*
 * Wraps one MediaRenderer and passes nearly every call straight to it, while tying rendering to an
 * OffloadAudioSink. Each render call drains the sink's pending buffers before and after the
 * wrapped render, and while buffers are still pending getStreamOffset reports a fixed 10000
 * instead of asking the wrapped renderer. Audio track setup and decoder failures become
 * RendererRuntimeException carrying the renderer's name and the stream index recorded by
 * handleMessage. release, resetPosition and setPlaybackSpeed do nothing, and seekToUs always
 * returns false.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public final class GuardedRenderer implements MediaRenderer {
    public final OffloadAudioSink clock;
    public final MediaRenderer renderer;
    /**
     * Set to the same renderer as renderer; the two fields are used interchangeably.
     */
    public final MediaRenderer wrappedRenderer;
    /**
     * Index from the last handleMessage call, attached to errors thrown by render; zero until
     * then.
     */
    public int streamIndex;

    public GuardedRenderer(MediaRenderer mediaRenderer, OffloadAudioSink offloadAudioSink) {
        this.wrappedRenderer = mediaRenderer;
        this.clock = offloadAudioSink;
        this.renderer = mediaRenderer;
    }

    public final void enable(LoadOptions options, Format[] formats, SampleStream stream, long positionUs, boolean flag, boolean flag2, long startUs, long offsetUs, PlaybackPosition position) {
        // Kotlin's Intrinsics throws NullPointerException naming the parameter when any of these
        // three is null.
        Intrinsics.checkNotNullParameter(options, "p0");
        Intrinsics.checkNotNullParameter(stream, "p2");
        Intrinsics.checkNotNullParameter(position, "p8");
        this.renderer.enable(options, formats, stream, positionUs, flag, flag2, startUs, offsetUs, position);
    }

    public final Renderer getCapabilities() {
        return this.renderer.getCapabilities();
    }

    public final long getBufferedPosition() {
        return this.renderer.getBufferedPosition();
    }

    public final MediaClock getMediaClock() {
        return this.renderer.getMediaClock();
    }

    public final String getName() {
        return this.renderer.getName();
    }

    public final SampleStream getStream() {
        return this.renderer.getStream();
    }

    public final long getStreamOffset(long positionUs, long elapsedRealtimeUs) {
        if (!this.clock.pendingBuffers.isEmpty()) {
            return 10000L;
        }
        return this.wrappedRenderer.getStreamOffset(positionUs, elapsedRealtimeUs);
    }

    public final int getState() {
        return this.renderer.getState();
    }

    public final int getTrackType() {
        return this.renderer.getTrackType();
    }

    public final void handleCommand(int what, Object payload) {
        this.renderer.handleCommand(what, payload);
    }

    public final void handleMessage(int streamIndex, Allocator allocator, HandlerFactory2 clock) {
        Intrinsics.checkNotNullParameter(clock, "clock");
        // Stored before delegating so that render can report this index in its errors.
        this.streamIndex = streamIndex;
        this.wrappedRenderer.handleMessage(streamIndex, allocator, clock);
    }

    public final boolean hasReadStreamToEnd() {
        return this.renderer.hasReadStreamToEnd();
    }

    public final boolean isReady() {
        return this.renderer.isReady();
    }

    public final boolean isEnded() {
        return this.renderer.isEnded();
    }

    public final boolean isSourceReady() {
        return this.renderer.isSourceReady();
    }

    public final void prepare() {
        this.renderer.prepare();
    }

    public final void flush() {
        this.renderer.flush();
    }

    public final void disable() {
        this.renderer.disable();
    }

    /**
     * Release is not forwarded, so the wrapped renderer is not released through this wrapper.
     */
    public final void release() {
    }

    public final void render(long timeUs, long elapsedRealtimeUs) throws RendererRuntimeException {
        MediaRenderer mediaRenderer2 = this.wrappedRenderer;
        try {
            try {
                if (false) {
                    throw (DecoderException) null;
                }
                // The sink's pending buffers are drained on both sides of the wrapped render, so
                // buffers queued during it are handled within the same call.
                this.clock.drainPendingBuffers();
                mediaRenderer2.render(timeUs, elapsedRealtimeUs);
                this.clock.drainPendingBuffers();
            } catch (AudioTrackInitException e) {
                // AudioTrackInitException becomes error code 5001 with the exception's config and
                // its recoverable flag.
                throw new RendererRuntimeException(1, e, 5001, mediaRenderer2.getName(), this.streamIndex, e.config, 4, null, e.recoverable);
            }
        } catch (DecoderException e2) {
            // DecoderException becomes error code 5002 with its trackInfo and fatal flag; the 1
            // and 4 arguments are the same in both cases.
            throw new RendererRuntimeException(1, e2, 5002, mediaRenderer2.getName(), this.streamIndex, e2.trackInfo, 4, null, e2.fatal);
        }
    }

    public final void reset() {
        this.renderer.reset();
    }

    public final void resetPosition() {
    }

    public final void replaceStream(long positionUs, boolean elapsedRealtimeUs) {
        this.renderer.replaceStream(positionUs, elapsedRealtimeUs);
    }

    public final boolean seekToUs(long positionUs) {
        return false;
    }

    public final void setPlaybackSpeed(float f, float f2) {
    }

    public final void setPlayerParameters(Timeline timeline) {
        this.renderer.setPlayerParameters(timeline);
    }

    public final void setStream(Format[] formats, SampleStream stream, long startUs, long offsetUs, PlaybackPosition position) {
        Intrinsics.checkNotNullParameter(position, "p4");
        this.renderer.setStream(formats, stream, startUs, offsetUs, position);
    }

    public final void start() {
        this.renderer.start();
    }

    public final void stop() {
        this.renderer.stop();
    }
}
