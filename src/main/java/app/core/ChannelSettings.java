/*
 * Immutable record of a channel's settings: name, hidden and locked flags, rank, EPG id and
 * offset, group name and player. fromCursor builds one from nine consecutive cursor columns. copy
 * builds a changed copy in which each set bit of a mask keeps the old field instead of the
 * argument. Equality, hashing and toString cover all nine fields. The static ranges for rank and
 * EPG offset are only exposed for callers to check against.
 */
package app.core;

import android.database.Cursor;
import kotlin.ranges.IntRange;

import kotlin.jvm.internal.Intrinsics;

public final class ChannelSettings {

    public static final ItemDefaults Companion = new ItemDefaults();
    /**
     * Rank bounds, -100000 to 100000 inclusive. Nothing in this class checks a rank against them.
     */
    private static final IntRange RANKS = new IntRange(-100000, 100000);
    /**
     * EPG offset bounds in minutes, -1440 to 1440 inclusive, which is one day either way.
     */
    private static final IntRange OFFSET_MINUTES = new IntRange(-1440, 1440);
    public static final int TEXT_LONGEST = 200;
    private final String id;
    private final String name;
    private final boolean hidden;
    private final int rank;
    private final String epgId;
    private final int epgOffset;
    private final boolean locked;
    private final String groupName;
    private final String player;

    /**
     * Reads the nine columns id, name, hidden, rank, epg_id, epg_offset, locked, group_name and
     * player of a channel_settings row, starting at column first.
     */
    public static ChannelSettings fromCursor(Cursor cursor, int first) {
        // The integer columns hidden and locked become true for any nonzero value.
        return new ChannelSettings(cursor.getString(first), cursor.getString(first + 1), cursor.getInt(first + 2) != 0,
                cursor.getInt(first + 3), cursor.getString(first + 4), cursor.getInt(first + 5), cursor.getInt(first + 6) != 0,
                cursor.getString(first + 7), cursor.getString(first + 8));
    }

    public ChannelSettings(String id, String name, boolean hidden, int rank, String epgId, int epgOffset, boolean locked, String groupName, String player) {
        // Only id is null-checked here; name, epgId, groupName and player may all be null.
        Intrinsics.checkNotNullParameter(id, "id");
        this.id = id;
        this.name = name;
        this.hidden = hidden;
        this.rank = rank;
        this.epgId = epgId;
        this.epgOffset = epgOffset;
        this.locked = locked;
        this.groupName = groupName;
        this.player = player;
    }

    public static final IntRange getOffsetRange() {
        return OFFSET_MINUTES;
    }

    public static final IntRange getRankRange() {
        return RANKS;
    }

    /**
     * Each set bit of i3 keeps the current field instead of the argument: 2 name, 4 hidden, 8
     * rank, 16 epgId, 32 epgOffset, 64 locked, 128 groupName, 256 player. id is always kept. For
     * example, i3 = 0x1FE returns an equal copy.
     */
    public static ChannelSettings copy(ChannelSettings channelSettings, String str, boolean z, int i, String str2, int i2, boolean z2, String str3, String str4, int i3) {
        String id0 = channelSettings.id;
        String str5 = (i3 & 2) != 0 ? channelSettings.name : str;
        if ((i3 & 4) != 0) {
            z = channelSettings.hidden;
        }
        if ((i3 & 8) != 0) {
            i = channelSettings.rank;
        }
        String str6 = (i3 & 16) != 0 ? channelSettings.epgId : str2;
        if ((i3 & 32) != 0) {
            i2 = channelSettings.epgOffset;
        }
        if ((i3 & 64) != 0) {
            z2 = channelSettings.locked;
        }
        if ((i3 & 128) != 0) {
            str3 = channelSettings.groupName;
        }
        if ((i3 & 256) != 0) {
            str4 = channelSettings.player;
        }
        channelSettings.getClass();
        // Unlike the constructor, copy also rejects a null name or epgId passed in rather than kept.
        Intrinsics.checkNotNullParameter(id0, "id");
        if ((i3 & 2) == 0) {
            Intrinsics.checkNotNullParameter(str5, "name");
        }
        if ((i3 & 16) == 0) {
            Intrinsics.checkNotNullParameter(str6, "epgId");
        }
        return new ChannelSettings(id0, str5, z, i, str6, i2, z2, str3, str4);
    }

    /** The channel's id, its rank as its number, hidden as its visibility and player as its sort
     * index, under the names that settings edits use. */
    public final String getChannelId() {
        return id;
    }

    public final int getNumber() {
        return rank;
    }

    public final boolean getVisibility() {
        return hidden;
    }

    public final String getSortIndex() {
        return player;
    }

    /**
     * Forwards to copy unchanged, including the mask.
     */
    public static ChannelSettings copy$default(ChannelSettings channelSettings, String str, boolean z, int i, String str2, int i2, boolean z2, String str3, String str4, int i3) {
        return copy(channelSettings, str, z, i, str2, i2, z2, str3, str4, i3);
    }

    public final String getEpgId() {
        return epgId;
    }

    public final int getEpgOffset() {
        return epgOffset;
    }

    /**
     * Compares all nine fields, using areEqual for the strings so that two nulls count as equal.
     */
    public boolean equals(Object object2) {
        if (this == object2) {
            return true;
        }
        if (!(object2 instanceof ChannelSettings)) {
            return false;
        }
        ChannelSettings channelSettings = (ChannelSettings) object2;
        if (!Intrinsics.areEqual(id, channelSettings.id)) {
            return false;
        }
        if (!Intrinsics.areEqual(name, channelSettings.name)) {
            return false;
        }
        if (hidden != channelSettings.hidden) {
            return false;
        }
        if (rank != channelSettings.rank) {
            return false;
        }
        if (!Intrinsics.areEqual(epgId, channelSettings.epgId)) {
            return false;
        }
        if (epgOffset != channelSettings.epgOffset) {
            return false;
        }
        if (locked != channelSettings.locked) {
            return false;
        }
        if (!Intrinsics.areEqual(groupName, channelSettings.groupName)) {
            return false;
        }
        if (!Intrinsics.areEqual(player, channelSettings.player)) {
            return false;
        }
        return true;
    }

    public final String getGroupName() {
        return groupName;
    }

    public final boolean isHidden() {
        return hidden;
    }

    /** The same as isHidden, under the name the channel manager's rows read. */
    public final boolean getHidden() {
        return hidden;
    }

    public final String getId() {
        return id;
    }

    public int hashCode() {
        int i2 = 0;
        // A 31-multiplier chain over the fields in declaration order. hashStep folds in name and
        // epgId, booleans count as 1231 or 1237, and a null groupName or player adds 0.
        int i = (StringBuilders.hashStep(id.hashCode() * 31, 31, name) + (hidden ? 1231 : 1237)) * 31 + rank;
        i = ((StringBuilders.hashStep(i * 31, 31, epgId) + epgOffset) * 31 + (locked ? 1231 : 1237)) * 31;
        String groupName = this.groupName;
        i = (i + (groupName == null ? 0 : groupName.hashCode())) * 31;
        String player = this.player;
        if (player != null) {
            i2 = player.hashCode();
        }
        return i + i2;
    }

    public final boolean isLocked() {
        return locked;
    }

    public final String getName() {
        return name;
    }

    public final String getPlayer() {
        return player;
    }

    public final int getRank() {
        return rank;
    }

    public String toString() {
        String key = id;
        String str3 = name;
        boolean z = hidden;
        int i2 = rank;
        String str2 = epgId;
        int i3 = epgOffset;
        boolean z2 = locked;
        String str5 = groupName;
        String str = player;
        // Produces ChannelSettings(id=..., name=..., ..., player=...) with every field in
        // declaration order.
        StringBuilder sb = CommonUtils.buildLabel("ChannelSettings(id=", key, ", name=", str3, ", hidden=");
        sb.append(z);
        sb.append(", rank=");
        sb.append(i2);
        sb.append(", epgId=");
        sb.append(str2);
        sb.append(", epgOffset=");
        sb.append(i3);
        sb.append(", locked=");
        sb.append(z2);
        sb.append(", groupName=");
        sb.append(str5);
        sb.append(", player=");
        return StringBuilders.appendAndBuild(sb, str, ")");
    }
}
