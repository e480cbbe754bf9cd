/*
 * Wraps a MediaRenderer and passes almost every call straight to it. The exception is render,
 * which moves the position back by a configured offset and clamps it at zero first. The renderer
 * and delegate fields hold the same object, so render and the forwarded calls reach one underlying
 * renderer. A few calls are answered here instead: getStreamOffset asks CommonUtils for its value,
 * seekToUs answers false, and release, resetPosition and setPlaybackSpeed do nothing.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public final class OffsetRenderer implements MediaRenderer {

    @Override
    public final boolean isAvailable() {
        return this.delegate.isAvailable();
    }

    @Override
    public final int getTrackType() {
        return this.delegate.getTrackType();
    }

    @Override
    public final CapabilityInfo getCapabilities() {
        return this.delegate.getCapabilities();
    }

    @Override
    public final String getName() {
        return this.delegate.getName();
    }

    @Override
    public final PlaybackClock getMediaClock() {
        return this.delegate.getMediaClock();
    }

    @Override
    public final int getState() {
        return this.delegate.getState();
    }

    @Override
    public final void prepare() {
        this.delegate.prepare();
    }

    @Override
    public final void enable(
        LoadOptions loadOptions,
        TrackFormat[] formats,
        SampleSource sampleStream,
        long position,
        boolean firstOption,
        boolean secondOption,
        long startPosition,
        long offset,
        PlaybackPosition mediaPeriodId) {
        // Only loadOptions, sampleStream and mediaPeriodId are null-checked, and a null one throws
        // before the delegate is called; formats may be null and is passed through as is.
        Intrinsics.checkNotNullParameter(loadOptions, "p0");
        Intrinsics.checkNotNullParameter(sampleStream, "p2");
        Intrinsics.checkNotNullParameter(mediaPeriodId, "p8");
        this.delegate.enable(loadOptions, formats, sampleStream, position, firstOption, secondOption, startPosition, offset, mediaPeriodId);
    }

    @Override
    public final void start() {
        this.delegate.start();
    }

    @Override
    public final void replaceStream(long position, boolean flag) {
        this.delegate.replaceStream(position, flag);
    }

    @Override
    public final void stop() {
        this.delegate.stop();
    }

    @Override
    public final void disable() {
        this.delegate.disable();
    }

    @Override
    public final void reset() {
        this.delegate.reset();
    }

    @Override
    public final long getStreamOffset(long position, long elapsed) {
        // Both arguments are ignored; the value comes from CommonUtils.getPlaybackTimeout given
        // this wrapper.
        return CommonUtils.getPlaybackTimeout(this);
    }

    @Override
    public final SampleSource getStream() {
        return this.delegate.getStream();
    }

    @Override
    public final void setStream(TrackFormat[] formats, SampleSource sampleStream, long startPosition, long offset, PlaybackPosition mediaPeriodId) {
        // Only mediaPeriodId is null-checked before forwarding.
        Intrinsics.checkNotNullParameter(mediaPeriodId, "p4");
        this.delegate.setStream(formats, sampleStream, startPosition, offset, mediaPeriodId);
    }

    @Override
    public final boolean hasReadStreamToEnd() {
        return this.delegate.hasReadStreamToEnd();
    }

    @Override
    public final long getBufferedPosition() {
        return this.delegate.getBufferedPosition();
    }

    @Override
    public final boolean isEnded() {
        return this.delegate.isEnded();
    }

    @Override
    public final boolean isSourceReady() {
        return this.delegate.isSourceReady();
    }

    @Override
    public final void render(long position, long elapsed) throws RendererRuntimeException {
        // The offset is multiplied by 1000 and subtracted: with offsetSeconds 2, position 5000
        // becomes 3000, and position 1500 becomes -500.
        long adjusted = position - (this.config.offsetSeconds * 1000L);
        // Clamped so the wrapped renderer never gets a negative position; the 1500 case above
        // renders at 0.
        if (adjusted < 0) {
            adjusted = 0;
        }

        this.renderer.render(adjusted, elapsed);
    }

    @Override
    public final void handleMessage(int mediaPeriodId, BufferAllocator allocator, HandlerFactory2 handlerFactory) {
        Intrinsics.checkNotNullParameter(handlerFactory, "p2");
        this.delegate.handleMessage(mediaPeriodId, allocator, handlerFactory);
    }

    @Override
    public final void sendMessage(int type, Object payload) {
        this.delegate.sendMessage(type, payload);
    }

    @Override
    public final void setPlayerParameters(PlaybackSettings builder) {
        this.delegate.setPlayerParameters(builder);
    }

    /**
     * Not forwarded to the wrapped renderer.
     */
    @Override
    public final void release() {
    }

    @Override
    public final void resetPosition() {
    }

    @Override
    public final void setPlaybackSpeed(float speed, float pitch) {
    }

    @Override
    public final void flush() {
        this.delegate.flush();
    }

    /**
     * Answers false without consulting the wrapped renderer.
     */
    @Override
    public final boolean seekToUs(long position) {
        return false;
    }

    public OffsetRenderer(MediaRenderer renderer, OffsetConfig config) {
        this.renderer = renderer;
        this.config = config;
        // renderer and delegate are the same reference; render uses one name and every other
        // forwarded call uses the other.
        this.delegate = renderer;
    }

    public final MediaRenderer renderer;
    public final OffsetConfig config;
    public final MediaRenderer delegate;
}
