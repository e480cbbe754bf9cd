/*
 * Holds the main activity, set once at construction.
 */
package app.core;

import bg.orbit.tv.MainActivity;

public final class ActivityHolder {
    public final MainActivity activity;

    public ActivityHolder(MainActivity activity)
    {
        this.activity = activity;
    }
}
