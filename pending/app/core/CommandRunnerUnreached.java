package app.core;

import java.io.Serializable;

/**
 * CommandRunner's modes that no code in the app creates (only mode 1 is created): mode 0, a write
 * into a timeshift reader's ring buffer, and mode 2 (its own constructor), a source-state step. They
 * name classes the app does not have, so they cannot compile and nothing could run them. Kept here
 * as written, out of the build.
 */
final class CommandRunnerUnreached {
   int mode;
   Object first;
   Object second;
   Object third;
   Object fourth;
   Object fifth;

   final Object run(Object left, Object right) {
      switch(this.mode) {
      case 0: {
         Wrapper readerRef = (Wrapper)this.first;
         AtomicLong firstByteTime = (AtomicLong)this.second;
         ArchiveKey archiveKey = (ArchiveKey)this.third;
         Channel channel = (Channel)this.fourth;
         ByteCounter byteCounter = (ByteCounter)this.fifth;
         byte[] bytes = (byte[])left;
         int length = (Integer)right;
         Intrinsics.checkNotNullParameter(bytes, "bytes");
         ChannelPlaybackController.logFirstByte(firstByteTime, archiveKey, channel, byteCounter);
         MediaReader reader = (MediaReader)readerRef.value;
         if(reader != null) {
            TsPacketBuffer pipe = reader.pipe;
            Condition dataReady = pipe.dataReady;
            byte[] buffer = pipe.buffer;
            // The length must be between 1 and bytes.length. A bad length throws before the lock
            // is taken.
            if(1 > length || length > bytes.length) {
               throw new IllegalArgumentException("Failed requirement.");
            }

            ReentrantLock lock = pipe.lock;
            lock.lock();
            Number position;
            try {
               // Bytes that arrive before start or after close are dropped without an error.
               if(!pipe.started || pipe.closed) {
                  return Unit.INSTANCE;
               }

               if(!pipe.syncFound) {
                  // start only at a 188-byte TS packet (sync byte 0x47) on PID 0 with the payload unit start flag
                  if(length < 188 || bytes[0] != 71) {
                     return Unit.INSTANCE;
                  }

                  byte flags = bytes[1];
                  // The PID is 13 bits: the low 5 bits of byte 1 followed by all of byte 2. Once
                  // syncFound is set, later chunks are no longer checked here.
                  if(((flags & 0x1f) << 8 | bytes[2] & 0xff) != 0 || (flags & 0x40) == 0) {
                     return Unit.INSTANCE;
                  }

                  pipe.syncFound = true;
               }

               int count = pipe.count;
               // The incoming chunk is dropped as well. Because started is now false, every later
               // write returns at the started check until something restarts the pipe.
               if(length > buffer.length - count) {
                  // not enough room: stop writing and empty the buffer
                  pipe.started = false;
                  pipe.count = 0;
                  dataReady.signalAll();
                  return Unit.INSTANCE;
               }

               // The ring buffer wraps. With a buffer of 1000, readIndex 900, count 50 and length
               // 120: writeIndex is 950 and firstPart is 50. The remaining 70 bytes go to index 0.
               int writeIndex = (pipe.readIndex + count) % buffer.length;
               int firstPart = Math.min(length, buffer.length - writeIndex);
               ArraysKt.copyInto(bytes, buffer, writeIndex, 0, firstPart);
               if(firstPart < length) {
                  ArraysKt.copyInto(bytes, buffer, 0, firstPart, length);
               }

               int buffered = pipe.count += length;
               // 3008 is 16 packets of 188 bytes. The pending position is reported at most once
               // until notified is cleared again.
               if(!pipe.notified && buffered >= 3008) {
                  pipe.notified = true;
                  position = pipe.pendingPosition;
               } else {
                  position = null;
               }

               dataReady.signalAll();
            } finally {
               lock.unlock();
            }

            // The sink is called after the lock is released. An exception from it is reported and
            // not rethrown.
            if(position != null) {
               long value = position.longValue();
               try {
                  pipe.sink.onPosition(value);
               } catch (Throwable e) {
                  ResultUtils.reportError(e);
               }
            }
         }

         return Unit.INSTANCE;
      }
      default: {
         Config config = (Config)this.second;
         Generation target = (Generation)this.third;
         EventBus bus = (EventBus)this.fourth;
         Generation expected = (Generation)this.fifth;
         Wrapper snapshot = (Wrapper)this.first;
         String id = (String)left;
         SourceState state = (SourceState)right;
         Intrinsics.checkNotNullParameter(id, "<unused var>");
         // The existing state is kept when its config matches. The generation moves to target only
         // when the bus counter already equals target.
         if(state != null && Intrinsics.areEqual(state.config, config)) {
            if(target != null && !Intrinsics.areEqual(state.generation, target) && bus.getCounterState(config.getId()).equals(target)) {
               state = new SourceState(config, state.streamState, target);
            }
         } else {
            Generation current = bus.getCounterState(config.getId());
            SourceConverter converter = (SourceConverter)bus.source;
            // If the counter has moved away from expected, the converted config goes into snapshot
            // and the old state, possibly null, is returned.
            if(!current.equals(expected)) {
               snapshot.value = converter.convert(config);
            } else {
               state = new SourceState(config, converter.convert(config), target);
            }
         }

         return state;
      }
      }
   }

   /**
    * Builds the mode 2 form used by the default branch.
    */
   CommandRunnerUnreached(Config config, Generation target, EventBus bus, Generation expected, Wrapper snapshot) {
      this.mode = 2;
      this.second = config;
      this.third = target;
      this.fourth = bus;
      this.fifth = expected;
      this.first = snapshot;
   }
}
