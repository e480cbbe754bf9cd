package app.core;

/**
 * Media3's Renderer interface as the app carried it (enable/start/render of one track type over its
 * SampleStream copy), moved here unchanged. Only Media3 copies use it (RendererFactory4Copy and the
 * renderer copies beside it); the app uses the real Media3, so this copy stays in pending/ and is not built.
 */
final class MediaRendererCopy {
    /** MediaRenderer as it stood. */
public interface MediaRenderer extends EntryCallback {

   MediaClock getMediaClock();

   void handleMessage(int index, Allocator allocator, HandlerFactory2 handlerFactory);

   void replaceStream(long positionUs, boolean flag);

   void setPlaybackSpeed(float currentSpeed, float targetSpeed);

   /**
    * render is the only method here that declares the checked RendererRuntimeException.
    */
   void render(long positionUs, long elapsedRealtimeUs) throws RendererRuntimeException;

   boolean seekToUs(long positionUs);

   boolean isSourceReady();

   boolean isEnded();

   boolean hasReadStreamToEnd();

   void resetPosition();

   void flush();

   void start();

   void reset();

   long getStreamOffset(long positionUs, long elapsedRealtimeUs);

   void setPlayerParameters(Timeline timeline);

   /**
    * Takes the same formats, stream, offsets and position as enable, but without the joining and
    * mayRenderStart flags.
    */
   void setStream(Format[] formats, SampleStream stream, long startPositionUs, long offsetUs, PlaybackPosition position);

   void prepare();

   void stop();

   boolean isCurrentStreamFinal();

   String getName();

   int getState();

   void disable();

   void release();

   void enable(LoadOptions options, Format[] formats, SampleStream stream, long positionUs, boolean joining, boolean mayRenderStart, long startPositionUs, long offsetUs, PlaybackPosition position);

   SampleStream getStream();

   long getBufferedPosition();

   int getTrackType();

   Renderer getCapabilities();
}
}
