/*
 * Deferred action over a ChannelAccess owner, chosen by kind. Kind 0 sends a TypedAction for id to
 * the main channel store and returns that call's result. Any other kind deletes groups by id and
 * returns Unit.
 */
package app.core;

import java.util.ArrayList;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public final class ActionSupplier implements ResultTask {
    public final String id;
    public final int kind;
    public final ChannelAccess owner;

    public ActionSupplier(ChannelAccess playlistLibraryEditor, String string, int n) {
        this.kind = n;
        this.owner = playlistLibraryEditor;
        this.id = string;
    }

    @Override
    public final Object call() {
        switch (this.kind) {
            case 0: {
                FavoritesStore mainChannels = this.owner.mainChannels;
                return mainChannels.update(new TypedAction(this.id, 3));
            }
            default: {
                FavoritesStore groups = this.owner.groups;
                String groupId = this.id;
                Intrinsics.checkNotNullParameter(groupId, "id");
                // Reads the full list, filters it and writes it back with setAll. Every group
                // whose id equals groupId is removed, duplicates included. An unknown id writes
                // back an unchanged copy.
                Iterable iterable = groups.getAll();
                ArrayList list = new ArrayList<>();
                // Keep every entry except the one with the given id
                for (Object item : iterable) {
                    if (!Intrinsics.areEqual(((ChannelGroup) item).getId(), groupId)) {
                        list.add(item);
                    }
                }
                groups.setAll(list);
                return Unit.INSTANCE;
            }
        }
    }
}
