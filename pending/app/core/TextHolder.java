/*
 * Holds an optional Event4: clearState drops it, and describeState returns its text, or an empty
 * string when none is held.
 */
package app.core;

public final class TextHolder extends FutureState {
    public Event4 value;

    @Override
    public final void clearState() {
        this.value = null;
    }

    @Override
    public final String describeState() {
        Event4 current = this.value;
        if (current == null) {
            return "";
        }
        return current.toString();
    }
}
