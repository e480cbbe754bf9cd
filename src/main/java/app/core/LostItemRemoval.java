/*
 * A task whose mode picks one of three steps: mode 0 shows a sheet for the item, mode 1 runs a
 * mode-2 task through the controller, and mode 2 schedules a FolderRefreshTask for the item's id
 * on the store's edits. Every mode returns Unit.
 */
package app.core;

import bg.orbit.tv.R;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Pair;
import kotlin.collections.CollectionsKt;

public final class LostItemRemoval implements ResultTask {

    public final int mode;
    public final StorageController owner;
    public final ActionItem item;

    public LostItemRemoval(StorageController storageController, ActionItem currentProgram, int i) {
        this.mode = i;
        this.owner = storageController;
        this.item = currentProgram;
    }

    @Override
    public final Object call() {
        int i = this.mode;
        StorageController owner = this.owner;
        final ActionItem currentProgram = this.item;
        Unit unit = Unit.INSTANCE;
        switch (i) {
            case 0:
                // The sheet's only action is a new LostItemRemoval in mode 1, so removal starts only
                // from that choice.
                DeviceUtils.showSheet(owner.context, currentProgram.title, CollectionsKt.listOf(new Pair(owner.text(R.string.movies_remove_from_library), new LostItemRemoval(owner, currentProgram, 1))), owner.text(R.string.movies_remove_help, currentProgram.title), 0, null, "storage:lost", null, null, null, null, null, null, 8152);
                return unit;
            case 1:
                // Runs the mode-2 step through StorageController.runTask, paired with a
                // StorageStateHandler built with 8, instead of calling it directly.
                StorageController.runTask(owner, new LostItemRemoval(owner, currentProgram, 2), new StorageStateHandler(owner, 8));
                return unit;
            default:
                RecordingStore recordingStore = owner.storage;
                String id = currentProgram.id;
                // The id is checked before scheduling, so a null id fails here and not inside the
                // delayed task, which is scheduled with 10000.
                Intrinsics.checkNotNullParameter(id, "id");
                recordingStore.edits.postDelayed(10000L, new FolderRefreshTask(recordingStore, id, 1));
                return unit;
        }
    }
}
