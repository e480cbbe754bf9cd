package app.core;

import android.view.View;

/** Keeps a dialog window in its host's list while the window is attached. */
public final class DisposeOnDetachListener implements View.OnAttachStateChangeListener {
    public final HostUi host;

    public DisposeOnDetachListener(HostUi host) {
        this.host = host;
    }

    @Override
    public final void onViewAttachedToWindow(View view) {
        host.addDialog(view);
    }

    @Override
    public final void onViewDetachedFromWindow(View view) {
        host.removeDialog(view);
        view.removeOnAttachStateChangeListener(this);
    }
}
