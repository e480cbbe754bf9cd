/*
 * Pushes new data into two screens held in a shared Wrapper. apply feeds a MyListInventory to a
 * PersonalMyListScreen, caching inventories per section and remapping the saved row selection.
 * update feeds a RecordingsState to a PersonalRecordingsScreen and diffs its adapter. Both read
 * focus or saved state from the screen before changing it, and post follow-up work to the root
 * view so it runs after the render.
 */
package app.core;

import androidx.recyclerview.widget.AdapterListUpdateCallback;
import androidx.recyclerview.widget.DiffUtil;
import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;

/**
 * Applies newly loaded data to the live layer, preserving focus, scroll
 * and selection across the update.
 */
public final class LayerUpdater {
    /**
     * The screen must be stored in value before apply or update is called; apply casts it to
     * PersonalMyListScreen and update casts it to PersonalRecordingsScreen.
     */
    public final Wrapper layerHolder;
    public final PersonalListController owner;

    public LayerUpdater(PersonalListController owner, Wrapper layerHolder) {
        this.layerHolder = layerHolder;
        this.owner = owner;
    }

    public void apply(MyListInventory inventory) {
        MyListInventory inventory2;
        Object obj = this.layerHolder.value;
        // An unset layer throws UninitializedPropertyAccessException; the throw null after it is
        // never reached.
        if (obj == null) {
            Intrinsics.throwUninitializedPropertyAccessException("layer");
            throw null;
        }
        PersonalMyListScreen layer2 = (PersonalMyListScreen) obj;
        LinkedHashMap sectionStates = layer2.inventories;
        ContentCategory section = inventory.section;

        List items = inventory.items;
        View view = layer2.root;
        // Focus and the focused area are read before render, which may rebuild the views, so that
        // they can be restored afterwards.
        boolean focused = view.hasFocus();
        ViewHolderModel focus = layer2.focusedArea();

        layer2.saveScrollState();
        // The previous state is kept so sections and items can be compared after the new state is
        // installed.
        MyListInventory snapshot = layer2.state;
        layer2.failedSection = null;
        boolean isLoading = inventory.loading;

        // An inventory is cached for its section only if it has finished loading or already has
        // items, so an empty loading placeholder never overwrites cached content.
        if (!isLoading || !items.isEmpty()) {
            sectionStates.put(section, inventory);
        }
        if (!isLoading || !items.isEmpty()) {
            inventory2 = inventory;
        } else {
            // Example: a section cached with five items gets a reload with loading set to true and
            // no items, and the screen shows the five cached items flagged as loading instead of
            // an empty list. With no cached entry, the empty loading inventory is shown.
            MyListInventory cached = (MyListInventory) sectionStates.get(section);
            inventory2 = cached != null ? MyListInventory.copyWithLoading(cached, true) : inventory;
        }
        layer2.state = inventory2;

        ContentCategory oldSection = snapshot.section;
        ContentCategory newSection = inventory2.section;
        // Selection is remapped only when the section is unchanged and a scroll state was saved
        // for it; switching sections leaves saved scroll states as they are.
        if (oldSection == newSection) {
            List oldItems = snapshot.items;
            List newItems = inventory2.items;
            LinkedHashMap scrollPositions = layer2.scrollStates;
            MediaPosterRowState rowState = (MediaPosterRowState) scrollPositions.get(newSection);
            if (rowState != null) {
                ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(oldItems, 10));
                Iterator it = oldItems.iterator();
                while (it.hasNext()) {
                    arrayList.add(PersonalMyListScreen.itemKey((ProgrammeItemType) it.next()));
                }
                ArrayList arrayList2 = new ArrayList(CollectionsKt.collectionSizeOrDefault(newItems, 10));
                Iterator it2 = newItems.iterator();
                while (it2.hasNext()) {
                    arrayList2.add(PersonalMyListScreen.itemKey((ProgrammeItemType) it2.next()));
                }
                // The item keys let remapSelectedKey carry the selected id from the old list into
                // the new one, while the anchor position and pixel offset are kept unchanged.
                String str = FormatSupport2.remapSelectedKey(arrayList, arrayList2, rowState.selectedId);
                scrollPositions.put(newSection, new MediaPosterRowState(rowState.anchorPosition, rowState.anchorOffsetPx, str));
            }
        }
        layer2.render();
        // The focus task is posted only when the root held focus before the update.
        if (focused) {
            view.post(new TaskRunnable(6, layer2, focus));
        }
    }

    /** The same as update: publishes a recordings state to the layer. */
    public void emit(RecordingsState state) {
        update(state);
    }

    public void update(RecordingsState music) {
        Object obj = this.layerHolder.value;
        if (obj == null) {
            Intrinsics.throwUninitializedPropertyAccessException("layer");
            throw null;
        }
        PersonalRecordingsScreen personalRecordingsScreen = (PersonalRecordingsScreen) obj;
        List list = music.items;
        View root = personalRecordingsScreen.root;
        RecordingsLayerState recordingsLayerState = null;
        if (root.hasFocus()) {
            recordingsLayerState = personalRecordingsScreen.captureState();
        }
        // Runs before state is replaced, so it works on the old state.
        personalRecordingsScreen.updateFocusedId();
        personalRecordingsScreen.state = music;
        String id = personalRecordingsScreen.focusedId;
        // keep the focused id only if an item with that id is still present
        if (id != null) {
            // Example: with focusedId r2 and new item ids r1 and r3, the loop ends without a match
            // and the id is cleared.
            if (list != null && list.isEmpty()) {
                id = null;
            } else {
                Iterator it = list.iterator();
                while (true) {
                    if (!it.hasNext()) {
                        id = null;
                        break;
                    } else if (Intrinsics.areEqual(((TvTask) it.next()).getId(), id)) {
                        break;
                    }
                }
            }
        }
        personalRecordingsScreen.focusedId = id;
        SectionAdapter media = personalRecordingsScreen.adapter;
        media.getClass();
        Intrinsics.checkNotNullParameter(list, "next");
        // The old items are read before setItems, so DiffUtil can compare them with the new list
        // and the adapter gets item-level notifications instead of a full refresh.
        List oldData = (List) media.getItems();
        media.setItems(CollectionsKt.toMutableList(list));
        DiffUtil.calculateDiff(new ListDiffCallback2(oldData, media, 2)).dispatchUpdatesTo(new AdapterListUpdateCallback(media));
        personalRecordingsScreen.updateContent();
        // A new pendingState is stored only when state was captured while focused; otherwise the
        // previous value stays.
        personalRecordingsScreen.pendingState = recordingsLayerState != null ? recordingsLayerState : personalRecordingsScreen.pendingState;
        root.post(new ToolbarFocusTask(personalRecordingsScreen, 1));
    }
}
