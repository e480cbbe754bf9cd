/*
 * Stores protobuf fields as parallel tags and values arrays whose first count slots are in use,
 * each tag packing the field number above three wire-type bits. The wire type fixes the value's
 * class: 0 and 1 take a Long, 2 a ByteString2, 3 a nested UnknownFieldSet group and 5 an Integer,
 * and other wire types are rejected. storeField appends only while mutable, getSerializedSize sums
 * and caches the encoded length, and writeTo emits the same fields through the ProtoWriter held by
 * a Downloader.
 */
package app.core;

import java.util.Arrays;

public final class UnknownFieldSet {
   /**
    * Created immutable, so storeField on EMPTY throws UnsupportedOperationException.
    */
   public static final UnknownFieldSet EMPTY = new UnknownFieldSet(0, new int[0], new Object[0], false);
   public int count;
   public int[] tags;
   public boolean mutable;
   /**
    * -1 means the size has not been computed yet; getSerializedSize stores its result here.
    */
   public int memoizedSize = -1;
   public Object[] values;

   public UnknownFieldSet(int count, int[] tags, Object[] objects, boolean mutable) {
      super();
      this.count = count;
      this.tags = tags;
      this.values = objects;
      this.mutable = mutable;
   }

   public void ensureCapacity(int n) {
      int[] array = this.tags;
      // Grows to the larger of n and count + count / 2, with a floor of 8: with count 8 and n 9
      // the arrays become 12 long. Both arrays grow together so their indexes stay paired.
      if (n > array.length) {
         int n2 = this.count;
         n2 /= 2;
         n2 += this.count;
         if (n2 >= n) {
            n = n2;
         }

         if (n < 8) {
            n = 8;
         }

         this.tags = Arrays.copyOf(array, n);
         this.values = Arrays.copyOf(this.values, n);
      }

   }

   public int getSerializedSize() {
      int memoizedSize = this.memoizedSize;
      if (memoizedSize != -1) {
         return memoizedSize;
      } else {
         int count = this.count;
         memoizedSize = 0;

         for(int i = 0; i < count; ++i) {
            int n = this.tags[i];
            // Field number in the high bits, wire type in the low three.
            int n2 = n >>> 3;
            n &= 7;
            if (n != 0) {
               if (n == 1) {
                  ((Long)this.values[i]).longValue();
                  // Fixed64 costs the tag plus 8 bytes; the cast above only checks that the value
                  // is a Long.
                  memoizedSize += ProtoWriter.computeTagSize(n2) + 8;
               } else if (n == 2) {
                  memoizedSize += ProtoWriter.computeBytesSize(n2, (ByteString2)this.values[i]);
               } else if (n != 3) {
                  if (n != 5) {
                     // Wire types 4, 6 and 7 end up here and are refused.
                     throw new IllegalStateException(Messages.invalidWireType());
                  }

                  ((Integer)this.values[i]).intValue();
                  // Fixed32 costs the tag plus 4 bytes.
                  memoizedSize += ProtoWriter.computeTagSize(n2) + 4;
               } else {
                  // A group costs a start tag and an end tag of the same size, plus the nested
                  // set's own size.
                  memoizedSize = memoizedSize + ProtoWriter.computeTagSize(n2) * 2 + ((UnknownFieldSet)this.values[i]).getSerializedSize();
               }
            } else {
               // Varint costs the tag plus the variable-length encoding of the Long.
               memoizedSize = memoizedSize + ProtoWriter.computeTagSize(n2) + ProtoWriter.computeUInt64SizeNoTag((Long)this.values[i]);
            }
         }

         this.memoizedSize = memoizedSize;
         return memoizedSize;
      }
   }

   public void storeField(int tags, Object object) {
      if (this.mutable) {
         this.ensureCapacity(this.count + 1);
         int[] array = this.tags;
         int count = this.count;
         array[count] = tags;
         this.values[count] = object;
         this.count = count + 1;
      } else {
         throw new UnsupportedOperationException();
      }
   }

   public void writeTo(Downloader downloader) {
      // An empty set writes nothing.
      if (this.count != 0) {
         downloader.getClass();
         ProtoWriter protoWriter = (ProtoWriter)downloader.output;

         for(int i = 0; i < this.count; ++i) {
            int n = this.tags[i];
            Object o = this.values[i];
            int n3 = n >>> 3;
            n &= 7;
            if (n != 0) {
               if (n != 1) {
                  if (n != 2) {
                     if (n != 3) {
                        if (n != 5) {
                           throw new RuntimeException(Messages.invalidWireType());
                        }

                        protoWriter.writeFixed32(n3, (Integer)o);
                     } else {
                        // The nested set writes through the same downloader, between a start-group
                        // tag (3) and an end-group tag (4) carrying this field number.
                        protoWriter.writeTag(n3, 3);
                        ((UnknownFieldSet)o).writeTo(downloader);
                        protoWriter.writeTag(n3, 4);
                     }
                  } else {
                     protoWriter.writeBytes(n3, (ByteString2)o);
                  }
               } else {
                  protoWriter.writeFixed64(n3, (Long)o);
               }
            } else {
               protoWriter.writeUInt64(n3, (Long)o);
            }
         }

      }
   }

   @Override
   public boolean equals(Object object) {
      if (this == object) {
         return true;
      } else if (object == null) {
         return false;
      } else if (!(object instanceof UnknownFieldSet)) {
         return false;
      } else {
         UnknownFieldSet unknownFieldSet = (UnknownFieldSet)object;
         // Only the first count entries are compared, so spare capacity, mutable and memoizedSize
         // do not affect equality; order matters, and values are compared with equals.
         int n = this.count;
         if (n != unknownFieldSet.count) {
            return false;
         } else {
            int[] array = this.tags;
            int[] array2 = unknownFieldSet.tags;

            for(int i = 0; i < n; ++i) {
               if (array[i] != array2[i]) {
                  return false;
               }
            }

            Object[] array3 = this.values;
            Object[] array4 = unknownFieldSet.values;
            int count = this.count;

            for(int j = 0; j < count; ++j) {
               if (!array3[j].equals(array4[j])) {
                  return false;
               }
            }

            return true;
         }
      }
   }

   @Override
   public int hashCode() {
      int n = this.count;
      // Mirrors equals by hashing count, then the tags, then the values over count entries; an
      // empty set hashes to (527 * 31 + 17) * 31 + 17 = 506991.
      int n2 = (n + 527) * 31;
      int[] array = this.tags;
      int n3 = 17;
      int n4 = 17;

      for(int i = 0; i < n; ++i) {
         n4 = n4 * 31 + array[i];
      }

      n4 = (n2 + n4) * 31;
      Object[] array2 = this.values;
      n2 = this.count;

      for(int j = 0; j < n2; ++j) {
         n3 = n3 * 31 + array2[j].hashCode();
      }

      return n4 + n3;
   }
}
