package app.core;

import bg.orbit.tv.MainActivity;

/**
 * The players of a finished test's activities are released, so that a late error of their
 * stopped streams can't reach the next test (the activities and their set outlive a test).
 */
public final class Players {
    private Players() {
    }

    public static void releaseAll() {
        for (Object item : MainActivity.instances.toArray()) {
            if (item instanceof MainActivity) {
                ((MainActivity) item).releaseSession(false, false);
            }
        }
    }
}
