/*
 * Extends dI0 so that P asks the field f to set system bars behavior 2.
 */
package app.core;

import android.view.Window;

import app.core.dI0;
import app.core.u90;

public abstract class WindowBarsPresenter extends dI0 {
    @Override
    public final void P() {
        this.f.setSystemBarsBehavior(2);
    }

    public WindowBarsPresenter(Window window, u90 controller) {
        super(window, controller);
    }
}
