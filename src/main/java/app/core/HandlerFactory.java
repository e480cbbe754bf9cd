/*
 * Wraps Handler.createAsync, whose handlers post asynchronous messages on the given looper.
 */
package app.core;

import android.os.Handler;
import android.os.Looper;

public abstract class HandlerFactory {
    public static Handler createHandler(Looper looper) {
        return Handler.createAsync(looper);
    }
}
