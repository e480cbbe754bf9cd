package app.core;

import android.view.View;
import android.view.WindowInsets;

public abstract class WindowInsetsUtil {

    /**
     * Returns the root window insets of the view, or null when none are available yet.
     */
    public static InsetsWrapper getInsets(View view) {
        WindowInsets rootWindowInsets = view.getRootWindowInsets();
        if (rootWindowInsets == null) {
            return null;
        }

        InsetsWrapper insets = InsetsWrapper.wrap(rootWindowInsets, null);
        // The wrapper is set as its own root insets and takes bounds from the root view, not from
        // the view passed in.
        insets.impl.setRootInsets(insets);
        insets.impl.copyRootBounds(view.getRootView());
        return insets;
    }
}
