package app.core;

/**
 * Stateless constant that supplies no value: an account that allows more than one stream at a time.
 */
public final class NonExclusiveOption implements NullableIntSupplier {
    public static final NonExclusiveOption NON_EXCLUSIVE = new NonExclusiveOption();

    @Override
    public final Integer get() {
        return null;
    }

    @Override
    public final String toString() {
        return "NonExclusive";
    }
}
