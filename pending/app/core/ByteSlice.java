/*
 * Views a window of a shared byte array as a ByteSequence without copying it. The constructor
 * checks offset and length against the array, and each accessor adds offset to its index before
 * reading bytes. substring returns the shared EMPTY sequence for a zero-length range and otherwise
 * another slice over the same array, so changes to that array show through every slice made from
 * it.
 */
package app.core;

public final class ByteSlice extends ByteSequence {
   public final byte[] bytes;
   public final int offset;
   public final int length;

   public ByteSlice(byte[] bytes, int offset, int length) {
      // The window is checked against the whole array once, before any field is set.
      ByteSequence.checkRange(offset, offset + length, bytes.length);
      this.bytes = bytes;
      this.offset = offset;
      this.length = length;
   }

   @Override
   public final byte byteAt(int i) {
      // Indexes are relative to the slice, so i = 0 reads bytes[offset].
      return this.bytes[this.offset + i];
   }

   @Override
   public final int partialHash(int h, int n) {
      return ByteHasher.hash(h, this.offset, n, this.bytes);
   }

   @Override
   public final int size() {
      return this.length;
   }

   @Override
   public final ByteSequence substring(int startIndex, int endIndex) {
      int v = ByteSequence.checkRange(startIndex, endIndex, this.length);
      // v is the range length that checkRange returns; e.g. substring(2, 5) on a slice at offset
      // 10 gives a new slice at offset 12 with length 3.
      return (ByteSequence)(v == 0 ? EMPTY : new ByteSlice(this.bytes, this.offset + startIndex, v));
   }

   @Override
   public final void copyTo(int count, byte[] dst) {
      // Copies the first count bytes of the slice to the start of dst.
      System.arraycopy(this.bytes, this.offset, dst, 0, count);
   }

   @Override
   public final void writeTo(EncodingBuffer buffer) throws EncodingException {
      buffer.writeBytes(this.bytes, this.offset, this.length);
   }

   @Override
   public final boolean equalsBytes(ByteSequence other) {
      // Any other sequence type is asked to compare itself against this slice, so the array
      // comparisons below meet only the two array-backed kinds.
      if (!(other instanceof ByteArrayBytes) && !(other instanceof ByteSlice)) {
         return other.equalsBytes(this);
      } else if (this.length > other.size()) {
         throw new IllegalArgumentException("Length too large: " + this.length + this.length);
      } else if (this.length > other.size()) {
         throw new IllegalArgumentException(Messages.format(this.length, other.size(), "Ran off end of other: 0, ", ", "));
      } else {
         byte[] bytes = this.bytes;
         int offset = this.offset;
         if (other instanceof ByteArrayBytes) {
            return ByteSequence.rangeEquals(offset, 0, this.length, bytes, ((ByteArrayBytes)other).data);
         } else if (other instanceof ByteSlice) {
            byte[] otherBytes = ((ByteSlice)other).bytes;
            return ByteSequence.rangeEquals(offset, ((ByteSlice)other).offset, this.length, bytes, otherBytes);
         } else {
            return other.substring(0, this.length).equals(this.substring(offset, offset + this.length));
         }
      }
   }
}
