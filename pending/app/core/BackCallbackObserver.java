package app.core;

import android.window.OnBackInvokedDispatcher;

public final class BackCallbackObserver implements LifecycleObserver {
    public final androidx.activity.a callback;
    public final ActionContext owner;

    public BackCallbackObserver(androidx.activity.a callback, ActionContext owner) {
        this.callback = callback;
        this.owner = owner;
    }

}
