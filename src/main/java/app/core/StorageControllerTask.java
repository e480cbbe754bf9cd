package app.core;

import bg.orbit.tv.R;

import kotlin.Unit;

/**
 * Hands the destination of the storage place a picked ref resolves to on to the caller's
 * callback (the backup save and restore pickers). A ref that resolves to no place any more (null)
 * is reported as gone instead.
 */
public final class StorageControllerTask implements Converter {
    public final StorageController controller;
    public final Converter onDestination;
    public final int kind;

    public StorageControllerTask(StorageController controller, Converter onDestination, int kind) {
        this.controller = controller;
        this.onDestination = onDestination;
        this.kind = kind;
    }

    @Override
    public final Object convert(Object input) {
        ResolvedPlace place = (ResolvedPlace) input;
        if (place == null) {
            this.controller.notifier.show(this.controller.text(R.string.storage_place_gone));
            return Unit.INSTANCE;
        }
        this.onDestination.convert(place.destination);
        return Unit.INSTANCE;
    }
}
