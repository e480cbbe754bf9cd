package app.core;

import androidx.activity.OnBackPressedCallback;

/** A back press handed to one action, for the dialogs that take Back themselves. */
public final class BackCallback extends OnBackPressedCallback {
    public final ResultTask action;

    public BackCallback(ResultTask action) {
        super(true);
        this.action = action;
    }

    @Override
    public void handleOnBackPressed() {
        action.call();
    }
}
