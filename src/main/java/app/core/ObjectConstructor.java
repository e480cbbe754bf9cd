package app.core;

/**
 * Makes a new, empty instance of one type for the codec to fill; get and h are other names for
 * provide.
 */
public interface ObjectConstructor {
    Object provide();

    default Object get() {
        return provide();
    }

    default Object h() {
        return provide();
    }
}
