package app.core;

/**
 * Makes a new, empty instance of one type for the codec to fill; get is another name for provide.
 */
public interface ObjectConstructor {
    Object provide();

    default Object get() {
        return provide();
    }
}
