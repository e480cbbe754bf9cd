package app.core;

import android.window.OnBackInvokedDispatcher;

public final class BackCallbackObserver implements LifecycleObserver {
    public final androidx.activity.a callback;
    public final ActionContext owner;

    public BackCallbackObserver(androidx.activity.a callback, ActionContext owner) {
        this.callback = callback;
        this.owner = owner;
    }

    @Override
    public final void onStateChanged(Handle source, LifecycleEvent event) {
        // Only ON_CREATE attaches the dispatcher; every other lifecycle event is ignored.
        if (event == LifecycleEvent.ON_CREATE) {
            OnBackInvokedDispatcher backDispatcher = LocaleUtils.getBackDispatcher(this.owner);
            androidx.activity.a pressedDispatcher = this.callback;
            // The dispatcher is assigned before e is called with g, so that call already sees it.
            pressedDispatcher.e = backDispatcher;
            pressedDispatcher.e(pressedDispatcher.g);
        }
    }
}
