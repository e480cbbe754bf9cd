package app.core;

/** Collection statics for the app's own collection types. */
public final class CollectionsExt {
    private CollectionsExt() {
    }

    /** The index of the deque's last element: size - 1, so -1 when it is empty. */
    public static int lastIndex(ObjectDeque deque) {
        return deque.size - 1;
    }
}
