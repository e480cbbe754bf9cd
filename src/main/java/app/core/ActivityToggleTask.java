/*
 * Runs as a ResultTask whose call always ends in activity.accountListener(enabled). The mode field
 * selects a switch branch, but both branches do the same thing.
 */
package app.core;

import bg.orbit.tv.MainActivity;

import java.util.LinkedHashSet;

import kotlin.Unit;

/**
 * Deferred call to MainActivity.accountListener with the stored flag. It returns Unit.INSTANCE as its
 * result.
 */
public final class ActivityToggleTask implements ResultTask {
    public final int mode;
    public final MainActivity activity;
    public final boolean enabled;

    public ActivityToggleTask(MainActivity mainActivity, boolean enabled, int mode) {
        this.mode = mode;
        this.activity = mainActivity;
        this.enabled = enabled;
    }

    @Override
    public final Object call() {
        int mode = this.mode;
        Unit unit = Unit.INSTANCE;
        MainActivity activity = this.activity;
        boolean enabled = this.enabled;
        // Mode 0 and every other value take identical paths, so mode does not change the outcome.
        switch (mode) {
            case 0:
                LinkedHashSet linkedHashSet = MainActivity.preserveKeys;
                activity.accountListener(enabled);
                return unit;
            default:
                LinkedHashSet linkedHashSet2 = MainActivity.preserveKeys;
                activity.accountListener(enabled);
                return unit;
        }
    }
}
