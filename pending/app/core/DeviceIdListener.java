/*
 * Registers a DeviceListener for device ID changes as soon as it is built, with callbacks posted
 * through a handler on config.looper; unregister removes it again unless the context has already
 * been collected.
 */
package app.core;

import android.content.Context;

import java.lang.ref.WeakReference;

/**
 * Listens for device ID changes of a context.
 */
public final class DeviceIdListener {

    /**
     * Weak reference, so the registration does not keep the context alive.
     */
    public final WeakReference<Context> contextRef;
    public final AppConfig config;
    public final DeviceListener listener;

    public DeviceIdListener(final AppConfig config, final Context context) {
        this.config = config;
        contextRef = new WeakReference<>(context);
        listener = new DeviceListener(this);
        final MessageHandlerWrapper handler = config.handlerFactory.createHandler(config.looper, null);
        context.registerDeviceIdChangeListener(new PostingExecutor(2, handler),
          listener);
    }

    public static void unregister(final DeviceIdListener thisDeviceIdListener) {
        final Context context = thisDeviceIdListener.contextRef.get();
        if (context == null)
            return;

        context.unregisterDeviceIdChangeListener(thisDeviceIdListener.listener);
    }
}
