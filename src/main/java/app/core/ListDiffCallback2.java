/*
 * DiffUtil callback comparing an old list with new items read from newData, whose type depends on
 * mode. Mode 0 reads a PosterRow's items, and every other mode reads a SectionAdapter's item list.
 * Items count as the same when Intrinsics.areEqual, a null-safe equals, holds on the whole
 * objects. Contents count as the same when their keys match: CatalogItem id in mode 0,
 * PersonalMyListScreen.itemKey in mode 1, and TvTask id in any other mode.
 */
package app.core;

import androidx.recyclerview.widget.DiffUtil;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class ListDiffCallback2 extends DiffUtil.Callback {
    public final int mode;
    public final Object newData;
    public final List oldList;

    public ListDiffCallback2(List list, Object data, int mode) {
        this.mode = mode;
        this.oldList = list;
        this.newData = data;
    }

    @Override // app.core.IconRegistry
    public final int getOldListSize() {
        switch (this.mode) {
            case 0:
            case 1:
                // All modes measure the same old list.
                return this.oldList.size();
            default:
                return this.oldList.size();
        }
    }

    @Override // app.core.IconRegistry
    public final int getNewListSize() {
        int currentMode = this.mode;
        Object obj = this.newData;
        switch (currentMode) {
            case 0:
                return ((PosterRow) obj).items.size();
            case 1:
                // getItems() is cast to List, so a non-list result throws ClassCastException.
                return ((List) ((SectionAdapter) obj).getItems()).size();
            default:
                return ((List) ((SectionAdapter) obj).getItems()).size();
        }
    }

    @Override // app.core.IconRegistry
    public final boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        switch (this.mode) {
            case 0:
                return Intrinsics.areEqual(this.oldList.get(oldItemPosition), ((PosterRow) this.newData).items.get(newItemPosition));
            case 1:
                return Intrinsics.areEqual(this.oldList.get(oldItemPosition), ((List) ((SectionAdapter) this.newData).getItems()).get(newItemPosition));
            default:
                return Intrinsics.areEqual(this.oldList.get(oldItemPosition), ((List) ((SectionAdapter) this.newData).getItems()).get(newItemPosition));
        }
    }

    @Override // app.core.IconRegistry
    public final boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        switch (this.mode) {
            case 0:
                // Elements are cast per mode, so a list whose element type does not match the mode
                // throws ClassCastException.
                return Intrinsics.areEqual(((CatalogItem) this.oldList.get(oldItemPosition)).getId(), ((CatalogItem) ((PosterRow) this.newData).items.get(newItemPosition)).getId());
            case 1:
                return Intrinsics.areEqual(PersonalMyListScreen.itemKey((ProgrammeItemType) this.oldList.get(oldItemPosition)), PersonalMyListScreen.itemKey((ProgrammeItemType) ((List) ((SectionAdapter) this.newData).getItems()).get(newItemPosition)));
            default:
                return Intrinsics.areEqual(((TvTask) this.oldList.get(oldItemPosition)).getId(), ((TvTask) ((List) ((SectionAdapter) this.newData).getItems()).get(newItemPosition)).getId());
        }
    }

    /**
     * Fixes mode 1, so contents compare by itemKey; only the list and the adapter are stored.
     */
    public ListDiffCallback2(List list, SectionAdapter sectionAdapter, PersonalMyListScreen personalMyListScreen) {
        this.mode = 1;
        this.oldList = list;
        this.newData = sectionAdapter;
    }
}
