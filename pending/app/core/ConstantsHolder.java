/*
 * Holds a zero constant, and loading the class calls LoggerFactory.forClass with this class.
 */
package app.core;

public abstract class ConstantsHolder {
    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
        LoggerFactory.forClass(ConstantsHolder.class);
    }
}
