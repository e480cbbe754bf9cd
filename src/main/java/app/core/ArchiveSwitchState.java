package app.core;

/** The channel switches to the provider's archive. A stateless singleton. */
public final class ArchiveSwitchState implements TimeshiftEvent {
    public static final ArchiveSwitchState INSTANCE = new ArchiveSwitchState();

    @Override
    public boolean equals(Object other) {
        return other instanceof ArchiveSwitchState;
    }

    @Override
    public int hashCode() {
        return "ArchiveSwitchState".hashCode();
    }

    @Override
    public String toString() {
        return "ArchiveSwitchState";
    }
}
