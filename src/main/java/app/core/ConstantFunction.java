/*
 * Maps every input, null included, to the same fixed int, boxed as an Integer on each call.
 */
package app.core;

public final class ConstantFunction implements Mapper2 {

    public final int value;

    public ConstantFunction(int value) {
        this.value = value;
    }

    @Override
    public final Object apply(Object input) {
        return value;
    }

}
