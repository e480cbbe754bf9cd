package app.core;

import bg.orbit.tv.MainActivity;

/**
 * The screen PlaybackCoordinator plays on: the activity while it is attached (its currentHost).
 * activity and host are the same activity under the two names its readers use.
 */
public final class Screen {
    public final MainActivity activity;
    public final MainActivity host;

    public Screen(MainActivity activity) {
        this.activity = activity;
        this.host = activity;
    }
}
