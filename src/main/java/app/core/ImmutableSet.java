/*
 * Base for immutable sets built from arrays. construct drops duplicates through a linear-probing
 * table sized by chooseTableSize. It compacts kept elements to the front of the input array, and
 * returns an empty, single-element or array-backed form. copyOf reuses an existing set when
 * allowed. equals uses hash codes as a shortcut only between array-backed sets.
 */
package app.core;

import java.util.Objects;

import java.util.Arrays;
import java.util.Collection;
import java.util.Set;
import java.util.SortedSet;
import com.google.common.base.Preconditions;

import com.google.common.base.Preconditions;

public abstract class ImmutableSet<E> extends ImmutableCollectionBase<E> implements Set<E> {
    public static final int ZERO;
    /**
     * Filled by the first asList call and reused after; transient, so it is not serialized.
     */
    public transient ImmutableList cachedAsList;

    static {
        ZERO = 0;
    }

    /**
     * Returns the smallest power of two whose 0.7 load covers the count. For 10, the start is 16
     * and 11.2 ≥ 10 keeps 16. For 12, 11.2 < 12 doubles it to 32.
     */
    public static int chooseTableSize(int i) {
        int max = Math.max(i, 2);
        boolean z = true;
        // The cutoff is 0.7 × 2^30, above which the loop would need a table beyond 2^30 slots.
        if (max < 751619276) {
            int highestOneBit = Integer.highestOneBit(max - 1) << 1;
            while (highestOneBit * 0.7d < max) {
                highestOneBit <<= 1;
            }
            return highestOneBit;
        }
        // Counts of 2^30 or more fail with "collection too large"; counts in between are capped at
        // 2^30.
        if (max >= 1073741824) {
            z = false;
        }
        Preconditions.checkArgument(z, "collection too large");
        return 1073741824;
    }

    /**
     * objArr must hold at least i elements and is rewritten in place: kept elements move to the
     * front and the rest become null.
     */
    public static ImmutableSet construct(int i, Object... objArr) {
        if (i != 0) {
            if (i != 1) {
                int chooseTableSize = chooseTableSize(i);
                Object[] objArr2 = new Object[chooseTableSize];
                int i2 = chooseTableSize - 1;
                int i3 = 0;
                int i4 = 0;
                for (int i5 = 0; i5 < i; i5++) {
                    Object obj = objArr[i5];
                    if (obj != null) {
                        int hashCode = obj.hashCode();
                        int smear = smear(hashCode);
                        while (true) {
                            // The smeared hash masked by tableSize - 1 picks a slot; on a
                            // different occupant smear++ probes the next slot, and an equal
                            // occupant drops the element, so the first occurrence wins.
                            int i6 = smear & i2;
                            Object obj2 = objArr2[i6];
                            if (obj2 == null) {
                                objArr[i4] = obj;
                                objArr2[i6] = obj;
                                // Sum of raw hashCodes of kept elements, the same value
                                // setHashCode computes.
                                i3 += hashCode;
                                i4++;
                                break;
                            } else if (obj2.equals(obj)) {
                                break;
                            } else {
                                smear++;
                            }
                        }
                    } else {
                        throw new NullPointerException("at index " + i5);
                    }
                }
                Arrays.fill(objArr, i4, i, (Object) null);
                // Duplicates can leave one element, which takes the single-element form like i ==
                // 1.
                if (i4 == 1) {
                    Object obj3 = objArr[0];
                    Objects.requireNonNull(obj3);
                    return new SingletonImmutableList(obj3);
                } else if (chooseTableSize(i4) < chooseTableSize / 2) {
                    return construct(i4, objArr);
                } else {
                    int length = objArr.length;
                    // The element array is trimmed when under three quarters full; length 20 with
                    // 10 kept gives 10 < 15, so a copy of 10 is used.
                    return new ImmutableArraySet(i3, i2, i4, i4 < (length >> 1) + (length >> 2) ? Arrays.copyOf(objArr, i4) : objArr, objArr2);
                }
            } else {
                Object obj4 = objArr[0];
                Objects.requireNonNull(obj4);
                return new SingletonImmutableList(obj4);
            }
        } else {
            return ImmutableArraySet.EMPTY;
        }
    }

    public static ImmutableSet copyOf(Collection collection) {
        // Non-immutable collections and sorted sets are always copied through construct.
        if (!(collection instanceof ImmutableSet) || (collection instanceof SortedSet)) {
            Object[] array = collection.toArray();
            return construct(array.length, array);
        }
        ImmutableSet immutableSet = (ImmutableSet) collection;
        // Only a set whose isPartial is false is returned as is.
        if (!immutableSet.isPartial()) {
            return immutableSet;
        }
        Object[] array2 = immutableSet.toArray();
        return construct(array2.length, array2);
    }

    public ImmutableList asList() {
        ImmutableList immutableList = this.cachedAsList;
        if (immutableList == null) {
            ImmutableList createAsList = createAsList();
            this.cachedAsList = createAsList;
            return createAsList;
        }
        return immutableList;
    }

    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // Differing hashes prove inequality only when both sides are array-backed; otherwise, or
        // on equal hashes, the full comparison runs.
        if ((obj instanceof ImmutableSet) && isHashing() && ((ImmutableSet) obj).isHashing() && hashCode() != obj.hashCode()) {
            return false;
        }
        return setEquals(this, obj);
    }

    public int hashCode() {
        return setHashCode(this);
    }

    public ImmutableList createAsList() {
        ImmutableArray mediaFormat2 = ImmutableList.EMPTY;
        Object[] array = toArray(ImmutableCollectionBase.EMPTY_ARRAY);
        return ImmutableList.construct(array.length, array);
    }

    public boolean isHashing() {
        return this instanceof ImmutableArraySet;
    }

    /** Spreads the bits of a hash code so that a power-of-two table uses all of them. */
    public static int smear(int hashCode) {
        return 0x1b873593 * Integer.rotateLeft(hashCode * 0xcc9e2d51, 15);
    }

    public static int smearedHash(Object o) {
        return smear(o == null ? 0 : o.hashCode());
    }

    /** Set equality: the same size, and all of the other's elements contained. */
    public static boolean setEquals(Set set, Object object) {
        if (set == object) {
            return true;
        }
        if (!(object instanceof Set)) {
            return false;
        }
        Set other = (Set) object;
        try {
            // Exceptions from containsAll, such as elements the set cannot test, count as not
            // equal.
            return set.size() == other.size() && set.containsAll(other);
        } catch (NullPointerException | ClassCastException e) {
            return false;
        }
    }

    /** The sum of the elements' hash codes, as every set has it. */
    public static int setHashCode(Set set) {
        int hash = 0;
        for (Object element : set) {
            // Null elements contribute 0, and the int sum may overflow and wrap.
            hash += element != null ? element.hashCode() : 0;
        }
        return hash;
    }
}
