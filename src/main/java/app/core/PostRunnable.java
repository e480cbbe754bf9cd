package app.core;

import android.view.View;

/**
 * Work posted to run after the current pass, by kind: 2 rebuilds a settings screen; 4 and 5 lay a
 * panel out again once its new configuration has been applied.
 */
public final class PostRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public PostRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 2:
                ((SettingsScreen) this.target).rebuildUi();
                return;
            default:
                ((View) this.target).requestLayout();
        }
    }
}
