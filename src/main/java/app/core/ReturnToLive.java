package app.core;

/** Back from the local buffer to the live edge. A stateless singleton. */
public final class ReturnToLive implements TimeshiftEvent {
    public static final ReturnToLive INSTANCE = new ReturnToLive();

    @Override
    public boolean equals(Object other) {
        return other instanceof ReturnToLive;
    }

    @Override
    public int hashCode() {
        return "ReturnToLive".hashCode();
    }

    @Override
    public String toString() {
        return "ReturnToLive";
    }
}
