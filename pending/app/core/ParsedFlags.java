/*
 * Decodes a versioned flags record: a version number, an integer that is read and dropped, a
 * length-delimited EventRecord of metadata, then a deflate-compressed FlagStore. Depending on
 * streamed, the compressed part is either inflated straight from the input within its own length
 * limit, or read first as one byte array. One InflaterHolder supplies the Inflater and is closed
 * on both the success and the failure path.
 */
package app.core;

import java.io.IOException;
import java.util.zip.Inflater;
import java.util.zip.InflaterInputStream;

public final class ParsedFlags {
   public static final ParsedFlags EMPTY = new ParsedFlags(FlagStore.EMPTY, EventRecord.getDefaultInstance());
   public final FlagStore flags;
   public final EventRecord metadata;

   public ParsedFlags(FlagStore flags, EventRecord metadata) {
      // A null flag store throws NullPointerException here; metadata is stored without a check.
      flags.getClass();
      this.flags = flags;
      this.metadata = metadata;
   }

   public static ParsedFlags parseFrom(CodedInputStream input, boolean streamed) throws IOException {
      int version = input.readInt32();
      // Versions up to 1 are accepted, including 0 and negative values; version 2 or higher goes
      // to the error branch.
      if (version <= 1) {
         input.readInt32();
         int metadataLimit = input.pushLimit(input.readLength());
         InstanceProvider provider = InstanceProvider.INSTANCE;
         int cached = RuntimeFlags.cachedInstance;
         EventRecord metadata = EventRecord.parseFrom(input, InstanceProvider.DEFAULT_INSTANCE);
         input.popLimit(metadataLimit);
         InflaterHolder holder = new InflaterHolder();
         Inflater inflater = holder.inflater;

         FlagStore flags;
         try {
            if (streamed) {
               int blobLimit = input.pushLimit(input.readLength());
               int remaining = input.getBytesUntilLimit();
               // The inflate buffer is the blob length capped at 4096, or 4096 when
               // getBytesUntilLimit returns a negative value.
               int bufferSize = remaining < 0 ? 4096 : Math.min(remaining, 4096);

               try {
                  BlobInputStream blob = new BlobInputStream(holder, input);
                  flags = FlagStore.parse(CodedInputStream.newInstance(new InflaterInputStream(blob, inflater, bufferSize), 4096));
               } finally {
                  inflater.reset();
               }

               // The FlagStore must end exactly at the blob's declared length; any bytes left over
               // are an error.
               if (input.getBytesUntilLimit() != 0) {
                  throw new InvalidFlagsException("Unexpected bytes remaining after FlagsBlob parsing.");
               }

               input.popLimit(blobLimit);
            } else {
               inflater.setInput(input.readByteArray());

               try {
                  flags = FlagStore.parse(CodedInputStream.newInstance(new BlobInputStream(4, holder), 4096));
               } finally {
                  inflater.reset();
               }
            }
         } catch (Throwable e) {
            try {
               holder.close();
            } catch (Throwable closeError) {
               e.addSuppressed(closeError);
            }

            throw e;
         }

         holder.close();
         return new ParsedFlags(flags, metadata);
      } else {
         int length = String.valueOf(version).length();
         // Capacity 44 covers the 21 characters of the prefix and the 23 of the suffix, plus the
         // digits of the version; version 7 gives "Unsupported version: 7. Current version is: 1".
         StringBuilder builder = new StringBuilder(length + 44);
         builder.append("Unsupported version: ");
         builder.append(version);
         builder.append(". Current version is: 1");
         throw new InvalidFlagsException(builder.toString());
      }
   }
}
