/*
 * Records in a shared AtomicBoolean whether the input-method inset type is among the currently
 * controllable types, on each change callback from a WindowInsetsController; other types in the
 * mask are ignored.
 */
package app.core;

import android.view.WindowInsets;
import android.view.WindowInsetsController;

import java.util.concurrent.atomic.AtomicBoolean;

public final class ControllableInsetsListener implements WindowInsetsController.OnControllableInsetsChangedListener {
    public final AtomicBoolean insetsVisible;

    public ControllableInsetsListener(AtomicBoolean insetsVisible) {
        this.insetsVisible = insetsVisible;
    }

    @Override
    public final void onControllableInsetsChanged(WindowInsetsController controller, int typeMask) {
        this.insetsVisible.set((typeMask & WindowInsets.Type.ime()) != 0);
    }
}
