package app.core;

/**
 * List iterator over an {@link ImmutableList}, from a start position.
 */
public final class ImmutableListIterator extends BoundedListIterator {
    public final ImmutableList list;

    public ImmutableListIterator(ImmutableList list, int index) {
        super(list.size(), index);
        this.list = list;
    }

    @Override
    public Object elementAt(int index) {
        return list.get(index);
    }
}
