/*
 * Shared stateless factory that wraps a new Handler on the given looper, with an optional
 * callback, in a MessageHandlerWrapper.
 */
package app.core;

import android.os.Handler;
import android.os.Looper;

public final class HandlerFactory2 {
    public static final HandlerFactory2 INSTANCE = new HandlerFactory2();

    public final MessageHandlerWrapper createHandler(final Looper looper, final Handler.Callback handlerCallback) {
        return new MessageHandlerWrapper(new Handler(looper, handlerCallback));
    }
}
