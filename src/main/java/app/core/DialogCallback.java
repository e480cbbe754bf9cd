package app.core;

import androidx.activity.OnBackPressedCallback;

import bg.orbit.tv.MainActivity;

import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Unit;

/**
 * Dialog and sheet steps, by kind: 5 is the recording editor's back press (it closes the editor
 * the way its close button does), 9 reloads a film folder listing, 11 reads a page of a folder in
 * a storage place, 12 runs the premium check again, 14 checks and saves a storage place.
 */
public final class DialogCallback extends OnBackPressedCallback implements ResultTask, Runnable {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final Object fifth;

    public DialogCallback(int kind, Object first) {
        this(first, null, null, null, null, kind);
    }

    public DialogCallback(Object first, Object second, Object third, Object fourth, Object fifth, int kind) {
        super(true);
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
    }

    @Override
    public final void handleOnBackPressed() {
        call();
    }

    @Override
    public final void run() {
        call();
    }

    @Override
    public final Object call() {
        switch (this.kind) {
            case 5:
                ((RecordingDialog) this.first).handleClose();
                return Unit.INSTANCE;
            case 9:
                MovieFoldersController.scheduleUpdate((AtomicBoolean) this.second, (Flag) this.third, (MovieFoldersController) this.first,
                        (Wrapper) this.fourth, (Wrapper) this.fifth, true);
                return Unit.INSTANCE;
            case 11: {
                // One page of a folder in a storage place, from the cursor the step carries (null
                // for the first page); the picker's filter chooses the files listed.
                PlaylistFilePicker manager = (PlaylistFilePicker) this.third;
                return new BackupFolders(manager.helper).readPage((RecordingDestination) this.fourth, (java.util.List) this.fifth,
                        (String) this.first, (Converter) manager.fileFilter);
            }
            case 12:
                ProviderUtils.startPremiumCheck((MainActivity) this.first, (AuthManager) this.second, (EntitlementManager) this.third,
                        (PurchaseRestorer) this.fourth, (PremiumFeature) this.fifth);
                return Unit.INSTANCE;
            default: {
                // A place is checked as it is saved (writing uses read back a probe file): a new
                // one is added for its use, a known one takes the name and destination.
                StoragePlace place = (StoragePlace) this.first;
                StorageController controller = (StorageController) this.second;
                String name = (String) this.third;
                RecordingDestination destination = (RecordingDestination) this.fourth;
                StorageTarget use = (StorageTarget) this.fifth;
                PlaybackEnded saved = place == null
                        ? controller.storage.startRecording(name, destination, use == null || use.getWrites(), use != null ? use.getRole() : null)
                        : controller.storage.scheduleRecording(place.getId(), name, destination);
                return Tasks.await(saved, new ValueSupplier2(1));
            }
        }
    }
}
