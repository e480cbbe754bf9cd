/*
 * A contract for feeding in single bytes, arrays or ranges, and for sizing output and setting its
 * KeyParams.
 */
package app.core;

public interface Hasher {
   int writeBytes(byte[] bytes);

   void writeByte(byte value);

   int size();

   void setOutput(KeyParams params);

   void update(byte[] input, int offset, int length);
}
