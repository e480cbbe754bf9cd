/*
 * Callback that applies loaded data to a MultiViewDialog, with kind choosing which load it
 * handles. Kind 0 takes a channel list and builds an "all channels" row followed by one row per
 * group with counts. Kind 1 takes a category map and builds an "all series" or "all movies" row
 * followed by one row per category. Any other kind takes a source list, refreshes the source list
 * UI and reselects the source the cursor remembers. The first two kinds replace view.groups, then
 * either reload the chosen group or show the group list.
 */
package app.core;

import android.content.Context;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.TextView;

import bg.orbit.tv.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class MultiViewLoadCallback implements Converter {
    public final int kind;
    public final MultiViewDialog view;

    public MultiViewLoadCallback(MultiViewDialog view, int kind) {
        this.kind = kind;
        this.view = view;
    }

    @Override
    public final Object convert(Object input) {
        int kind = this.kind;
        Object found = null;

        Unit done = Unit.INSTANCE;
        MultiViewDialog view = this.view;
        Object result;
        switch (kind) {
            case 0: {
                List channels = (List) input;
                // Throws if the list is null, before any dialog state is touched.
                Intrinsics.checkNotNullParameter(channels, "channels");
                view.allChannels = channels;
                Context context = view.getContext();
                Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
                // The lead row has the empty id and counts every channel, e.g. 120 channels gives
                // a count of 120.
                List allRow = CollectionsKt.listOf(view.buildRow("",
                        IconRegistry.getString(context, R.string.guide_all_channels), channels.size()));
                Map groupCounts = GroupLabels.countByGroup(channels);
                ArrayList groupRows = new ArrayList<>(groupCounts.size());
                // The cast requires countByGroup to return a LinkedHashMap; its iteration order
                // becomes the row order.
                for (Map.Entry entry : (Set<Map.Entry>) ((LinkedHashMap) groupCounts).entrySet()) {
                    String key = (String) entry.getKey();
                    int count = ((Number) entry.getValue()).intValue();
                    // Channels without a group are listed under a fixed id and a localized label
                    String id = StringsKt.isBlank(key) ? "__ungrouped__" : key;
                    if (StringsKt.isBlank(key)) {
                        Context rowContext = view.getContext();
                        Intrinsics.checkNotNullExpressionValue(rowContext, "getContext(...)");
                        key = IconRegistry.getString(rowContext, R.string.multiview_ungrouped);
                    }
                    // A blank group with 7 channels becomes a row with id "__ungrouped__", the
                    // localized label and count 7; a named group keeps its name as both id and
                    // label.
                    groupRows.add(view.buildRow(id, key, Integer.valueOf(count)));
                }
                // The "all" row always comes first, ahead of the group rows.
                view.groups = CollectionsKt.plus(allRow, groupRows);
                // With a group already chosen in the cursor, the dialog reloads that group instead
                // of returning to the group list.
                if (view.cursor.group != null) {
                    view.reload();
                } else {
                    view.showGroups();
                }

                result = done;
                break;
            }
            case 1: {
                Map categories = (Map) input;
                Intrinsics.checkNotNullParameter(categories, "categories");
                Context context = view.getContext();
                Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
                // The label depends on cursor.kind: "series" gets the series text and anything
                // else the movies text; category rows carry no count (null).
                List allRow = CollectionsKt.listOf(view.buildRow("",
                        IconRegistry.getString(context,
                                Intrinsics.areEqual(view.cursor.kind, "series")
                                        ? R.string.multiview_all_series
                                        : R.string.multiview_all_movies), null));
                ArrayList categoryRows = new ArrayList<>(categories.size());
                for (Map.Entry entry : (Set<Map.Entry>) categories.entrySet()) {
                    // Map key becomes the row id and map value the visible label.
                    categoryRows.add(view.buildRow((String) entry.getKey(), (String) entry.getValue(), null));
                }
                view.groups = CollectionsKt.plus(allRow, categoryRows);
                if (view.cursor.group != null) {
                    view.reload();
                } else {
                    view.showGroups();
                }

                result = done;
                break;
            }
            default: {
                List sources = (List) input;
                Intrinsics.checkNotNullParameter(sources, "result");
                view.sources = sources;
                BaseAdapter adapter = view.sourceAdapter;
                // These views are set up later than construction; reaching here before that throws
                // an uninitialized-property error.
                if (adapter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("sourceAdapter");
                    throw null;
                }

                adapter.notifyDataSetChanged();
                TextView trail = view.trail;
                if (trail == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("trail");
                    throw null;
                }

                Context context = view.getContext();
                Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
                // cursor.kind "library" asks the user to pick a folder, any other kind to pick a
                // playlist.
                trail.setText(IconRegistry.getString(context,
                        Intrinsics.areEqual(view.cursor.kind, "library")
                                ? R.string.multiview_pick_folder
                                : R.string.multiview_pick_playlist));
                TextView status = view.status;
                if (status == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("status");
                    throw null;
                }

                Context statusContext = view.getContext();
                Intrinsics.checkNotNullExpressionValue(statusContext, "getContext(...)");
                // An empty list shows the no-sources message instead of the pick prompt.
                status.setText(IconRegistry.getString(statusContext,
                        view.sources.isEmpty()
                                ? R.string.multiview_no_sources
                                : R.string.multiview_pick_source_then));
                View sourceList = view.sourceList;
                if (sourceList == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("sourceList");
                    throw null;
                }

                sourceList.requestFocus();
                // Searches for the first source whose id equals cursor.sourceId, restoring an
                // earlier choice.
                Iterator iterator = view.sources.iterator();

                while (iterator.hasNext()) {
                    Object candidate = iterator.next();
                    if (Intrinsics.areEqual(((SourceInfo) candidate).id, view.cursor.sourceId)) {
                        found = candidate;
                        break;
                    }
                }

                SourceInfo source = (SourceInfo) found;
                // If no source matches, including when the list is empty, nothing is selected.
                if (source != null) {
                    view.selectSource(source, true);
                }
                result = done;
            }
        }

        return result;
    }
}
