package app.core;

/**
 * After a role was pointed at the place picked for it (addForRole): the storage form is read
 * again so it shows the new choice. placeAdded tells whether the place was added just now.
 */
public final class CacheModeCallback implements Converter {
    public final StorageController controller;
    public final MediaCategory role;
    public final boolean placeAdded;

    public CacheModeCallback(StorageController controller, MediaCategory role, boolean placeAdded) {
        this.controller = controller;
        this.role = role;
        this.placeAdded = placeAdded;
    }

    @Override
    public final Object convert(Object input) {
        this.controller.refresh();
        return kotlin.Unit.INSTANCE;
    }
}
