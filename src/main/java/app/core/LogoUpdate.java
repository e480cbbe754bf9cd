package app.core;

import java.util.List;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

/**
 * The exclusive edit behind the web API's storage/logo: points the LOGOS role at a folder of a
 * storage place, or clears it. A destination is kept as a place named by the label (the place
 * already kept for that destination is reused), and the role then refers to that place's ref with
 * the given folder path; a null destination stores the role without a place.
 */
final class LogoUpdate implements Converter {
    final RecordingDestination location;
    final RecordingStore store;
    final List path;
    final String label;

    LogoUpdate(RecordingDestination location, RecordingStore store, List path, String label) {
        this.location = location;
        this.store = store;
        this.path = path;
        this.label = label;
    }

    @Override
    public Object convert(Object progress) {
        Intrinsics.checkNotNullParameter((ProgressReporter) progress, "it");
        RecordingDestination destination = this.location;
        String ref = destination == null ? null : this.store.store.createRecordingDirectory(this.label, destination, false);
        this.store.refreshRole(MediaCategory.LOGOS, ref, this.path, new StorageDispatcher(4));
        return Unit.INSTANCE;
    }
}
