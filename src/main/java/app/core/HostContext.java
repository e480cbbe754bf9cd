package app.core;

import android.content.Context;

import java.util.concurrent.CancellationException;

/**
 * The context a media download's mux runs in: the app context, the download's cancel signal and the
 * action that stops its open sources. Every step of the mux, and every write of its output, checks it.
 */
public final class HostContext {
    public final Context context;
    /** Answers true once the download is cancelled. */
    public final ResultTask cancelSignal;
    /** Stops the download's open sources, so that reads blocked on the network end. */
    public final ResultTask cancelSources;

    public HostContext(Context context, ResultTask cancelSignal, ResultTask cancelSources) {
        this.context = context;
        this.cancelSignal = cancelSignal;
        this.cancelSources = cancelSources;
    }

    /** Throws CancellationException once the download is cancelled, after stopping its open sources. */
    public static void ensureActive(HostContext host) {
        if (((Boolean) host.cancelSignal.call()).booleanValue()) {
            host.cancelSources.call();
            throw new CancellationException();
        }
    }

    /** The check made before each write of the output: the same as {@link #ensureActive}. */
    public static void checkOpen(HostContext host) {
        ensureActive(host);
    }
}
