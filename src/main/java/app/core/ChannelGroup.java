package app.core;

import com.google.gson.annotations.SerializedName;

import java.util.Set;
import kotlin.jvm.internal.Intrinsics;

/**
 * A custom channel group: its id, its name and the ids of its channels, kept in order. Stored as
 * JSON in the viewer preferences and in backups, so the field names are its format.
 */
public final class ChannelGroup {
    private final String id;
    private final String name;
    /** "channels" in the web panel's group/save request. */
    @SerializedName(value = "ids", alternate = "channels")
    private final Set<String> ids;

    public ChannelGroup(String id, String name, Set<String> ids) {
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(ids, "ids");
        this.id = id;
        this.name = name;
        this.ids = ids;
    }

    /** A set bit of mask keeps the old value: bit 0 the id, bit 1 the name, bit 2 the ids. */
    public static ChannelGroup copy(ChannelGroup group, String name, Set ids, int mask) {
        return new ChannelGroup(group.id, (mask & 2) != 0 ? group.name : name, (mask & 4) != 0 ? group.ids : ids);
    }

    public final String getId() {
        return id;
    }

    /** The id, under the group menu's name for it. */
    public final String getGroupId() {
        return getId();
    }

    public final String id() {
        return id;
    }

    public final String getName() {
        return name;
    }

    public final Set<String> getIds() {
        return ids;
    }

    /** The channel ids under their callers' other names. */
    public final Set<String> getChannelIds() {
        return ids;
    }

    public final Set<String> getMembers() {
        return ids;
    }

    /** The channel ids, under the channel's group toggle's name for them. */
    public final Set<String> selected() {
        return ids;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof ChannelGroup)) return false;
        ChannelGroup that = (ChannelGroup) other;
        return id.equals(that.id) && name.equals(that.name) && ids.equals(that.ids);
    }

    @Override
    public int hashCode() {
        return (id.hashCode() * 31 + name.hashCode()) * 31 + ids.hashCode();
    }

    @Override
    public String toString() {
        return "ChannelGroup(id=" + id + ", name=" + name + ", ids=" + ids + ")";
    }
}
