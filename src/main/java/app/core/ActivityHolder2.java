/*
 * Holds the MainActivity reference passed in at construction.
 */
package app.core;

import bg.orbit.tv.MainActivity;

public final class ActivityHolder2 {
    public final MainActivity activity;

    public ActivityHolder2(MainActivity activity) {
        this.activity = activity;
    }
}
