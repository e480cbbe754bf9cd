/*
 * Wraps one SpeedAudioProcessor made in the constructor and runs every stage call on it while
 * holding a lock object supplied by the caller, so any other code synchronising on that object is
 * excluded from these calls. Each AudioStage method forwards to one processor method whose name
 * may differ: isFull asks isEnded, isEmpty asks isActive, release flushes, transform configures,
 * write queues input and convertTime scales a position. setListener writes the processor's speed
 * fields directly instead of calling a method.
 */
package app.core;

import java.nio.ByteBuffer;
import com.google.common.base.Preconditions;

public final class SynchronizedByteChannel implements AudioStage {
   public final SpeedAudioProcessor delegate;
   public final Object lock;

   public SynchronizedByteChannel(Object lock) {
      this.lock = lock;
      this.delegate = new SpeedAudioProcessor(true);
   }

   @Override
   public final boolean isFull() {
      synchronized (this.lock) {
         return this.delegate.isEnded();
      }
   }

   @Override
   public final boolean isEmpty() {
      synchronized (this.lock) {
         return this.delegate.isActive();
      }
   }

   @Override
   public final ByteBuffer getBuffer() {
      synchronized (this.lock) {
         return this.delegate.getOutput();
      }
   }

   @Override
   public final void release(StreamInfo info) {
      synchronized (this.lock) {
         this.delegate.flush(info);
      }
   }

   @Override
   public final void endInput() {
      synchronized (this.lock) {
         this.delegate.endInput();
      }
   }

   @Override
   public final AudioFormat2 transform(AudioFormat2 format) throws UnsupportedFormatException {
      synchronized (this.lock) {
         // An UnsupportedFormatException from configure leaves the synchronized block and releases
         // the lock on the way out.
         return this.delegate.configure(format);
      }
   }

   @Override
   public final void write(ByteBuffer buffer) {
      synchronized (this.lock) {
         this.delegate.queueInput(buffer);
      }
   }

   @Override
   public final long convertTime(long time) {
      synchronized (this.lock) {
         return this.delegate.computeScaledPosition(time);
      }
   }

   /**
    * Stores a new speed on the processor. The argument check rejects zero, negative values and NaN
    * with IllegalArgumentException, because each of them fails speed > 0.
    */
   public final void setListener(float speed) {
      synchronized (this.lock) {
         SpeedAudioProcessor processor = this.delegate;
         Preconditions.checkArgument(speed > 0.0F);
         // Only flag a reconfiguration when the speed actually changes.
         if (processor.speed != speed) {
            processor.speed = speed;
            processor.parametersChanged = true;
         }
      }
   }

   @Override
   public final void reset() {
      synchronized (this.lock) {
         this.delegate.reset();
      }
   }
}
