package app.core;

import kotlin.Unit;

/**
 * The onMissing step Router hands to LauncherHelper for its file pickers. Kind 1 is for a picker
 * with no state of its own: when no app answers, there is nothing to undo, and LauncherHelper
 * then tells the viewer that no picker is installed.
 */
public final class PickerCallbacks implements ResultTask {
    public final int kind;

    public PickerCallbacks(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object call() {
        return Unit.INSTANCE;
    }
}
