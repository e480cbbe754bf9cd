/*
 * A ResultTask whose index picks one action on a MultiViewDialog: restoring or clearing the chosen
 * source, dismissing, paging one step either way, going back, opening search, or resetting the
 * cursor and reloading. Index 3 turns owner.sources into ListRows, 7 returns owner.rows, and any
 * other unlisted index builds the SourceInfo list for the cursor's tab. Actions return Unit while
 * those three return a list, so callers must know which index they hold.
 */
package app.core;

import kotlin.collections.builders.ListBuilder;
import android.content.Context;

import bg.orbit.tv.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.ListIterator;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

public final class MultiViewTabsLoader implements ResultTask {
    public final int index;
    public final MultiViewDialog owner;

    public MultiViewTabsLoader(MultiViewDialog owner, int index) {
        this.index = index;
        this.owner = owner;
    }

    @Override
    public final Object call() {
        int position = 0;
        Object unit = Unit.INSTANCE;
        MultiViewDialog owner = this.owner;
        switch (this.index) {
            case 0: {
                // A blank sourceId, or one matching no source, clears the selection; otherwise the
                // first source with that id is selected with false as the second argument.
                if (!StringsKt.isBlank(owner.cursor.sourceId)) {
                    // The loop leaves next null when the iterator runs out, so info is null when
                    // nothing matches.
                    Iterator iterator = owner.sources.iterator();
                    Object next;
                    do {
                        if (!iterator.hasNext()) {
                            next = null;
                            break;
                        }
                        next = iterator.next();
                    } while (!Intrinsics.areEqual(((SourceInfo)next).id, owner.cursor.sourceId));
                    SourceInfo info = (SourceInfo)next;
                    if (info != null) {
                        owner.selectSource(info, false);
                        return unit;
                    }
                }
                owner.clearSources();
                return unit;
            }
            case 1: {
                owner.dismiss();
                return unit;
            }
            case 2: {
                owner.navigatePage(1);
                return unit;
            }
            case 3: {
                Iterable sources = owner.sources;
                int sizeHint = CollectionsKt.collectionSizeOrDefault(sources, 10);
                ArrayList list = new ArrayList<>(sizeHint);
                for (SourceInfo info2 : (Iterable<SourceInfo>)sources) {
                    String name = info2.name;
                    int count = info2.count;
                    String subtitle;
                    // A negative count, which the default branch gives every source outside the
                    // channels and library tabs, shows the playlist label; otherwise the count
                    // picks a plural, films on the library tab and channels elsewhere, and is also
                    // the format argument, e.g. 3 gives the plural text for 3.
                    if (count < 0) {
                        Context context = owner.getContext();
                        Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
                        subtitle = IconRegistry.getString(context, R.string.multiview_source_playlist);
                    } else {
                        subtitle = owner.getContext().getResources().getQuantityString(Intrinsics.areEqual(owner.cursor.kind, "library") ? R.plurals.multiview_films_count : R.plurals.multiview_channels_count, count, Integer.valueOf(count));
                        Intrinsics.checkNotNullExpressionValue(subtitle, "getQuantityString(...)");
                    }
                    list.add(new ListRow(name, subtitle, null, null, 12));
                }
                return list;
            }
            case 4: {
                owner.goBack();
                return unit;
            }
            case 5: {
                owner.showSearchDialog();
                return unit;
            }
            case 6: {
                // The cursor is replaced before reload so the reload reads the new copy.
                owner.cursor = MultiviewCursor.copy(owner.cursor, null, null, "", 1, 0, null, 0, 143);
                owner.reload();
                return unit;
            }
            case 7: {
                // Returns the dialog's current rows without rebuilding them.
                return owner.rows;
            }
            case 8: {
                owner.navigatePage(-1);
                return unit;
            }
            default: {
                ArrayList list;
                // On the library tab the list comes from RecordingStore folders; on every other
                // tab it comes from the database sources.
                if (!Intrinsics.areEqual(owner.cursor.kind, "library")) {
                    ListBuilder sources = owner.repository.getDatabase().getAllSources();
                    ArrayList matching = new ArrayList<>();
                    ListIterator iterator = sources.listIterator(0);
                    while (true) {
                        ListIterator sourceIterator = iterator;
                        if (!sourceIterator.hasNext()) {
                            break;
                        }
                        Object sourceSummary = sourceIterator.next();
                        Config config = ((SourceSummary)sourceSummary).config;
                        String tab = owner.cursor.kind;
                        Intrinsics.checkNotNullParameter(tab, "tab");
                        // Disabled sources are dropped, and so are the two server kinds named
                        // first in the next check, whatever the tab.
                        if (config.isEnabled()) {
                            ServerType kind = config.getKind();
                            Intrinsics.checkNotNullParameter(kind, "kind");
                            // M3U sources are only offered on the channels tab
                            if (kind != ServerType.JELLYFIN && kind != ServerType.DLNA && (tab.equals("channels") || config.getKind() != ServerType.M3U)) {
                                matching.add(sourceSummary);
                            }
                        }
                    }
                    int sizeHint = CollectionsKt.collectionSizeOrDefault(matching, 10);
                    list = new ArrayList<>(sizeHint);
                    int size = matching.size();
                    while (position < size) {
                        Object item = matching.get(position);
                        position++;
                        SourceSummary summary = (SourceSummary)item;
                        String id = summary.config.getId();
                        String name = summary.config.getName();
                        // Only the channels tab carries a real count; other tabs get -1, which
                        // index 3 shows as the playlist label.
                        int count = Intrinsics.areEqual(owner.cursor.kind, "channels") ? summary.channelCount : -1;
                        list.add(new SourceInfo(id, name, count));
                    }
                    return list;
                }
                RecordingStore storage = owner.storage;
                // Folders are built from the store's current state, each giving its id, name and
                // item count.
                ArrayList folders = storage.buildFolderEntries(storage.store.getState());
                int sizeHint = CollectionsKt.collectionSizeOrDefault(folders, 10);
                list = new ArrayList<>(sizeHint);
                int size = folders.size();
                while (position < size) {
                    Object item = folders.get(position);
                    position++;
                    FilmFolder folder = (FilmFolder)item;
                    String id = folder.id;
                    String name = folder.name;
                    int itemCount = folder.itemCount;
                    list.add(new SourceInfo(id, name, itemCount));
                }
                return list;
            }
        }
    }
}
