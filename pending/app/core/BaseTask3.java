/*
 * Abstract FutureState subtype adding only a FLAG_NONE constant equal to zero.
 */
package app.core;

public abstract class BaseTask3 extends FutureState {
    public static final int FLAG_NONE = 0;
}
