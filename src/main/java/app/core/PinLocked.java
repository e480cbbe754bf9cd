package app.core;

/** The viewer's command waits for the parental PIN. */
public final class PinLocked implements BlockedType {
    public static final PinLocked INSTANCE = new PinLocked();

    private PinLocked() {
    }

    @Override
    public String toString() {
        return "ViewerLocked";
    }
}
