package app.core;

import java.util.Objects;

/**
 * A group row of the channel manager: the group (its name, which is also its id, so a group can
 * be focused again by name) and how many channels it holds.
 */
public final class GroupItem {
    public final String group;
    public final String id;
    public final String name;
    public final int count;

    public GroupItem(String group, int count) {
        this.group = group;
        this.id = group;
        this.name = group;
        this.count = count;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof GroupItem)) {
            return false;
        }
        GroupItem that = (GroupItem) other;
        return Objects.equals(group, that.group) && count == that.count;
    }

    @Override
    public final int hashCode() {
        return Objects.hashCode(group) * 31 + count;
    }

    @Override
    public final String toString() {
        return "GroupItem(group=" + group + ", count=" + count + ")";
    }
}
