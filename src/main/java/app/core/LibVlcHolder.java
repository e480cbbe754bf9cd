package app.core;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.videolan.libvlc.LibVLC;

/**
 * The one LibVLC instance that every VlcPlayback shares, and the thread that releases replaced
 * VLC players off the main thread.
 */
public final class LibVlcHolder {
    public static final Object LOCK = new Object();
    public static volatile LibVLC libVLC;
    public static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "vlc-release");
        thread.setDaemon(true);
        return thread;
    });

    private LibVlcHolder() {
    }
}
