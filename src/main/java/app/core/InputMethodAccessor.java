/*
 * Abstract reads of an InputMethodManager's state: the current input binding, the served view and
 * whether it is active.
 */
package app.core;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

public abstract class InputMethodAccessor {
    public abstract Object getCurrentInputBinding(InputMethodManager imm);

    public abstract View getServedView(InputMethodManager imm);

    public abstract boolean isActive(InputMethodManager imm);
}
