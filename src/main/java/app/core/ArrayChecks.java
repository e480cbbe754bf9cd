package app.core;

/**
 * Checks on arrays handed to the immutable collections.
 */
public final class ArrayChecks {
    private ArrayChecks() {
    }

    /** Throws NullPointerException naming the index when one of the first length elements is null. */
    public static Object[] checkElementsNotNull(int length, Object[] array) {
        for (int i = 0; i < length; i++) {
            if (array[i] == null) {
                throw new NullPointerException("at index " + i);
            }
        }
        return array;
    }
}
