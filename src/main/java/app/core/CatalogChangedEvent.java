package app.core;

/**
 * A change detail: the film and series catalogue of a source changed, so lists built from it are
 * refreshed.
 */
public final class CatalogChangedEvent implements EventMarker {
    public static final CatalogChangedEvent INSTANCE = new CatalogChangedEvent();

    /** Every instance equals every other, so a constant hash keeps equals and hashCode consistent. */
    @Override
    public final boolean equals(Object other) {
        return this == other || other instanceof CatalogChangedEvent;
    }

    @Override
    public final int hashCode() {
        return CatalogChangedEvent.class.getName().hashCode();
    }

    @Override
    public final String toString() {
        return "CatalogChanged";
    }
}
