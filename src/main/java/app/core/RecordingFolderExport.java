package app.core;

import android.net.Uri;

import bg.orbit.tv.MainActivity;

import kotlin.Unit;

/**
 * Copies a recording into the folder the system picker returned for a "system folder once"
 * export (ActionRunner4 kind 23 waits for it), on a worker thread, the way the network folder
 * copy does: the recording is written into a new export folder there.
 */
public final class RecordingFolderExport implements ResultTask {
    public final MainActivity activity;
    public final ActionRunner4 runner;
    public final Uri folder;

    public RecordingFolderExport(MainActivity activity, ActionRunner4 runner, Uri folder) {
        this.activity = activity;
        this.runner = runner;
        this.folder = folder;
    }

    @Override
    public Object call() {
        try {
            TvTask task = (TvTask) this.runner.second;
            RecordingDestination destination = new RecordingDestination(MediaSourceType.DOCUMENT, this.folder.toString(), null, null, 12);
            // The screen shows only the final toast, so each copied file reports nothing.
            ProfileUtils.exportRecord(this.activity, task, destination, () -> Unit.INSTANCE);
            return Unit.INSTANCE;
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
