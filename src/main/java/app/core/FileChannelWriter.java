package app.core;

import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.channels.WritableByteChannel;

/**
 * Passes byte buffers to the channel of a FileOutputStream, so each write goes to the channel's
 * current position, which setPosition can move. Closing this writer closes the stream, and the
 * stream's channel closes with it.
 */
public final class FileChannelWriter implements WritableByteChannel {
   
   public final FileOutputStream fileOutputStream;
   
   public final FileChannel fileChannel;
   
   public FileChannelWriter(FileOutputStream fileOutputStream) {
      this.fileOutputStream = fileOutputStream;
      this.fileChannel = fileOutputStream.getChannel();
   }

   public final void setPosition(long position) throws IOException {
      this.fileChannel.position(position);
   }

   @Override
   public final void close() {
      try {
         this.fileOutputStream.close();
      } catch (Throwable throwable) {
         // rethrow never returns, so throw only satisfies the compiler. An IOException from close
         // leaves this method unchanged, even though close declares none.
         throw rethrow(throwable);
      }
   }

   @Override
   public final boolean isOpen() {
      return this.fileChannel.isOpen();
   }

   @Override
   public final int write(ByteBuffer byteBuffer) throws IOException {
      return this.fileChannel.write(byteBuffer);
   }

   // Rethrows any throwable, checked or not, without declaring it.
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      // The cast to T is erased, so it never fails and the throwable passes on as it is.
      throw (T) thrown;
   }
}
