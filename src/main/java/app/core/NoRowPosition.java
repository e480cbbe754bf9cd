package app.core;

/**
 * The row move that lands outside the rows: no row gets focus and default focus search runs.
 */
public final class NoRowPosition {
    public static final NoRowPosition INSTANCE = new NoRowPosition();

    private NoRowPosition() {
    }

    @Override
    public String toString() {
        return "None";
    }
}
