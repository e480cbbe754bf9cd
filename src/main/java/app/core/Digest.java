/*
 * Feeds bytes one at a time, whole or by range, into a digest, and then returns it.
 */
package app.core;

public interface Digest {
   void writeByte(byte value);

   byte[] digest();

   void writeBytes(byte[] data) throws CryptoException;

   void update(byte[] input);

   void update(byte[] in, int inOff, int len);
}
