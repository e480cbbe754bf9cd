package app.core;

/**
 * The receiver of a callable reference that is bound to no object.
 */
public final class Nd {
    public static final Nd A = new Nd();

    private Nd() {
    }
}
