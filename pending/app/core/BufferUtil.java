/*
 * Provides a table of lowercase hex digits and a line reader that takes one UTF-8 line from a Qc
 * source and consumes its line terminator.
 */
package app.core;

import java.io.EOFException;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;

public abstract class BufferUtil {
   /**
    * Holds 16 ASCII bytes, so a nibble value v maps to HEX_DIGITS[v]; for example, 11 gives 'b'.
    */
   public static final byte[] HEX_DIGITS;

   static {
      byte[] digits = "0123456789abcdef".getBytes(Charsets.UTF_8);
      Intrinsics.checkNotNullExpressionValue(digits, "this as java.lang.String).getBytes(charset)");
      HEX_DIGITS = digits;
   }

   // Reads a line ending at newlineIndex; a carriage return before the line feed is dropped too.
   public static final String readLine(Qc source, long newlineIndex) throws EOFException {
      String line;
      // The newlineIndex > 0 check keeps byteAt from reading before the start. For "ab\r\n" with
      // newlineIndex 3, two bytes are read and two are skipped.
      if (newlineIndex > 0L && source.byteAt(newlineIndex - 1L) == 13L) {
         line = source.readString(newlineIndex - 1L, Charsets.UTF_8);
         source.skip(2L);
      } else {
         line = source.readString(newlineIndex, Charsets.UTF_8);
         source.skip(1L);
      }

      return line;
   }
}
