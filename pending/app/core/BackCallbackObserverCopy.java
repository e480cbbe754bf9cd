package app.core;

import android.window.OnBackInvokedDispatcher;

/**
 * androidx ComponentActivity's back dispatcher setup that stood in BackCallbackObserver, moved out unchanged; a copy of the library's code that stays out of the build with the other library copies.
 */
public final class BackCallbackObserverCopy {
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
