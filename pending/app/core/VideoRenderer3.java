/*
 * Base for an output stage driven through a dispatcher. Subclasses supply prepare, render, release
 * and a track type. The optional surface, bitmap, frame, input and callback hooks throw
 * UnsupportedOperationException unless overridden. An output task stored through setOutputFrame is
 * handed to the dispatcher by releasePending, and onStart2 posts a new TaskRunnable9 wrapping this
 * renderer.
 */
package app.core;

import android.graphics.Bitmap;
import android.view.Surface;

public abstract class VideoRenderer3 implements PlaylistListener {
   public final Dispatcher3 dispatcher;
   public final Object lock;
   public ActionTask9 outputFrame;

   public VideoRenderer3(Dispatcher3 dispatcher) {
      this.dispatcher = dispatcher;
      this.lock = new Object();
   }

   public abstract void prepare();

   public abstract void render(Descriptor descriptor);

   public abstract void release();

   public void onStart() {
   }

   /**
    * Reads and dispatches under the lock, so a concurrent setOutputFrame cannot swap the task
    * partway through. The task is not cleared, so repeated calls dispatch it again, and while it
    * is null nothing happens.
    */
   public void releasePending() {
      synchronized (this.lock) {
         ActionTask9 frame = this.outputFrame;
         if (frame != null) {
            this.dispatcher.execute(frame);
         }
      }
   }

   public abstract int getTrackType();

   public Surface getSurface() {
      throw new UnsupportedOperationException();
   }

   public void renderBitmap(Bitmap bitmap, TimedFormat format, Metadata metadata) {
      throw new UnsupportedOperationException();
   }

   public void renderFrame(int index, long time) {
      throw new UnsupportedOperationException();
   }

   public void submitInput(TimedFormat format) {
      throw new UnsupportedOperationException();
   }

   public void onStop2() {
   }

   public void onInputEnd(TimedFormat format, boolean flag) {
   }

   public final void setOutputFrame(TaskRunnable9 frame) {
      synchronized (this.lock) {
         this.outputFrame = frame;
      }
   }

   public void setCallback(PlayerListener2 callback) {
      throw new UnsupportedOperationException();
   }

   @Override
   public final void onStart2() {
      TaskRunnable9 task = new TaskRunnable9(3, this);
      this.dispatcher.post(task, true);
   }

   @Override
   public void onEvent(BufferEvent event) {
   }
}
