package app.core;

import android.os.Handler;
import android.os.Looper;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Where work started from the UI runs: handler posts to the main thread, executor runs one job
 * after the other off it (the help screen's log upload, for one) and posts its outcome back
 * through handler.
 */
public final class UiHandler {
    public static final Handler handler = new Handler(Looper.getMainLooper());
    public static final ExecutorService executor = Executors.newSingleThreadExecutor();

    private UiHandler() {
    }
}
