/*
 * Represents a polynomial over a GaloisField as a coefficient array ordered from the highest
 * degree down. The array is kept so its first entry is nonzero unless the whole polynomial is
 * zero. The constructor does that normalization, and isZero and getDegree rely on it.
 * addOrSubtract combines two polynomials of the same field with XOR, so adding and subtracting are
 * one operation, and toString writes each coefficient as a power of a via the field's logTable.
 */
package app.core;

public final class GenericGFPoly {
   public final GaloisField field;
   public final int[] coefficients;

   public GenericGFPoly(GaloisField field, int[] coefficients) {
      // An empty array is rejected; the zero polynomial is stored as the single entry {0}.
      if (coefficients.length == 0) {
         throw new IllegalArgumentException();
      } else {
         this.field = field;
         int length = coefficients.length;
         // Leading zero coefficients are dropped.
         if (length > 1 && coefficients[0] == 0) {
            int n;
            // n stops at the first nonzero entry: {0, 0, 3, 1} gives n = 2 and keeps {3, 1}, while
            // {0, 0} runs to n == length and becomes {0}.
            for(n = 1; n < length && coefficients[n] == 0; ++n) {
            }

            if (n == length) {
               this.coefficients = new int[] {0};
            } else {
               this.coefficients = new int[length - n];
               System.arraycopy(coefficients, n, this.coefficients, 0, this.coefficients.length);
            }
         } else {
            // Here the caller's array itself is kept, not copied.
            this.coefficients = coefficients;
         }
      }
   }

   public GenericGFPoly addOrSubtract(GenericGFPoly genericGFPoly) {
      if (!this.field.equals(genericGFPoly.field)) {
         throw new IllegalArgumentException("GenericGFPolys do not have same GenericGF field");
      } else if (this.isZero()) {
         return genericGFPoly;
      } else if (genericGFPoly.isZero()) {
         return this;
      } else {
         int[] array = genericGFPoly.coefficients;
         int[] coefficients = this.coefficients;
         // Swaps so that coefficients is the shorter array and array the longer.
         if (coefficients.length > array.length) {
            int[] larger = coefficients;
            coefficients = array;
            array = larger;
         }

         int[] array2 = new int[array.length];
         int length = array.length - coefficients.length;
         // The longer polynomial's extra high-degree terms have no partner and are copied
         // unchanged; with lengths 4 and 2, indexes 0 to 1 are copied and 2 to 3 are XORed with
         // the shorter's 0 to 1.
         System.arraycopy(array, 0, array2, 0, length);

         for(int i = length; i < array.length; ++i) {
            array2[i] = coefficients[i - length] ^ array[i];
         }

         // Going through the constructor drops leading zeros left by cancellation, so adding a
         // polynomial to itself yields {0}.
         return new GenericGFPoly(this.field, array2);
      }
   }

   public int getDegree() {
      return this.coefficients.length - 1;
   }

   public boolean isZero() {
      return this.coefficients[0] == 0;
   }

   @Override
   public String toString() {
      if (this.isZero()) {
         return "0";
      } else {
         StringBuilder stringBuilder = new StringBuilder(this.getDegree() * 8);

         for(int i = this.getDegree(); i >= 0; --i) {
            int n = this.coefficients[this.coefficients.length - 1 - i];
            if (n != 0) {
               if (n < 0) {
                  if (i == this.getDegree()) {
                     stringBuilder.append("-");
                  } else {
                     stringBuilder.append(" - ");
                  }

                  n = -n;
               } else if (stringBuilder.length() > 0) {
                  stringBuilder.append(" + ");
               }

               if (i != 0 && n == 1) {
               } else {
                  GaloisField field = this.field;
                  if (n != 0) {
                     n = field.logTable[n];
                     if (n == 0) {
                        stringBuilder.append('1');
                     } else if (n == 1) {
                        stringBuilder.append('a');
                     } else {
                        stringBuilder.append("a^");
                        stringBuilder.append(n);
                     }
                  } else {
                     field.getClass();
                     throw new IllegalArgumentException();
                  }
               }

               if (i != 0) {
                  if (i == 1) {
                     stringBuilder.append('x');
                  } else {
                     stringBuilder.append("x^");
                     stringBuilder.append(i);
                  }
               }
            }
         }

         return stringBuilder.toString();
      }
   }
}
