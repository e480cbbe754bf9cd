package app.core;

import java.util.List;
import java.util.Set;

/**
 * The channels of the viewing history that may be shown, in order, and the ids of those that the
 * parental lock hides.
 */
public final class SavedChannels {
    public final List channels;
    public final Set locked;

    public SavedChannels(List channels, Set locked) {
        this.channels = channels;
        this.locked = locked;
    }
}
