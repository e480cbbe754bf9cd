/*
 * Immutable state for the my-list layer, with equality over all three fields: section and focus
 * are compared by reference, and itemStates with equals.
 */
package app.core;

import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

/**
 * State of the my-list layer: the shown section, the focused region and the per-item states.
 */
public final class ListLayerState {
    public final ContentCategory section;
    public final ViewHolderModel focus;
    public final Map itemStates;

    public ListLayerState(ContentCategory section, ViewHolderModel focus, Map map) {
        // A null section or focus throws here, so equals and hashCode can use them without checks;
        // the item-state map is not checked.
        Intrinsics.checkNotNullParameter(section, "section");
        Intrinsics.checkNotNullParameter(focus, "focus");
        this.section = section;
        this.focus = focus;
        this.itemStates = map;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ListLayerState)) {
            return false;
        }
        ListLayerState listLayerState = (ListLayerState) obj;
        return this.section == listLayerState.section && this.focus == listLayerState.focus && Intrinsics.areEqual(this.itemStates, listLayerState.itemStates);
    }

    @Override
    public final int hashCode() {
        // Standard 31-based combination: the section hash times 31, plus the focus hash, all times
        // 31, plus the map hash.
        return this.itemStates.hashCode() + ((this.focus.hashCode() + (this.section.hashCode() * 31)) * 31);
    }

    @Override
    public final String toString() {
        return "MyListLayerState(section=" + this.section + ", focus=" + this.focus + ", itemStates=" + this.itemStates + ")";
    }
}
