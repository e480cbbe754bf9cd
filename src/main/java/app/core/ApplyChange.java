package app.core;

import java.util.Map;
import kotlin.jvm.internal.Intrinsics;

/**
 * The update a batch of channel edits makes to one stored channel setting. kind 0: the settings
 * read for an id are replaced by the new settings of that id's {@link ChannelChange}, so the save
 * writes exactly what the batch checked.
 */
public final class ApplyChange implements Converter {
    public final Map changesById;
    public final int kind;

    public ApplyChange(Map changesById, int kind) {
        this.changesById = changesById;
        this.kind = kind;
    }

    @Override
    public final Object convert(Object current) {
        ChannelSettings settings = (ChannelSettings) current;
        Intrinsics.checkNotNullParameter(settings, "current");
        ChannelChange change = (ChannelChange) this.changesById.get(settings.getId());
        // Ids outside the batch are not passed in; one that is keeps its settings.
        return change != null ? change.after : settings;
    }
}
