package app.core;

public interface ValueCallback {
    /** Hands value to accept2, the name most implementors and callers use. */
    default void accept(Object value) {
        accept2(value);
    }

    /** The same as accept, under the name most implementors give it; implement one of the two. */
    default void accept2(Object value) {
        accept(value);
    }
}
