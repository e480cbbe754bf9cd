package app.core;

import kotlin.Unit;

/**
 * What follows a place that was checked and saved (kind 1): the storage screen reads its overview
 * again, then the caller gets the saved place.
 */
public final class VerifyResultHandler implements Converter {
    public final StorageController controller;
    public final Converter onSaved;
    public final int kind;

    public VerifyResultHandler(StorageController controller, Converter onSaved, int kind) {
        this.controller = controller;
        this.onSaved = onSaved;
        this.kind = kind;
    }

    @Override
    public final Object convert(Object value) {
        StoragePlace place = (StoragePlace) value;
        this.controller.refresh();
        this.onSaved.convert(place);
        return Unit.INSTANCE;
    }
}
