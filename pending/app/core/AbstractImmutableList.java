/*
 * An immutable list built only on a subclass's size() and get(int). Searching, equality, hashing
 * and copying all loop over indices. Iteration goes through a ListItr that starts at a given
 * position. reverse() wraps the list in a ReverseImmutableList and subList(int, int) wraps it in a
 * SubImmutableList, with shortcuts for small or whole ranges. The positional mutators are final
 * and throw UnsupportedOperationException. sort and replaceAll pass straight to the List interface
 * defaults.
 */
package app.core;

import java.util.Objects;

import java.util.Collection;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.RandomAccess;
import java.util.function.UnaryOperator;

/**
 * Immutable random-access list; every mutating method throws
 * {@link UnsupportedOperationException}.
 */
public abstract class AbstractImmutableList extends ImmutableListIterator
      implements
         List,
         RandomAccess {

   @Override
   public void sort(Comparator c) {
      List.super.sort(c);
   }

   @Override
   public void replaceAll(UnaryOperator operator) {
      List.super.replaceAll(operator);
   }

   /**
    * Writes elements 0 to size()-1 into dst starting at slot 0 and returns the count. dst needs at
    * least size() slots, or the loop fails partway with ArrayIndexOutOfBoundsException.
    */
   @Override public int copyInto(Object[] dst) {
      int size = size();
      for (int i = 0; i < size; i++) {
         dst[i] = get(i);
      }
      return size;
   }

   @Override public boolean contains(Object object) {
      return indexOf(object) >= 0;
   }

   /**
    * A null argument returns -1 without scanning, so null elements are never found. Matching uses
    * the argument's equals, not the element's.
    */
   @Override public int indexOf(Object object) {
      if (object == null) {
         return -1;
      }
      int size = size();
      for (int i = 0; i < size; i++) {
         if (object.equals(get(i))) {
            return i;
         }
      }
      return -1;
   }

   @Override public int lastIndexOf(Object object) {
      if (object == null) {
         return -1;
      }
      // Iterate down to 0, so that if there are duplicates, we return the highest (last) occurrence.
      for (int i = size() - 1; i >= 0; i--) {
         if (object.equals(get(i))) {
            return i;
         }
      }
      return -1;
   }

   /**
    * Both no-argument iterator forms start at position 0 through listIterator(int), so they get
    * the same bounds check and empty-list shortcut.
    */
   @Override public final Iterator iterator() {
      return listIterator(0);
   }

   @Override public final ListIterator listIterator() {
      return listIterator(0);
   }

   /**
    * One iterator shared by every empty list, so an empty list allocates nothing per call.
    */
   public static final ListItr EMPTY_ITERATOR = new ListItr(EmptyImmutableList.EMPTY, 0);

   @Override
   public final ListItr listIterator(final int index) {
      int size = size();
      // index may equal size, meaning the position after the last element. For size 3, indices 0
      // to 3 pass and 4 throws.
      if (index < 0 || index > size) {
         throw new IndexOutOfBoundsException(AppUtils.indexErrorMessage(index, size, "index"));
      }
      // The bounds check runs first, so an empty list reaches this line only with index 0.
      if (isEmpty()) {
         return EMPTY_ITERATOR;
      }
      return new ListItr(this, index);
   }

   @Override public final boolean equals(Object object) {
      if (object == this) {
         return true;
      }
      if (!(object instanceof List)) {
         return false;
      }
      List<?> that = (List<?>) object;
      int size = size();
      if (size != that.size()) {
         return false;
      }
      // For a random-access argument, elements are compared by index with Objects.equals.
      // Otherwise both lists are walked with iterators.
      if (that instanceof RandomAccess) {
         for (int i = 0; i < size; i++) {
            if (!Objects.equals(get(i), that.get(i))) {
               return false;
            }
         }
      } else {
         // We're already iterating through `this`; iterate through `that`.
         Iterator itr = listIterator(0);
         Iterator thatItr = that.iterator();
         while (itr.hasNext()) {
            // Sizes already matched, but this check still stops a `that` whose iterator yields
            // fewer elements than its size() reported.
            if (!thatItr.hasNext() || !Objects.equals(itr.next(), thatItr.next())) {
               return false;
            }
         }
         if (thatItr.hasNext()) {
            // We went through `this` but not through `that`; `that` has more.
            return false;
         }
      }
      return true;
   }

   @Override public final int hashCode() {
      int hashCode = 1;
      int size = size();
      for (int i = 0; i < size; i++) {
         // Uses the List hash formula. For [a, b] the result is 31*(31*1 + a.hashCode()) +
         // b.hashCode(). A null element throws NullPointerException here.
         hashCode = 31 * hashCode + get(i).hashCode();
      }
      return hashCode;
   }

   @Override
   public final Object remove(int index) {
      throw new UnsupportedOperationException();
   }

   @Override
   public final Object set(int index, Object element) {
      throw new UnsupportedOperationException();
   }

   @Override
   public final void add(int index, Object element) {
      throw new UnsupportedOperationException();
   }

   @Override
   public final boolean addAll(int index, Collection c) {
      throw new UnsupportedOperationException();
   }

   public AbstractImmutableList reverse() {
      // A list of 0 or 1 elements is its own reverse, so no wrapper is made.
      return (size() <= 1) ? this : new ReverseImmutableList(this);
   }

   @Override
   public AbstractImmutableList subList(int fromIndex, int toIndex) {
      AppUtils.checkRange(fromIndex, toIndex, size());
      // After checkRange, a length equal to size() can only mean 0 to size(), so the list itself
      // is returned. A zero length gives the shared empty list. For size 5, subList(1, 4) gives
      // SubImmutableList(this, 1, 3).
      int length = toIndex - fromIndex;
      if (length == size()) {
         return this;
      } else if (length == 0) {
         return EmptyImmutableList.EMPTY;
      } else {
         return new SubImmutableList(this, fromIndex, length);
      }
   }
}
