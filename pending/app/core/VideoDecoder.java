/*
 * Contract for a video decoder. It takes an executor and callback at initialize, is fed buffers
 * with presentation times, and can be started, flushed and released.
 */
package app.core;

import java.util.concurrent.Executor;

public interface VideoDecoder {

  void initialize(Executor executor, DecoderCallback callback);

  void release();

  void queueBuffer(EglApi buffer, BufferEvent handler, long presentationTimeUs);

  void setListener(PlaylistListener listener);

  void setEventHandler(TaggedHolder onEventHandler);

  void setOutputListener(BufferEvent onOutputFrameHandler);

  void flush();

  void start();
}
