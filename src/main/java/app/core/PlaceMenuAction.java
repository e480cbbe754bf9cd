package app.core;

import kotlin.Unit;

/**
 * An entry of a storage place's menu: kind 1 renames a document folder, kind 2 edits a share or
 * export, kind 3 asks what removing the place would affect and goes on from the answer.
 */
public final class PlaceMenuAction implements ResultTask {
    public final StorageController controller;
    public final StoragePlace place;
    public final int kind;

    public PlaceMenuAction(StorageController controller, StoragePlace place, int kind) {
        this.controller = controller;
        this.place = place;
        this.kind = kind;
    }

    @Override
    public final Object call() {
        StorageController controller = this.controller;
        StoragePlace place = this.place;
        switch (this.kind) {
            case 1:
                controller.showRenameDialog(place);
                break;
            case 2:
                controller.showEditForm(place.getDestination().getKind(), place, null, new DispatchFunction(5), null);
                break;
            default:
                controller.runAsync(() -> controller.storage.getFolderStatus(place.getId()), new PlaceActionHandler(controller, place, 1),
                        new StorageStateHandler(controller, 3));
                break;
        }
        return Unit.INSTANCE;
    }
}
