package app.core;

import kotlin.jvm.internal.Intrinsics;

/**
 * Immutable list entry whose equality covers all five fields. id and channel are checked non-null,
 * so they can be hashed directly. title and provider may be null and add 0 to the hash.
 */
public final class ListItem {
    private final long updated;
    private final String id;

    private final String title;
    private final String provider;

    private final String channel;

    public ListItem(String id, String title, String provider, String channel, long updated) {
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(channel, "channel");
        this.id = id;
        this.title = title;
        this.provider = provider;
        this.channel = channel;
        this.updated = updated;
    }

    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ListItem)) {
            return false;
        }

        // The variable is reassigned but still typed Object, so each later comparison casts again.
        o = (ListItem) o;
        if (!Intrinsics.areEqual(this.id, ((ListItem) o).id)) {
            return false;
        }

        if (!Intrinsics.areEqual(this.title, ((ListItem) o).title)) {
            return false;
        }

        if (!Intrinsics.areEqual(this.provider, ((ListItem) o).provider)) {
            return false;
        }

        if (!Intrinsics.areEqual(this.channel, ((ListItem) o).channel)) {
            return false;
        }
        return this.updated == ((ListItem) o).updated;
    }

    public final int hashCode() {
        // Starts with id*31 plus title, then each later field is folded in by another multiply by
        // 31, in the order provider, channel, updated.
        int hash = (this.id.hashCode() * 31) + (this.title == null ? 0 : this.title.hashCode());
        String provider = this.provider;
        // updated is folded into an int as its high half XOR its low half. For example, updated =
        // 1 contributes 1 and updated = 2^32 also contributes 1.
        return (int) (this.updated ^ (this.updated >>> 32)) + ((this.channel.hashCode() + (((hash * 31) + (provider != null ? provider.hashCode() : 0)) * 31)) * 31);
    }

    public final String toString() {
        String id = this.id;
        String title = this.title;
        String provider = this.provider;
        String channel = this.channel;
        long updated = this.updated;
        // The label is built in field order through the helpers, and updated is appended last
        // before the closing parenthesis.
        StringBuilder builder = CommonUtils.buildLabel("Item(id=", id, ", title=", title, ", provider=");
        StringBuilders.appendFields(builder, provider, ", channel=", channel, ", updated=");
        return CoreUtils.appendLongAndString(builder, updated, ")");
    }
}
