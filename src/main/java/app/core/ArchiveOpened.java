/*
 * Stateless singleton TimeshiftEvent with no data; any ArchiveOpened counts as equal to any other,
 * and its hash code and text are fixed constants.
 */
package app.core;

public final class ArchiveOpened implements TimeshiftEvent {
    public static final ArchiveOpened INSTANCE = new ArchiveOpened();

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        return other instanceof ArchiveOpened;
    }

    @Override
    public final int hashCode() {
        return -669735475;
    }

    @Override
    public final String toString() {
        return "ArchiveOpened";
    }
}
