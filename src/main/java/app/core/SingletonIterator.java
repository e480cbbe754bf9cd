/*
 * Yields the value given to the constructor exactly once; after that hasNext is false and next
 * throws NoSuchElementException.
 */
package app.core;

import java.util.NoSuchElementException;

public final class SingletonIterator extends BaseIterator {
   public final Object value;
   /**
    * Set by the first next call and never reset.
    */
   public boolean consumed;

   @Override
   public final boolean hasNext() {
      return !this.consumed;
   }

   @Override
   public final Object next() {
      if (this.consumed) {
         throw new NoSuchElementException();
      } else {
         this.consumed = true;
         return this.value;
      }
   }

   public SingletonIterator(Object obj) {
      super(2);
      this.value = obj;
   }
}
