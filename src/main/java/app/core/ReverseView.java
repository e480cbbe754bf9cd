/*
 * A reverse-order view over an ImmutableList that reads through to the stored base list. Element i
 * maps to base index size-1-i. indexOf and lastIndexOf swap roles. reverse() returns the base.
 * subList reverses a mirrored range of the base.
 */
package app.core;

import java.util.Iterator;
import java.util.ListIterator;
import com.google.common.base.Preconditions;

import com.google.common.base.Preconditions;

public final class ReverseView extends ImmutableList {
    public final transient ImmutableList base;

   public ReverseView(ImmutableList base) {
      this.base = base;
   }

   @Override
   public final boolean contains(Object object) {
      // Membership does not depend on order, so the base answers directly.
      return this.base.contains(object);
   }

   @Override
   public final Object get(int index) {
      ImmutableList base = this.base;
      Preconditions.checkElementIndex(index, base.size());
      // For size 5, index 0 reads base index 4 and index 4 reads base index 0.
      return this.base.get(this.base.size() + -1 - index);
   }

   @Override
   public final boolean isPartialView() {
      return this.base.isPartialView();
   }

   @Override
   public final int indexOf(Object object) {
      ImmutableList base = this.base;
      // The base's last match is the first match in reverse order. For base [a, b, a],
      // lastIndexOf(a) is 2, which maps to 0.
      int i = base.lastIndexOf(object);
      if (i >= 0) {
         return this.base.size() - 1 - i;
      } else {
         return -1;
      }
   }

   @Override
   public final Iterator iterator() {
      return this.listIterator(0);
   }

   @Override
   public final int lastIndexOf(Object object) {
      ImmutableList base = this.base;
      int i = base.indexOf(object);
      if (i >= 0) {
         return this.base.size() - 1 - i;
      } else {
         return -1;
      }
   }

   @Override
   public final ListIterator listIterator() {
      return this.listIterator(0);
   }

   @Override
   public final int size() {
      return this.base.size();
   }

   @Override
   public final ImmutableList reverse() {
      return this.base;
   }

   @Override
   public final ImmutableList subList(int fromIndex, int toIndex) {
      ImmutableList base = this.base;
      Preconditions.checkPositionIndexes(fromIndex, toIndex, base.size());
      // The range is mirrored and then reversed. For size 5, subList(1, 3) becomes base.subList(2,
      // 4).reverse(), which yields base[3] then base[2].
      return this.base.subList(this.base.size() - toIndex, this.base.size() - fromIndex).reverse();
   }
}
