/*
 * Discards everything written and only adds up, in byteCount, how many bytes passed through.
 */
package app.core;

import java.io.OutputStream;

public final class CountingOutputStream extends OutputStream {
   public long byteCount;

   @Override
   public final void write(int i) {
      this.byteCount++;
   }

   @Override
   public final void write(byte[] b) {
      // A null array throws NullPointerException when its length is read.
      this.byteCount += (long)b.length;
   }

   @Override
   public final void write(byte[] buffer, int offset, int length) {
      if (offset >= 0 && offset <= buffer.length && length >= 0) {
         int newPos = offset + length;
         // newPos < 0 catches int overflow: e.g. offset 10 with length Integer.MAX_VALUE wraps
         // negative and throws.
         if (newPos <= buffer.length && newPos >= 0) {
            this.byteCount += (long)length;
            return;
         }
      }

      throw new IndexOutOfBoundsException();
   }
}
