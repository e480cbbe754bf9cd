/*
 * Reads an Android app asset as a byte stream. open turns the request URI's path into an asset
 * name, skips to the requested position and sets how many bytes remain. read serves bytes while
 * counting that budget down, and close releases the stream. The opened flag pairs the
 * transferStarted call in open with a single transferEnded call in close, so a second close does
 * not report the end twice.
 */
package app.core;

import android.content.Context;
import android.content.res.AssetManager;
import android.net.Uri;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public final class AssetDataSource extends BaseTransfer {
   public Uri uri;
   public InputStream inputStream;
   public long bytesRemaining;
   public boolean opened;
   public final AssetManager assets;

   public AssetDataSource(Context context) {
      super(false);
      this.assets = context.getAssets();
   }

   @Override
   public final long open(MediaRequestSpec media) {
      try {
         try {
            Uri mediaUri = media.uri;
            long position = media.position;
            this.uri = mediaUri;
            String path = mediaUri.getPath();
            path.getClass();
            // A path of /android_asset/a/b.mp4 loses its 15-character prefix and becomes a/b.mp4,
            // and any other leading slash is dropped, because asset names are relative.
            if (path.startsWith("/android_asset/")) {
               path = path.substring(15);
            } else if (path.startsWith("/")) {
               path = path.substring(1);
            }

            this.transferInitializing();
            // A short skip means the position lies past the asset's end, which is reported as an
            // AssetException with code 2008.
            if ((this.inputStream = this.assets.open(path, 1)).skip(position) < position) {
               throw new AssetException((Throwable)null, 2008);
            }

            long length = media.length;
            // A length of -1 means the request has no bound. The budget then comes from
            // available(), and an available() result of Integer.MAX_VALUE is stored as -1, meaning
            // unknown.
            if (length != -1L) {
               this.bytesRemaining = length;
            } else if ((this.bytesRemaining = this.inputStream.available()) == 2147483647L) {
               this.bytesRemaining = -1L;
            }
         } catch (AssetException e) {
            // Passed on unchanged so the IOException branch below does not wrap it a second time.
            throw e;
         } catch (IOException e) {
            // A missing asset gets code 2005, and any other I/O failure gets code 2000.
            throw new AssetException(e, e instanceof FileNotFoundException ? 2005 : 2000);
         }

         this.opened = true;
         this.transferStarted(media);
         return this.bytesRemaining;
      } catch (Throwable e) {
         throw sneakyThrow(e);
      }
   }

   @Override
   public final void close() throws AssetException {
      this.uri = null;
      try {
         InputStream stream = this.inputStream;
         if (stream != null) {
            stream.close();
         }
      } catch (IOException e) {
         throw new AssetException(e, 2000);
      } finally {
         // Runs in finally so that a failed stream close still drops the stream and ends the
         // transfer exactly once.
         this.inputStream = null;
         if (this.opened) {
            this.opened = false;
            this.transferEnded();
         }
      }
   }

   @Override
   public final Uri getUri() {
      return this.uri;
   }

   @Override
   public final int read(byte[] buffer, int offset, int length) throws AssetException {
      // A zero-length request returns 0 without touching the stream. -1 is returned both when the
      // budget is used up and at end of stream.
      if (length == 0) {
         return 0;
      }
      long remaining = this.bytesRemaining;
      if (remaining != 0L) {
         int read;
         try {
            // With 10 bytes remaining and a request for 4096, only 10 are read. An unknown budget
            // of -1 passes the requested length through unchanged.
            int toRead = remaining != -1L ? (int)Math.min(remaining, length) : length;
            InputStream stream = this.inputStream;
            String tag = MediaUtil.TAG;
            read = stream.read(buffer, offset, toRead);
         } catch (IOException e) {
            throw new AssetException(e, 2000);
         }
         if (read != -1) {
            long left = this.bytesRemaining;
            if (left != -1L) {
               this.bytesRemaining = left - (long)read;
            }

            this.bytesTransferred(read);
            return read;
         }
      }
      return -1;
   }

   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
