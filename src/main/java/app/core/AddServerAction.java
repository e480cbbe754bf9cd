package app.core;

import kotlin.Unit;

/**
 * An entry of the add-place menu: kind 0 opens the SMB share form, kind 1 the NFS export form,
 * for a new place serving the given use.
 */
public final class AddServerAction implements ResultTask {
    public final StorageController controller;
    public final StorageTarget use;
    public final Converter onReady;
    public final int kind;

    public AddServerAction(StorageController controller, StorageTarget use, Converter onReady, int kind) {
        this.controller = controller;
        this.use = use;
        this.onReady = onReady;
        this.kind = kind;
    }

    @Override
    public final Object call() {
        this.controller.showEditForm(this.kind == 0 ? MediaSourceType.SMB : MediaSourceType.NFS, null, this.use, this.onReady, null);
        return Unit.INSTANCE;
    }
}
