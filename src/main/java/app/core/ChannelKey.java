/*
 * Identifies a channel by label, group and position. A negative position on either side means the
 * position is ignored when testing equality.
 */
package app.core;

import android.text.TextUtils;

import java.util.Objects;

public class ChannelKey {

    public final int group;

    public final String label;

    public final int position;

    public ChannelKey(int position, int group, String label) {
        this.label = label;
        this.position = position;
        this.group = group;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }

        if (!(other instanceof ChannelKey)) {
            return false;
        }

        ChannelKey key = (ChannelKey) other;

        int otherGroup = key.group;
        String otherLabel = key.label;
        int otherPosition = key.position;

        int group = this.group;
        String label = this.label;
        int position = this.position;

        boolean isValid;

        // For example, (-1, 2, "News") equals (5, 2, "News"), while (3, 2, "News") and (5, 2,
        // "News") differ. TextUtils.equals also treats two null labels as equal.
        if (position < 0 || otherPosition < 0) {
            isValid = true;
        } else {
            isValid = false;
        }

        return isValid ? TextUtils.equals(label, otherLabel) && group == otherGroup : TextUtils.equals(label, otherLabel) && position == otherPosition && group == otherGroup;
    }

    @Override
    public final int hashCode() {
        // position is left out so that keys made equal by a negative position still hash alike.
        return Objects.hash(this.label, this.group);
    }
}
