/*
 * Runs one of several storage actions for a StorageController, chosen by the $case number given at
 * construction. Cases 2 and 3 show a confirmation sheet whose confirm option is another supplier,
 * case 6 or 5. Those cases run a further supplier, case 7 or 8, through StorageController.runTask
 * with a StorageStateHandler. Cases 7 and 8 then run a StorageMigrationTask through runWithTimeout
 * with 10000L. The remaining cases start a query, check the registry, open the add menu or report
 * whether the activity is still alive.
 */
package app.core;

import bg.orbit.tv.R;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;

public final class StorageDialogSupplier implements ResultTask {
    public final int $case;
    public final StorageController this$0;

    public StorageDialogSupplier(StorageController storageViewController, int i) {
        this.$case = i;
        this.this$0 = storageViewController;
    }

    @Override
    public final Object call() {
        Unit unit = Unit.INSTANCE;
        StorageController storageViewController = this.this$0;
        switch (this.$case) {
            case 0:
                // The refreshing flag is cleared before the query is created.
                storageViewController.refreshing.set(false);
                return storageViewController.storage.createQuery();
            case 1:
                // Returns the store's registry corruption check as a boxed value.
                return storageViewController.storage.store.hasCorruptedRegistry();
            case 2:
                ActionContext activity = storageViewController.context;
                // The same resource supplies both the sheet title and the confirm label.
                String string = storageViewController.text(R.string.storage_start_again);
                String string2 = storageViewController.text(R.string.storage_start_again);
                // Confirming runs case 6; the cancel option carries a ValueSelector(19), and the
                // sheet is tagged storage:start-again.
                DeviceUtils.showSheet$default(
                        activity,
                        string,
                        CollectionsKt.listOf(
                                new Pair[] {
                                    new Pair(
                                            string2, new StorageDialogSupplier(storageViewController, 6)),
                                    new Pair(
                                            storageViewController.text(R.string.main_cancel_84b02d),
                                            new ValueSelector(19))
                                }),
                        storageViewController.text(R.string.storage_start_again_detail),
                        0,
                        null,
                        "storage:start-again",
                        null,
                        null,
                        null,
                        null,
                        1,
                        null,
                        7128);
                return unit;
            case 3:
                ActionContext activity2 = storageViewController.context;
                String string3 = storageViewController.text(R.string.storage_restore_earlier);
                String string4 = storageViewController.text(R.string.storage_restore_earlier);
                // Same layout as the case 2 sheet, with its own strings and tag; confirming runs
                // case 5.
                DeviceUtils.showSheet$default(
                        activity2,
                        string3,
                        CollectionsKt.listOf(
                                new Pair[] {
                                    new Pair(
                                            string4, new StorageDialogSupplier(storageViewController, 5)),
                                    new Pair(
                                            storageViewController.text(R.string.main_cancel_84b02d),
                                            new ValueSelector(19))
                                }),
                        storageViewController.text(R.string.storage_restore_earlier_detail),
                        0,
                        null,
                        "storage:restore-earlier",
                        null,
                        null,
                        null,
                        null,
                        1,
                        null,
                        7128);
                return unit;
            case 4:
                storageViewController.showAddMenu(null, new DispatchFunction(7));
                return unit;
            case 5:
                // Reached from the restore-earlier confirmation: runs case 8 with
                // StorageStateHandler case 7.
                StorageController.runTask(
                        storageViewController,
                        new StorageDialogSupplier(storageViewController, 8),
                        new StorageStateHandler(storageViewController, 7));
                return unit;
            case 6:
                // Reached from the start-again confirmation: runs case 7 with StorageStateHandler
                // case 6.
                StorageController.runTask(
                        storageViewController,
                        new StorageDialogSupplier(storageViewController, 7),
                        new StorageStateHandler(storageViewController, 6));
                return unit;
            case 7:
                RecordingStore recordingStore = storageViewController.storage;
                // Migration variant 0 runs through the store's edits via runWithTimeout with
                // 10000L, and its result is cast to Boolean.
                Boolean bool =
                        (Boolean) recordingStore.edits.runWithTimeout(10000L, new StorageMigrationTask(recordingStore, 0));
                return bool;
            case 8:
                RecordingStore recordingStore2 = storageViewController.storage;
                // Variant 1 of the same migration, reached from the restore-earlier path.
                Boolean bool2 =
                        (Boolean) recordingStore2.edits.runWithTimeout(10000L, new StorageMigrationTask(recordingStore2, 1));
                return bool2;
            default:
                // Any other case reports whether the activity has not been destroyed.
                return !storageViewController.context.isDestroyed();
        }
    }
}
