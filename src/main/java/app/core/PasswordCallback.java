package app.core;

import bg.orbit.tv.R;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

/**
 * The backup password forms. Kind 2 (create): the password and its repetition must match and
 * have 8 to 128 characters; the encrypted backup is then written into the folder (or, without a
 * folder, into the folder the system folder picker gives). Kind 0 (restore): the backup in the folder is
 * opened with the password and its known categories are restored. Returns the message that keeps
 * the form open, or null to close it.
 */
public final class PasswordCallback implements Converter {
    public final BackupManager manager;
    public final RecordingDestination destination;
    public final List items;
    public final int kind;

    public PasswordCallback(BackupManager manager, RecordingDestination destination, List items, int kind) {
        this.manager = manager;
        this.destination = destination;
        this.items = items;
        this.kind = kind;
    }

    @Override
    public final Object convert(Object input) {
        List<String> values = (List<String>) input;
        Intrinsics.checkNotNullParameter(values, "values");
        final BackupManager manager = this.manager;
        int length = values.get(0).length();
        boolean lengthOk = BackupService.PASSWORD_LENGTH_RANGE.getFirst() <= length && length <= BackupService.PASSWORD_LENGTH_RANGE.getLast();
        if (this.kind == 0) {
            if (!lengthOk) {
                return manager.getText(R.string.main_invalid_password_damaged_file_or_unsupported_version_359c75);
            }
            restore(values.get(0).toCharArray());
            return null;
        }
        if (!lengthOk) {
            return manager.getText(R.string.main_password_at_least_8_characters_64fefe);
        }
        if (!Intrinsics.areEqual(values.get(0), values.get(1))) {
            return manager.getText(R.string.main_passwords_do_not_match_6b8d6c);
        }
        final char[] key = values.get(0).toCharArray();
        if (this.destination == null) {
            // The system folder picker's answer (ActivityResultHandler 8) takes the key from keyBuffer.
            manager.progress.convert(key);
            return null;
        }
        ActionTask7 task = new ActionTask7(manager, this.destination, this.items, key, 2);
        // A backup's result is its folder's name with the counts (DispatchFunction3 10 takes the counts).
        start(manager, task, new DispatchFunction3(10), false);
        return null;
    }

    /** Opens the backup with the password; a wrong password or damaged backup shows the error. */
    private void restore(char[] password) {
        final BackupManager manager = this.manager;
        final RecordingDestination destination = this.destination;
        final List items = this.items;
        if (manager.closed) {
            Arrays.fill(password, '\0');
            return;
        }
        int generation = ++manager.generation;
        PlaybackEnded opened;
        try {
            opened = manager.backupStore.exportEncrypted(destination, items, password);
        } catch (Throwable th) {
            BackupManager.showErrorDialog(manager, R.string.main_invalid_password_damaged_file_or_unsupported_version_359c75);
            return;
        } finally {
            // exportEncrypted works on its own copy.
            Arrays.fill(password, '\0');
        }
        Converter onOpened = value -> {
            ClosableBundle bundle = (ClosableBundle) value;
            ClosableBundle previous = manager.connection;
            if (previous != null && previous != bundle) {
                previous.close();
            }
            manager.connection = bundle;
            LinkedHashSet selected = new LinkedHashSet(bundle.items);
            start(manager, new CallbackRouter(manager, selected, bundle, destination, items, 1), new DispatchFunction3(11), true);
            return Unit.INSTANCE;
        };
        opened.onComplete(new DispatchTask3(manager, generation, onOpened, R.string.main_invalid_password_damaged_file_or_unsupported_version_359c75));
    }

    /** Starts a backup operation (a restore with restoring set) on the main thread unless one is already running. */
    private static void start(BackupManager manager, Converter operation, Converter counts, boolean restoring) {
        if (!manager.running) {
            manager.running = true;
            manager.handler.post(new StreamTask(manager, new ValueSupplier2(1), restoring, operation, counts));
        }
    }
}
