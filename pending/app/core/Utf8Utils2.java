/*
 * Encodes a String as UTF-8 into a byte range, and checks whether a byte range is well-formed
 * UTF-8. encodeUtf8 copies a leading ASCII run byte by byte, then writes one to four bytes per
 * character. When it meets an unpaired surrogate, it encodes the whole string again with
 * String.getBytes instead. isValidUtf8 skips a leading ASCII run, then checks the lead and
 * continuation bytes of each multi-byte sequence.
 */
package app.core;

import java.nio.charset.StandardCharsets;

import app.core.wQ0;

public abstract class Utf8Utils2 {
   public static final int DEFAULT_STATE;

   static {
      DEFAULT_STATE = 0;
      // Touches wQ0 so that its class is initialised.
      int flag = wQ0.a;
   }

   /**
    * outLimit is a length, not an end index: bytes go to out[outIndex, outIndex + outLimit). The
    * method returns the index just past the last byte written, and throws
    * ArrayIndexOutOfBoundsException when the output runs out of room.
    */
   public static int encodeUtf8(String in, byte[] out, int outIndex, int outLimit) {
      int length = in.length();
      int i = 0;
      int limitIndex;
      // Copy leading ASCII characters directly.
      while (true) {
         limitIndex = outIndex + outLimit;
         if (i >= length) {
            break;
         }
         int index = i + outIndex;
         if (index >= limitIndex) {
            break;
         }
         char c = in.charAt(i);
         if (c >= '\u0080') {
            break;
         }
         out[index] = (byte) c;
         i++;
      }
      // Every character was ASCII, so the output length equals the string length.
      if (i == length) {
         return outIndex + length;
      }
      int pos = outIndex + i;
      for (; i < length; i++) {
         char c = in.charAt(i);
         if (c < '\u0080' && pos < limitIndex) {
            out[pos] = (byte) c;
            pos++;
         } else if (c < '\u0800' && pos <= limitIndex - 2) {
            // Two-byte form for U+0080 to U+07FF. OR with 0x3c0 leaves 0xC0 in the low byte after
            // the cast. For U+00E9, 0xE9 >>> 6 = 3 gives 0xC3, and 0xE9 & 0x3f | 0x80 gives 0xA9.
            out[pos] = (byte) (c >>> 6 | 0x3c0);
            out[pos + 1] = (byte) (c & 0x3f | 0x80);
            pos += 2;
         } else if (c >= '\ud800' && c <= '\udfff' || pos > limitIndex - 3) {
            // This branch is reached for any surrogate, or for a character that needs three bytes
            // when fewer than three remain. With fewer than four bytes left, only an unpaired
            // surrogate avoids the exception, by taking the getBytes path.
            if (pos > limitIndex - 4) {
               if (c >= '\ud800' && c <= '\udfff') {
                  i++;
                  if (i == in.length() || !Character.isSurrogatePair(c, in.charAt(i))) {
                     // Unpaired surrogate: fall back to the JDK encoder for the whole string.
                     byte[] bytes = in.getBytes(StandardCharsets.UTF_8);
                     int byteCount = bytes.length;
                     if (byteCount > outLimit) {
                        throw new ArrayIndexOutOfBoundsException("Not enough space in output buffer to encode UTF-8 string");
                     }
                     System.arraycopy(bytes, 0, out, outIndex, byteCount);
                     return outIndex + byteCount;
                  }
               }
               throw new ArrayIndexOutOfBoundsException("Not enough space in output buffer to encode UTF-8 string");
            }
            // With at least four bytes free, the character here must be a surrogate. A valid pair
            // is combined into one code point and written as four bytes, consuming both chars.
            i++;
            if (i != in.length()) {
               char low = in.charAt(i);
               if (Character.isSurrogatePair(c, low)) {
                  int codePoint = Character.toCodePoint(c, low);
                  out[pos] = (byte) (codePoint >>> 18 | 0xf0);
                  out[pos + 1] = (byte) (codePoint >>> 12 & 0x3f | 0x80);
                  out[pos + 2] = (byte) (codePoint >>> 6 & 0x3f | 0x80);
                  out[pos + 3] = (byte) (codePoint & 0x3f | 0x80);
                  pos += 4;
                  continue;
               }
            }
            // Unpaired surrogate: fall back to the JDK encoder for the whole string.
            byte[] bytes = in.getBytes(StandardCharsets.UTF_8);
            int byteCount = bytes.length;
            if (byteCount > outLimit) {
               throw new ArrayIndexOutOfBoundsException("Not enough space in output buffer to encode UTF-8 string");
            }
            System.arraycopy(bytes, 0, out, outIndex, byteCount);
            return outIndex + byteCount;
         } else {
            // Three-byte form for the remaining BMP characters. 0x1e0 leaves 0xE0 in the low byte.
            // For U+20AC, 0x20AC >>> 12 = 2 gives 0xE2, followed by 0x82 and 0xAC.
            out[pos] = (byte) (c >>> 12 | 0x1e0);
            out[pos + 1] = (byte) (c >>> 6 & 0x3f | 0x80);
            out[pos + 2] = (byte) (c & 0x3f | 0x80);
            pos += 3;
         }
      }
      return pos;
   }

   /**
    * Works on signed bytes, so any negative value is a non-ASCII byte, and continuation bytes 0x80
    * to 0xBF are -128 to -65. An empty range returns true.
    */
   public static boolean isValidUtf8(byte[] bytes, int index, int limit) {
      while (index < limit && bytes[index] >= 0) {
         index++;
      }

      if (index >= limit) {
         return true;
      } else {
         while (index < limit) {
            int i = index + 1;
            byte currentByte = bytes[index];
            if (currentByte < 0) {
               // Leads below -32 (0xE0) start two-byte forms. Requiring at least -62 (0xC2)
               // rejects the overlong C0 and C1 leads as well as stray continuation bytes.
               if (currentByte < -32) {
                  if (i >= limit || currentByte < -62 || bytes[i] > -65) {
                     return false;
                  }

                  index = i + 1;
               } else if (currentByte < -16) {
                  if (i >= limit - 1) {
                     return false;
                  }

                  int second = bytes[i];
                  index = i + 1;
                  // An E0 lead needs a second byte of at least 0xA0 to rule out overlong forms. An
                  // ED lead needs one below 0xA0 to rule out encoded surrogates.
                  if (second > -65 || currentByte == -32 && second < -96 || currentByte == -19 && second >= -96 || bytes[index] > -65) {
                     return false;
                  }

                  index++;
               } else {
                  if (i >= limit - 2) {
                     return false;
                  }

                  int second = bytes[i];
                  byte third = bytes[i + 1];
                  byte fourth = bytes[i + 2];
                  // second + 112 is second minus 0xF0 in signed terms, and the shifted sum is zero
                  // only for allowed lead and second-byte pairs. For F0 90, -16 << 28 is 0 and
                  // -112 + 112 is 0, so the pair passes. For F0 8F the sum is -1, so it fails.
                  if (second > -65 || (currentByte << 28) + (second + 112) >> 30 != 0 || third > -65 || fourth > -65) {
                     return false;
                  }

                  index = i + 3;
               }
            } else {
               index = i;
            }
         }

         return true;
      }
   }
}
