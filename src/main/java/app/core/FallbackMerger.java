/*
 * Two-argument function that ignores its first argument and always yields bytes equal to the
 * fallback array it was built with.
 */
package app.core;


import java.util.Arrays;
import java.util.function.BiFunction;
import java.util.function.Function;

public final class FallbackMerger implements BiFunction {
   public final byte[] fallback;

   public FallbackMerger(byte[] fallback) {
      super();
      this.fallback = fallback;
   }

   public BiFunction andThen(Function function) {
      return BiFunction.super.andThen(function);
   }

   // Returns the second argument when it equals the fallback bytes, else the fallback itself.
   @Override
   public final Object apply(Object first, Object second) {
      byte[] candidate = (byte[])second;
      byte[] result = this.fallback;
      boolean same = Arrays.equals(candidate, result);
      // Equal contents return the candidate's own array, and unequal contents return the stored
      // fallback instance, so only object identity differs.
      if(same) {
         result = candidate;
      }

      return result;
   }
}
