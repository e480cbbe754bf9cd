package app.core;

import kotlin.collections.EmptyList;

/**
 * The storage web API's "storage/recording" step, run under the recording store's edits lock once the
 * destination passed its write check: the destination is kept as a storage place (an existing place for
 * the same destination is reused) and becomes the place recordings go to. Returns the place ref.
 */
public final class RecordingPlaceUpdate implements ResultTask {
    public final RecordingStore store;
    public final RecordingDestination destination;

    public RecordingPlaceUpdate(RecordingStore store, RecordingDestination destination) {
        this.store = store;
        this.destination = destination;
    }

    @Override
    public final Object call() {
        String ref = this.store.store(this.destination);
        // Recordings keep no path inside their place, as configureRole gives every role but logos.
        this.store.store.copy().submit(new ActionRouter(21, MediaCategory.RECORDINGS, new PlaceRef(ref, EmptyList.INSTANCE)));
        return ref;
    }
}
