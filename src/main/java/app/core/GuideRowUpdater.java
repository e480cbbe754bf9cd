/*
 * Callback that takes a guide id and one programme and writes an adjusted programme once for each
 * channel paired with that guide in rowsByGuide. An id with no entry falls back to an empty list,
 * so nothing is written.
 */
package app.core;

import java.util.LinkedHashMap;
import java.util.List;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function2;

public final class GuideRowUpdater implements Function2 {
    public final LinkedHashMap rowsByGuide;
    public final TopProgrammeCollector writer;
    public final GuideRepository mapper;
    public final boolean keepFields;

    public GuideRowUpdater(LinkedHashMap rowsByGuide, TopProgrammeCollector writer, GuideRepository mapper, boolean keepFields) {
        this.rowsByGuide = rowsByGuide;
        this.writer = writer;
        this.mapper = mapper;
        this.keepFields = keepFields;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        String guideId = (String) p1;
        Programme raw = (Programme) p2;
        Intrinsics.checkNotNullParameter(guideId, "guideId");
        Intrinsics.checkNotNullParameter(raw, "row");
        List list = (List) this.rowsByGuide.get(guideId);
        for (Object item : list != null ? list : EmptyList.INSTANCE) {
            Pair pair = (Pair) item;
            Channel channel = (Channel) pair.getFirst();
            GuideChannel guideChannel = (GuideChannel) pair.getSecond();
            // The shift is computed against a copy of the channel built with its own id, while the
            // writer still receives the original channel.
            Channel channel2 = Channel.copy(channel, null, null, null, null, channel.getId(), null, null, null, null, null, null, null, 65519);
            GuideKey guideItem = guideChannel.toGuideItem();
            Programme grid = guideItem.shiftProgram(channel2, raw);
            // With keepFields false, the shifted programme goes through Programme.copy$default
            // before it is written.
            if (!this.keepFields) {
                grid = Programme.copy$default(grid, null, 0L, 0L, null, 59);
            }
            this.writer.invoke(channel, grid);
        }
        return Unit.INSTANCE;
    }
}
