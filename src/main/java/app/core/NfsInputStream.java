/*
 * Reads a file through NativeNfs within an NfsSession and serves bytes from a 256 KiB buffer,
 * refilled one native read at a time. Each native call holds the session's lock and checks
 * session.closed first, so calls from streams sharing a session are serialized and fail once the
 * session closes. position is the file offset of the next native read, which already lies past any
 * bytes still buffered.
 */
package app.core;

import bg.orbit.tv.recording.NativeNfs;

import java.io.IOException;
import java.io.InputStream;
import kotlin.jvm.internal.Intrinsics;


public final class NfsInputStream extends InputStream {
   public final NfsSession session;
   public final long handle;
   public final byte[] buffer = new byte[262144];
   public int bufferPos;
   public int bufferLimit;
   public long position;
   public boolean closed;

   /**
    * Opens the path during construction; any failure, including the closed-session IOException, is
    * rethrown unchanged through sneakyThrow even though the constructor declares no exception.
    */
   public NfsInputStream(NfsSession session, String path, long position) {
      Intrinsics.checkNotNullParameter(path, "path");
      this.session = session;
      this.position = position;
      long handle;
      try {
         synchronized(session) {
            if (session.closed) {
               throw new IOException("NFS session closed");
            } else {
               handle = NativeNfs.open(session.handle, path, false, false, 0);
            }
         }
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }

      this.handle = handle;
   }

   /**
    * Returns true while unread bytes remain in the buffer; otherwise reads up to 262144 bytes at
    * position, and returns false when the native read yields zero or less.
    */
   public final boolean fillBuffer() throws IOException {
      if (this.closed) {
         throw new IOException("NFS input closed");
      } else if (this.bufferPos < this.bufferLimit) {
         return true;
      } else {
         NfsSession session = this.session;
         synchronized(session) {
            if (session.closed) {
               throw new IOException("NFS session closed");
            } else {
               int read = NativeNfs.read(session.handle, this.handle, this.position, this.buffer, 0, this.buffer.length);
               if (read <= 0) {
                  return false;
               } else {
                  this.position += (long)read;
                  this.bufferPos = 0;
                  this.bufferLimit = read;
                  return true;
               }
            }
         }
      }
   }

   public int available() {
      return this.bufferLimit - this.bufferPos;
   }

   public void close() throws IOException {
      if (!this.closed) {
         // closed is set before the native close, so a repeated call does nothing even if the
         // first call threw.
         this.closed = true;
         NfsSession session = this.session;
         synchronized(session) {
            if (session.closed) {
               throw new IOException("NFS session closed");
            } else {
               NativeNfs.close(session.handle, this.handle);
            }
         }
      }
   }

   public int read() throws IOException {
      // Masking with 255 maps the signed byte to 0–255, which keeps -1 free to mean end of stream.
      return this.fillBuffer() ? this.buffer[this.bufferPos++] & 255 : -1;
   }

   public int read(byte[] target, int offset, int length) throws IOException {
      Intrinsics.checkNotNullParameter(target, "target");
      if (length == 0) {
         return 0;
      } else if (!this.fillBuffer()) {
         return -1;
      } else {
         // Copies at most what is buffered, so a call may return fewer bytes than asked for even
         // before end of file.
         int count = Math.min(length, this.bufferLimit - this.bufferPos);
         System.arraycopy(this.buffer, this.bufferPos, target, offset, count);
         this.bufferPos += count;
         return count;
      }
   }

   public long skip(long count) {
      if (count <= 0L) {
         return 0L;
      } else {
         // Example: with bufferPos 40 and bufferLimit 100, skip(100) uses up the 60 buffered bytes
         // and moves position on by 40; the now empty buffer makes the next read refill from
         // there. The full count is returned without checking the file's length.
         long buffered = Math.min(count, (long)(this.bufferLimit - this.bufferPos));
         this.bufferPos += (int)buffered;
         // The part not served from the buffer moves the file offset directly.
         this.position += count - buffered;
         return count;
      }
   }

   // Rethrows a checked exception without declaring it.
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T)thrown;
   }
}
