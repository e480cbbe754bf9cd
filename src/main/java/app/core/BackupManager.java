/*
 * Runs user-facing backup save and restore flows on top of a BackupService. It opens the
 * destination dialog, asks for a password, starts an export and shows the outcome through a status
 * reporter or an error sheet. runBackup and close share pendingTag, generation and closed. close
 * cancels the pending request, closes the connection and hands any held tag to the store's list
 * executor. After close, runBackup no longer starts exports.
 */
package app.core;

import android.os.Handler;
import android.os.Looper;

import bg.orbit.tv.MainActivity;
import bg.orbit.tv.R;

import java.io.Closeable;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Pair;
import kotlin.ResultKt;
import kotlin.collections.CollectionsKt;

public final class BackupManager implements Closeable {
    public final ActionContext context;
    public final BackupService backupStore;
    public final PermissionRequestHandler dialogs;
    public final MainActivityCallback progress;
    public final Router passwordSupplier;
    public final Router restoreEnabled;
    public final MainActivityCallback statusReporter;
    public final Handler handler;
    public ResultTask lastError;
    public final AtomicBoolean isClosing;
    /**
     * When true, requestBackup does nothing.
     */
    public boolean running;
    /**
     * Set by close. runBackup checks it before starting an export.
     */
    public boolean closed;
    /**
     * Incremented by each export runBackup starts and by close. The value runBackup takes goes to
     * the completion callback, so it can later be compared with the current one.
     */
    public int generation;
    public PlaybackEnded pendingRequest;
    public BackupOperationPanel lifecycleObserver;
    public ClosableBundle connection;
    /**
     * Tag still held for a destination. runBackup and close pass it to the store's list executor
     * when they drop it.
     */
    public String pendingTag;

    public BackupManager(ActionContext context, BackupService backup, PermissionRequestHandler dialogs, MainActivityCallback progress, Router passwordSupplier, Router restoreEnabled, MainActivityCallback statusReporter) {
        Intrinsics.checkNotNullParameter(backup, "backup");
        this.context = context;
        this.backupStore = backup;
        this.dialogs = dialogs;
        this.progress = progress;
        this.passwordSupplier = passwordSupplier;
        this.restoreEnabled = restoreEnabled;
        this.statusReporter = statusReporter;
        this.handler = new Handler(Looper.getMainLooper());
        this.lastError = new ValueSupplier2(1);
        this.isClosing = new AtomicBoolean(false);
    }

    public final String getText(int resId, Object... args) {
        // Formats the string resource with the given arguments, using a copy of the argument
        // array.
        Object[] copy = Arrays.copyOf(args, args.length);
        String text = this.context.getString(resId, copy);
        Intrinsics.checkNotNullExpressionValue(text, "getString(...)");
        return text;
    }

    public final void requestBackup(boolean save) {
        if (this.running) {
            return;
        }
        Integer title = StringResourceIds.backup_destination_title;
        // save selects the backup-save target, otherwise the restore target.
        StorageTarget target = save ? StorageTarget.BACKUP_SAVE : StorageTarget.BACKUP_RESTORE;
        // The extra dialog action is built only when restoreEnabled returns true. Otherwise null
        // is passed and the dialog gets no such action.
        RequestAction action = ((Boolean) this.restoreEnabled.call()).booleanValue() ? new RequestAction(0, this, save) : null;
        RequestCallback callback = new RequestCallback(this, save, 1);
        this.dialogs.apply(title, target, action, callback);
    }

    public final BackupOperationPanel getLifecycleObserver() {
        // The panel is created once and cached, so it is pushed onto the activity's layer host
        // only on first use. The context must be a MainActivity with layers, or the cast or the
        // null check throws.
        BackupOperationPanel panel = this.lifecycleObserver;
        if (panel == null) {
            PendingOperationReset showAction = new PendingOperationReset(this, 0);
            PendingOperationReset hideAction = new PendingOperationReset(this, 1);
            ActionContext ctx = this.context;
            panel = new BackupOperationPanel(ctx, showAction, hideAction);
            this.lifecycleObserver = panel;
            LayerHost layers = ((MainActivity) ctx).findLayers();
            Intrinsics.checkNotNull(layers);
            layers.pushLayer(panel);
        }
        return panel;
    }

    public final void promptCreatePassword(RecordingDestination destination, List items) {
        String title = getText(R.string.main_backup_password_8124fa);
        // Asks for the password twice. The restore prompt below asks once and builds its callback
        // with 0 instead of 2.
        List fields = CollectionsKt.listOf(new FormField[]{new FormField(122, getText(R.string.main_password_at_least_8_characters_64fefe), null, null, false), new FormField(122, getText(R.string.main_repeat_password_bebf78), null, null, false)});
        String confirmText = getText(R.string.main_create_1657cb);
        PasswordCallback callback = new PasswordCallback(this, destination, items, 2);
        ResultUtils.showInputDialog(this.context, title, fields, confirmText, false, callback, 16);
    }

    public final void promptRestorePassword(RecordingDestination destination, List items) {
        String title = getText(R.string.main_backup_password_d423b4);
        List fields = CollectionsKt.listOf(new FormField(122, getText(R.string.main_backup_password_d423b4), null, null, false));
        String confirmText = getText(R.string.storage_continue);
        PasswordCallback callback = new PasswordCallback(this, destination, items, 0);
        ResultUtils.showInputDialog(this.context, title, fields, confirmText, false, callback, 16);
    }

    public final void runBackup(final RecordingDestination destination, final List entries, final boolean preserveRoot, final String destinationTag) {
        Object t;
        // The previous tag is taken and cleared first. If it differs from the new tag and is not
        // null, it is handed to the store's list executor. A repeated tag is left alone.
        String previousTag = this.pendingTag;
        this.pendingTag = null;
        if (!Intrinsics.areEqual(previousTag, destinationTag)) {
            if (previousTag != null) {
                this.backupStore.listExecutor.execute(new DispatchRunnable4(11, this.backupStore, previousTag));
            } else {
                this.backupStore.getClass();
            }
        }
        // The follow-up task is built even when the manager is already closed, but it is used only
        // if an export starts.
        BackupFolderPage task = new BackupFolderPage(this, preserveRoot, entries, destination);
        final int resultMessageRes = StringResourceIds.backup_network_error;
        if (!this.closed) {
            // Each export gets a new generation number, which is captured for its completion
            // callback.
            int gen = ++this.generation;
            String busyText = getText(StringResourceIds.backup_busy);
            this.statusReporter.showStatus(busyText);
            // A thrown exception is turned into a failure result, so thrown and returned failures
            // both end in the error dialog with the network error message.
            try {
                t = this.backupStore.exportNamed(destinationTag, entries, destination);
            } catch (Throwable th) {
                t = ResultKt.createFailure(th);
            }
            Object exceptionOf = Outcome4.exceptionOf(t);
            // On success, the returned request gets a callback that carries gen, the follow-up
            // task and the message resource.
            if (exceptionOf == null) {
                ((PlaybackEnded) t).onComplete(new DispatchTask3(this, gen, task, resultMessageRes));
            } else {
                showErrorDialog(this, resultMessageRes);
            }
        }
    }

    public static final void showErrorDialog(BackupManager manager, int messageRes) {
        ActionContext cl = manager.context;
        String close = manager.getText(R.string.common_close);
        ValueSupplier2 action = new ValueSupplier2(1);
        // Shows a sheet with the given message and a single Close action.
        DeviceUtils.showSheetForResource(cl, R.string.main_backup_5c5486, CollectionsKt.listOf(new Pair(close, action)), manager.getText(messageRes), null, null, null, 504);
    }

    @Override
    public final void close() {
        // closed is set first so any later runBackup skips the export. generation moves past every
        // value already handed to a callback.
        this.closed = true;
        this.generation++;
        PlaybackEnded pending = this.pendingRequest;
        if (pending != null) {
            // Cancels the pending request and closes the connection. Both references are then
            // cleared, so a second close does nothing more with them.
            pending.cancel();
        }
        this.pendingRequest = null;
        ClosableBundle conn = this.connection;
        if (conn != null) {
            conn.close();
        }
        this.connection = null;
        String tag = this.pendingTag;
        BackupService store = this.backupStore;
        // A held tag is released the same way runBackup releases a replaced one.
        if (tag != null) {
            store.listExecutor.execute(new DispatchRunnable4(11, store, tag));
        } else {
            store.getClass();
        }
        this.pendingTag = null;
    }
}
