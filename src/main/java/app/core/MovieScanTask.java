package app.core;

import java.io.Serializable;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Hands a film library load to the UI thread's dialog update: the loaded folders with their
 * unavailable count, or the failure.
 */
public final class MovieScanTask implements Runnable {
    public final Serializable outcome;
    public final boolean forced;
    public final MovieFoldersController controller;
    public final Wrapper pathRef;
    public final Wrapper dialogRef;
    public final Flag flag;
    public final AtomicBoolean cancelled;

    public MovieScanTask(Serializable outcome, boolean forced, MovieFoldersController controller, Wrapper pathRef, Wrapper dialogRef, Flag flag, AtomicBoolean cancelled) {
        this.outcome = outcome;
        this.forced = forced;
        this.controller = controller;
        this.pathRef = pathRef;
        this.dialogRef = dialogRef;
        this.flag = flag;
        this.cancelled = cancelled;
    }

    @Override
    public final void run() {
        MovieFoldersController.applyScanResult(outcome, cancelled, flag, controller, pathRef, dialogRef);
    }
}
