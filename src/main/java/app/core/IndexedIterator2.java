/*
 * Iterates over one of three sources chosen by kind, with a single index cursor. Kind 0 reads a
 * List, kind 1 an Object array, and any other kind the children of a ViewGroup. Only the ViewGroup
 * kind supports remove.
 */
package app.core;

import android.view.View;
import android.view.ViewGroup;

import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;
import kotlin.jvm.internal.Intrinsics;

public class IndexedIterator2 implements Iterator, IndexedAccess {
    public int index;
    public final int kind;
    public final Object source;

    /**
     * The source must match the kind, or the first hasNext or next call throws ClassCastException.
     */
    public IndexedIterator2(int kind, Object source) {
        this.kind = kind;
        this.source = source;
    }

    /**
     * Array constructor: it fixes the kind at 1 and rejects a null array.
     */
    public IndexedIterator2(Object[] objArr) {
        this.kind = 1;
        Intrinsics.checkNotNullParameter(objArr, "array");
        this.source = objArr;
    }

    @Override
    public final boolean hasNext() {
        switch (this.kind) {
            case 0:
                return this.index < ((List) this.source).size();
            case 1:
                return this.index < ((Object[]) this.source).length;
            default:
                return this.index < ((ViewGroup) this.source).getChildCount();
        }
    }

    @Override
    public final Object next() {
        switch (this.kind) {
            case 0:
                if (hasNext()) {
                    Object obj = ((List) this.source).get(this.index);
                    this.index++;
                    return obj;
                }
                throw new NoSuchElementException();
            case 1:
                // The array path catches the out-of-range read instead of checking first. The
                // cursor is moved back, so with length 2 a third next leaves the index at 2 and
                // throws NoSuchElementException.
                try {
                    Object[] objArr = (Object[]) this.source;
                    int current = this.index;
                    this.index = current + 1;
                    return objArr[current];
                } catch (ArrayIndexOutOfBoundsException e) {
                    this.index--;
                    throw new NoSuchElementException(e.getMessage());
                }
            default:
                // getChildAt returns null past the last child. The index has still advanced, and
                // the error thrown is IndexOutOfBoundsException, not NoSuchElementException.
                View childAt = ((ViewGroup) this.source).getChildAt(this.index);
                this.index++;
                if (childAt != null) {
                    return childAt;
                }
                throw new IndexOutOfBoundsException();
        }
    }

    @Override
    public final void remove() {
        switch (this.kind) {
            case 0:
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
            case 1:
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
            default:
                ViewGroup viewGroup = (ViewGroup) this.source;
                // Steps back to the child last returned and removes it. The following child shifts
                // into that slot, which is where the next call reads. It needs a preceding next.
                this.index--;
                viewGroup.removeViewAt(this.index);
                return;
        }
    }
}
