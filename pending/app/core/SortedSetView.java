/*
 * Sorted set over a list held in comparator order, answering navigation queries through binary
 * search. ceiling, floor, higher and lower turn a key into an index with findIndexForLowerBound or
 * findIndexForUpperBound and read the list there, returning null when the index falls off either
 * end. containsAll and equals walk both sides in step when the other collection is sorted by the
 * same comparator, and otherwise fall back to per-element lookup. subsetByIndex wraps a sublist of
 * the same elements under the same comparator.
 */
package app.core;

import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.Set;

import app.core.ImmutableList;
import app.core.d30;

@SuppressWarnings("serial")
public final class SortedSetView<E> extends SortedSetBase<E> {
  public static final SortedSetView<Comparable> EMPTY;

  static {
    ListIteratorImpl emptyIterator = ImmutableList.EMPTY;
    EMPTY = new SortedSetView<>(ArrayBackedList.EMPTY, d30.B);
  }

  
  /**
   * Must stay sorted by comparator, because contains, the navigation methods and both merge walks
   * rely on Collections.binarySearch and on in-order iteration.
   */
  public final transient ImmutableList<E> elements;

  public SortedSetView(ImmutableList<E> elements, Comparator<? super E> comparator) {
    super(comparator);
    this.elements = elements;
  }

  @Override
  public final ImmutableList<E> getElements() {
	  return elements;
  }

  @Override
  public int b(int offset, Object[] dst) {
    return elements.copyTo(offset, dst);
  }

  @Override
  public E ceiling(E e) {
    int index = findIndexForLowerBound(e, /* inclusive= */ true);
    // An index equal to size means every element sorts below e; for [10, 20, 30], ceiling(25) gets
    // index 2 and returns 30.
    return index == elements.size() ? null : elements.get(index);
  }

  @Override
  public boolean contains(Object o) {
    // Null, and elements the comparator cannot cast, give false instead of throwing.
    if (o == null) {
      return false;
    }
    try {
      return Collections.binarySearch(elements, (E) o, comparator) >= 0;
    } catch (ClassCastException e) {
      return false;
    }
  }

  @Override
  public boolean containsAll(Collection<?> targets) {
    // A multi-collection is checked through its distinct elements only.
    if (targets instanceof MultiCollection) {
      targets = ((MultiCollectionImpl) targets).distinctElements();
    }
    // Targets not sorted by the same comparator, or holding at most one element, are checked one
    // at a time by the base class.
    if (!OrderChecks.hasComparator(comparator, targets) || (targets.size() <= 1)) {
      return super.containsAll(targets);
    }

    // Both sides are sorted by the same comparator, so walk them together.
    IndexedIterator<E> ownIterator = (IndexedIterator<E>) sortedIterator();
    Iterator<?> otherListIterator = targets.iterator();
    // Targets hold at least two elements here, so an empty set cannot contain them.
    if (!ownIterator.hasNext()) {
      return false;
    }
    Object currentOtherElement = otherListIterator.next();
    E e = ownIterator.next();
    try {
      while (true) {
        // Advances this set while its element is smaller and advances the targets on a match. For
        // [1, 3, 5] against [3, 5], it skips 1, matches 3 and then 5, and returns true. Against
        // [2, 3], it reaches 3 > 2 and returns false.
        int cmp = comparator.compare(e, (E) currentOtherElement);
        if (cmp < 0) {
          if (!ownIterator.hasNext()) {
            return false;
          }
          e = ownIterator.next();
        } else if (cmp == 0) {
          if (!otherListIterator.hasNext()) {
            return true;
          }
          currentOtherElement = otherListIterator.next();
        } else {
          return false;
        }
      }
    } catch (NullPointerException | ClassCastException ex) {
      // A comparator failure on a null or foreign element means that element is not in the set.
      return false;
    }
  }

  @Override
  public E first() {
    if (isEmpty()) {
      throw new NoSuchElementException();
    }
    return elements.get(0);
  }

  @Override
  public E floor(E e) {
    // For [10, 20, 30], floor(20) finds index 1, the inclusive upper bound makes it 2, and
    // subtracting 1 yields 20; -1 means no element is at most e.
    int index = findIndexForUpperBound(e, /* inclusive= */ true) - 1;
    return index == -1 ? null : elements.get(index);
  }

  @Override
  public boolean h() {
    return elements.isPartialView();
  }

  @Override
  public E higher(E e) {
    // For [10, 20, 30], higher(20) finds index 1 and the exclusive lower bound steps past it to
    // index 2, returning 30.
    int index = findIndexForLowerBound(e, /* inclusive= */ false);
    return index == elements.size() ? null : elements.get(index);
  }

  @Override
  public BaseIterator<E> sortedIterator() {
    return elements.listIterator(0);
  }

  @Override
  public E last() {
    if (isEmpty()) {
      throw new NoSuchElementException();
    }
    return elements.get(size() - 1);
  }

  @Override
  public E lower(E e) {
    // For [10, 20, 30], lower(20) keeps index 1 as the exclusive upper bound, and subtracting 1
    // yields 10.
    int index = findIndexForUpperBound(e, /* inclusive= */ false) - 1;
    return index == -1 ? null : elements.get(index);
  }

  /**
   * Indexes are start inclusive and end exclusive. The full range returns this set, and an empty
   * or inverted range returns the empty set for the same comparator.
   */
  public SortedSetView<E> subsetByIndex(int arg0, int arg1) {
      if (arg0 == 0 && arg1 == this.elements.size()) {
          return this;
      }
      if (arg0 < arg1) {
          return new SortedSetView<E>(this.elements.subList(arg0, arg1), this.comparator);
        }
      return SortedSetBase.emptyOf(this.comparator);
  }

  @Override
  public int size() {
    return elements.size();
  }


  @Override
  public Object[] backingArray() {
    return elements.internalArray();
  }

  @Override
  public int arrayEnd() {
    return elements.internalArrayEnd();
  }

  @Override
  public Iterator<E> descendingIterator() {
    return elements.reverse().listIterator(0);
  }

  @Override
  public int getNumberOfElements() {
    return elements.internalArrayStart();
  }

  
  @Override
  public boolean equals(Object object) {
    if (object == this) {
      return true;
    }
    if (!(object instanceof Set)) {
      return false;
    }

    Set<?> that = (Set<?>) object;
    // A size mismatch rejects at once, and two empty sets are equal regardless of comparator.
    if (this.size() != that.size()) {
      return false;
    } else if (isEmpty()) {
      return true;
    }

    // Sizes already match, so containment in one direction is enough here.
    if (!OrderChecks.hasComparator(this.comparator, that)) {
      return this.containsAll(that);
    }

    // Both sets are sorted by the same comparator, so equal sets hold the same elements in the
    // same order.
    Iterator<?> iterator = that.iterator();
    try {
      IndexedIterator<E> ownIterator = (IndexedIterator<E>) sortedIterator();
      while (ownIterator.hasNext()) {
        E element = ownIterator.next();
        E otherElement = (E) iterator.next();
        // A null element or any comparator difference at the same position means the sets differ.
        if (otherElement == null || comparator.compare(element, otherElement) != 0) {
          return false;
        }
      }
      return true;

    } catch (ClassCastException e) {
      return false;
    } catch (NoSuchElementException e) {
      // Thrown when the other set yields fewer elements than its reported size.
      return false;
    }
  }

  /**
   * Returns the insertion index of {@code key}; if {@code key} is present, the index after it
   * when {@code inclusive}, else its own index.
   */
  public int findIndexForUpperBound(Object key, boolean inclusive) {
    // Throws NullPointerException for a null key before the search runs.
    key.getClass();
    int index = Collections.binarySearch(elements, (E) key, comparator);
    if (index >= 0) {
      return inclusive ? index + 1 : index;
    } else {
      // binarySearch returns -(insertion point) - 1 for a missing key, and the bitwise complement
      // turns that back into the insertion point; -3 becomes 2.
      return ~index;
    }
  }

  /**
   * Returns the insertion index of {@code key}; if {@code key} is present, its own index when
   * {@code inclusive}, else the index after it.
   */
  public int findIndexForLowerBound(Object key, boolean inclusive) {
    key.getClass();
    int index = Collections.binarySearch(elements, (E) key, comparator);
    if (index >= 0) {
      return inclusive ? index : index + 1;
    } else {
      return ~index;
    }
  }
}
