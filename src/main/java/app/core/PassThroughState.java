package app.core;

/** The stream address is known: a pending seek into the local buffer is applied, otherwise the stream plays as it comes. A stateless singleton. */
public final class PassThroughState implements TimeshiftEvent {
    public static final PassThroughState INSTANCE = new PassThroughState();

    @Override
    public boolean equals(Object other) {
        return other instanceof PassThroughState;
    }

    @Override
    public int hashCode() {
        return "PassThroughState".hashCode();
    }

    @Override
    public String toString() {
        return "PassThroughState";
    }
}
