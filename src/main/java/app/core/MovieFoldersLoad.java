/*
 * Runs the folder load and hands the outcome to a MovieScanTask posted through runOnUiThread. The
 * outcome is either the loaded value or a Kotlin failure wrapping the thrown error. The
 * constructor shown sets mode to 1, so run takes the default branch. The fields are stored as
 * Object or Serializable and cast back to their real types there.
 */
package app.core;

import android.util.Pair;

import java.io.IOException;
import java.io.Serializable;
import java.util.concurrent.atomic.AtomicBoolean;
import kotlin.ResultKt;

/**
 * Runnable with two modes set by the constructor. Mode 0 (Media3 analytics' load error) is kept in
 * LoadErrorEventTask. Mode 1 loads movie folders and posts the outcome through runOnUiThread.
 */
public final class MovieFoldersLoad implements Runnable {
    public final int mode;
    public final Object owner;
    public final boolean flag;
    public final Object pair;
    public final Object result;
    public final Object fileCollection;
    public final Serializable abortFlag;

    /**
     * z becomes the flag field. The controller, both wrappers, the Flag and the abort flag are
     * passed on to MovieScanTask unchanged.
     */
    public MovieFoldersLoad(AtomicBoolean abortFlag, Flag flag, MovieFoldersController context, Wrapper setResult, Wrapper setProgress, boolean z) {
        this.mode = 1;
        this.owner = context;
        this.flag = z;
        this.pair = setResult;
        this.result = setProgress;
        this.fileCollection = flag;
        this.abortFlag = abortFlag;
    }

    @Override
    public final void run() {
        Serializable outcome;
        switch (this.mode) {
            default:
                MovieFoldersController movieFoldersController = (MovieFoldersController) this.owner;
                Wrapper setResult = (Wrapper) this.pair;
                Wrapper setProgress = (Wrapper) this.result;
                Flag flag = (Flag) this.fileCollection;
                AtomicBoolean atomicBoolean = (AtomicBoolean) this.abortFlag;
                try {
                    outcome = movieFoldersController.folderAccess.load();
                } catch (Throwable th) {
                    outcome = (Serializable) ResultKt.createFailure(th);
                }
                // The scan task is built on the current thread but runs on the UI thread of the
                // controller's Activity.
                movieFoldersController.context.runOnUiThread(new MovieScanTask(outcome, this.flag, movieFoldersController, setResult, setProgress, flag, atomicBoolean));
                return;
        }
    }
}
