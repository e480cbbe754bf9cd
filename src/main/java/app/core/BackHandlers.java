package app.core;

import androidx.activity.ComponentDialog;
import androidx.activity.OnBackPressedCallback;

/**
 * Back presses of a dialog go to a callback of its own.
 */
public final class BackHandlers {
    private BackHandlers() {
    }

    public static void register(ComponentDialog dialog, OnBackPressedCallback callback) {
        dialog.getOnBackPressedDispatcher().addCallback(dialog, callback);
    }
}
