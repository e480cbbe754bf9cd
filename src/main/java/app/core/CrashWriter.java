package app.core;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;

/**
 * The app's uncaught-exception handler: it keeps the crash's stack trace in files/crash.txt, which
 * the next start turns into a crash report (AppUtils.archiveCrashFile), then lets the handler that
 * was there before end the process.
 */
public final class CrashWriter implements Thread.UncaughtExceptionHandler {
    public final File file;
    public final Thread.UncaughtExceptionHandler previous;

    public CrashWriter(Context context, Thread.UncaughtExceptionHandler previous) {
        this.file = new File(context.getApplicationContext().getFilesDir(), "crash.txt");
        this.previous = previous;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable error) {
        try (PrintStream out = new PrintStream(new FileOutputStream(this.file), false, "UTF-8")) {
            out.println("thread: " + thread.getName());
            error.printStackTrace(out);
        } catch (Throwable ignored) {
            // Nothing more can be kept of a crash that cannot be written.
        }
        if (this.previous != null) {
            this.previous.uncaughtException(thread, error);
        }
    }
}
