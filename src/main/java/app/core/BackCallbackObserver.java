/*
 * A lifecycle observer that only holds the OnBackPressedDispatcher and ActionContext given to its
 * constructor, and declares no callback methods.
 */
package app.core;

import android.window.OnBackInvokedDispatcher;
import androidx.activity.OnBackPressedDispatcher;
import androidx.lifecycle.LifecycleObserver;

public final class BackCallbackObserver implements LifecycleObserver {
    public final OnBackPressedDispatcher callback;
    public final ActionContext owner;

    public BackCallbackObserver(OnBackPressedDispatcher callback, ActionContext owner) {
        this.callback = callback;
        this.owner = owner;
    }

}
