/*
 * Holds a zero constant and reads BaseDefaults.VALUE during static initialization.
 */
package app.core;

public abstract class SharedDefaults {
    public static final int ZERO_VALUE;

    static {
        ZERO_VALUE = 0;
        int baseValue = BaseDefaults.VALUE;
    }
}
