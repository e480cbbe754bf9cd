package app.core;

import java.util.Arrays;
import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * A growable ring of objects with its slots open to readers: the first element is
 * {@code elements[head]} and there are {@code size} of them.
 */
public final class ObjectDeque implements Iterable {
    public Object[] elements = new Object[16];
    public int head;
    public int size;

    public boolean isEmpty() {
        return size == 0;
    }

    public void addLast(Object element) {
        if (size == elements.length) {
            Object[] grown = new Object[elements.length * 2];
            for (int i = 0; i < size; i++) {
                grown[i] = elements[(head + i) % elements.length];
            }
            elements = grown;
            head = 0;
        }
        elements[(head + size) % elements.length] = element;
        size++;
    }

    public Object removeFirst() {
        if (size == 0) {
            throw new NoSuchElementException("ArrayDeque is empty.");
        }
        Object first = elements[head];
        elements[head] = null;
        head = (head + 1) % elements.length;
        size--;
        return first;
    }

    /** Removes and returns the last element; an empty deque throws. */
    public Object removeLast() {
        if (size == 0) {
            throw new NoSuchElementException("ArrayDeque is empty.");
        }
        int index = internalIndex(head + size - 1);
        Object last = elements[index];
        elements[index] = null;
        size--;
        return last;
    }

    /**
     * The slot of a position counted from slot 0 past the head (head + i), wrapped around the
     * end of the ring.
     */
    public int internalIndex(int index) {
        return index >= elements.length ? index - elements.length : index;
    }

    public void clear() {
        Arrays.fill(elements, null);
        head = 0;
        size = 0;
    }

    @Override
    public Iterator iterator() {
        return new Iterator() {
            int index;

            @Override
            public boolean hasNext() {
                return index < size;
            }

            @Override
            public Object next() {
                if (index >= size) {
                    throw new NoSuchElementException();
                }
                return elements[(head + index++) % elements.length];
            }
        };
    }
}
