package app.core;

import android.content.Context;

/**
 * The film and series catalogue of the sources.
 */
public final class CatalogueService {
    public final SourceRepository repository;
    public final ParentalGate parental;
    public final ChangeDispatcher changes;
    public final LockedCache edits;
    public final Context context;

    public CatalogueService(SourceRepository repository, ParentalGate parental, ChangeDispatcher changes, LockedCache edits, Context context) {
        this.repository = repository;
        this.parental = parental;
        this.changes = changes;
        this.edits = edits;
        this.context = context;
    }
}
