/*
 * Pairs a ResultConverter dispatcher with a Looper. DEFAULT is built once from ResultConverter(18)
 * and the main looper when the class loads.
 */
package app.core;

import android.os.Looper;

public final class MainThreadHolder {
    public final ResultConverter dispatcher;
    public final Looper mainLooper;

    public MainThreadHolder(ResultConverter dispatcher, Looper mainLooper) {
        this.dispatcher = dispatcher;
        this.mainLooper = mainLooper;
    }

    public static final MainThreadHolder DEFAULT = new MainThreadHolder(
            new ResultConverter(18),
            Looper.getMainLooper()
    );
}
