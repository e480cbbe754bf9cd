/*
 * One task class with three behaviours picked by kind, each acting on a folder for a
 * MovieFoldersController. Kind 0 hands a kind 1 task for the same folder to the controller's
 * runOnWorker; kind 1 schedules a FolderRefreshTask through the recording store's edits; any other
 * kind runs a dispatch task on the scan executor. call always returns Unit.
 */
package app.core;

import java.util.concurrent.Executor;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public final class RunnableTask implements ResultTask {
    public final int kind;
    public final MovieFoldersController owner;
    public final FilmFolder request;

    public RunnableTask(MovieFoldersController movieFoldersController, FilmFolder filmFolder, int kind) {
        this.kind = kind;
        this.owner = movieFoldersController;
        this.request = filmFolder;
    }

    public final Object call() {
        switch (this.kind) {
            case 0:
                MovieFoldersController movieFoldersController = this.owner;
                FilmFolder filmFolder = this.request;
                MovieFoldersController.runOnWorker(movieFoldersController, new RunnableTask(movieFoldersController, filmFolder, 1), new StorageSettingsHandler(movieFoldersController, 0));
                break;
            case 1:
                MovieFoldersController movieFoldersController2 = this.owner;
                FilmFolder filmFolder2 = this.request;
                MultiWrapper2 multiWrapper2 = movieFoldersController2.prefs;
                String str = filmFolder2.folderId;
                multiWrapper2.getClass();
                // A null folder id throws NullPointerException before anything is scheduled.
                Intrinsics.checkNotNullParameter(str, "id");
                // The prefs wrapper's delegate must be a RecordingStore, or this cast throws
                // ClassCastException.
                RecordingStore recordingStore = (RecordingStore) multiWrapper2.delegate;
                recordingStore.getClass();
                recordingStore.edits.schedule(10000L, new FolderRefreshTask(recordingStore, str, 1));
                break;
            default:
                MovieFoldersController movieFoldersController3 = this.owner;
                String str2 = this.request.folderId;
                DispatchTask task = new DispatchTask(2, movieFoldersController3, str2);
                StorageSettingsHandler handler = new StorageSettingsHandler(movieFoldersController3, 3);
                Executor executor = movieFoldersController3.scanWorker;
                Intrinsics.checkNotNullExpressionValue(executor, "scanner");
                // Once the controller is stopped nothing is submitted, but the task still returns
                // Unit.
                if (!movieFoldersController3.stopped) {
                    executor.execute(new TaskRunner(28, task, movieFoldersController3, handler));
                }
                return Unit.INSTANCE;
        }
        return Unit.INSTANCE;
    }
}
