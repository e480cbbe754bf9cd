package app.core;

/**
 * defaultValue is always 0, and loading this class also initializes SharedValues.
 */
public abstract class Defaults3 {

    public static final int defaultValue;

    static {
        defaultValue = 0;
        // Reading the field makes sure SharedValues is initialized.
        SharedValue value = SharedValues.current;
    }
}
