/*
 * Deferred action from the main activity concerning one channel, with its mode set by which
 * constructor built it. The constructor taking the channel before the int sets mode 0, which,
 * after an access check, schedules a recording from now until offset minutes later. The
 * constructor taking the int before the channel sets mode 1. Mode 1 swaps the channel with the one
 * offset places away in the channel list and saves the resulting order through the library editor.
 */
package app.core;

import kotlin.collections.EmptyList;
import kotlin.collections.IndexedValue;
import bg.orbit.tv.MainActivity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.RangesKt;

public final /* synthetic */ class ChannelTask implements ResultTask {
    public final /* synthetic */ int mode;
    public final /* synthetic */ MainActivity activity;
    public final /* synthetic */ int offset;
    public final /* synthetic */ Channel channel;

    /**
     * This argument order selects mode 1, the reorder branch.
     */
    public /* synthetic */ ChannelTask(MainActivity mainActivity, int intValue, Channel channel) {
        this.mode = 1;
        this.activity = mainActivity;
        this.offset = intValue;
        this.channel = channel;
    }

    @Override // app.core.ResultTask
    public final Object call() {
        int i = this.mode;
        final Unit unit = Unit.INSTANCE;
        int i2 = this.offset;
        switch (i) {
            case 0:
                LinkedHashSet linkedHashSet = MainActivity.activeKeys;
                long jCurrentTimeMillis = System.currentTimeMillis();
                // offset counts minutes; e.g. 30 puts the end 1,800,000 ms after the start.
                long j = (i2 * 60000L) + jCurrentTimeMillis;
                Channel channel = this.channel;
                String name = channel.getName();
                MainActivity mainActivity = this.activity;
                mainActivity.checkAccessAndRun(channel, new ScheduleRecordingTask(mainActivity, channel, name, jCurrentTimeMillis, j, ReminderKind.RECORD));
                return unit;
            default:
                LinkedHashSet linkedHashSet2 = MainActivity.activeKeys;
                MainActivity mainActivity2 = this.activity;
                // Works on a mutable copy of the current channel list, so the swap below does not
                // change the list it came from.
                List listP0 = CollectionsKt.toMutableList((Collection) SourceRepository.collectChannels(mainActivity2.getOptionsStore(), null, 2).playlist.channels);
                Iterator it = listP0.iterator();
                int i3 = 0;
                while (true) {
                    if (!it.hasNext()) {
                        // -1 marks a channel that is no longer in the list; then no swap happens,
                        // but the unchanged order is still saved.
                        i3 = -1;
                        break;
                    }
                    if (Intrinsics.areEqual(((Channel) it.next()).getId(), this.channel.getId())) {
                        break;
                    }
                    i3++;
                }
                if (i3 >= 0) {
                    // The target index is clamped to the list. E.g. with 5 channels, index 3 and
                    // offset 2 give 5, clamped to 4, so positions 3 and 4 swap; offset -10 swaps
                    // with position 0.
                    Collections.swap(listP0, i3, RangesKt.coerceIn(i3 + i2, 0, CollectionsKt.getLastIndex(listP0)));
                }
                ChannelAccess editor = mainActivity2.getSettings().libraryEditor();
                List arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(listP0, 10));
                Iterator it2 = listP0.iterator();
                while (it2.hasNext()) {
                    arrayList.add(((Channel) it2.next()).getId());
                }
                editor.getClass();
                // channel id -> its position in the reordered list
                Iterable indexed = CollectionsKt.withIndex(arrayList);
                int capacity = MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(indexed, 10));
                // Capacity is at least 16, and a repeated id keeps the index of its last
                // occurrence.
                Map positions = new LinkedHashMap(capacity < 16 ? 16 : capacity);
                Iterator it3 = indexed.iterator();
                while (true) {
                    if (!it3.hasNext()) {
                        break;
                    }
                    IndexedValue item = (IndexedValue) it3.next();
                    int index = item.getIndex();
                    positions.put((String) item.getValue(), index);
                }
                // The edit runs through runWithTimeout with a 10000 ms limit, given the id list
                // and the position map.
                List listC = (List) editor.edits.runWithTimeout(10000L, new EditorTask(16, editor, arrayList, positions));
                List listC2 = CollectionsKt.listOf(ManualOrder.INSTANCE);
                // ManualOrder is applied only when the edit returned entries; an empty result is
                // applied with an empty order list.
                if (listC.isEmpty()) {
                    listC2 = null;
                }
                ChannelAccess.applyOrder(editor, listC, listC2 == null ? EmptyList.INSTANCE : listC2, null, 4);
                return unit;
        }
    }

    /**
     * This argument order selects mode 0, the recording branch.
     */
    public /* synthetic */ ChannelTask(MainActivity mainActivity, Channel channel, int intValue) {
        this.mode = 0;
        this.activity = mainActivity;
        this.channel = channel;
        this.offset = intValue;
    }
}
