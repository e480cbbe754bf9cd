package app.core;

import bg.orbit.tv.R;

import kotlin.Unit;

/**
 * Hands the storage place a picked ref names to the caller's callback (the films screen adds a folder of it). A ref
 * that names no place any more (null) is reported as gone instead.
 */
public final class StorageCallback implements Converter {
    public final StorageController controller;
    public final Converter onPlace;
    public final int kind;

    public StorageCallback(StorageController controller, Converter onPlace, int kind) {
        this.controller = controller;
        this.onPlace = onPlace;
        this.kind = kind;
    }

    @Override
    public Object convert(Object input) {
        StoragePlace place = (StoragePlace) input;
        if (place == null) {
            controller.notifier.show(controller.text(R.string.storage_place_gone));
            return Unit.INSTANCE;
        }
        onPlace.convert(place);
        return Unit.INSTANCE;
    }
}
