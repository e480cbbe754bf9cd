/*
 * Holds the selected id, the scroll anchor position with its pixel offset, and the footer focus
 * state in final fields, compared by value.
 */
package app.core;

import java.util.Objects;

public final class RecordingsLayerState {
    public final int anchorOffsetPx;
    public final int anchorPosition;
    public final ListFooterState focus;
    public final String selectedId;

    public RecordingsLayerState(String selectedId, int anchorPosition, int anchorOffsetPx, ListFooterState focus) {
        this.selectedId = selectedId;
        this.anchorPosition = anchorPosition;
        this.anchorOffsetPx = anchorOffsetPx;
        this.focus = focus;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RecordingsLayerState)) {
            return false;
        }
        RecordingsLayerState recordingsLayerState = (RecordingsLayerState) obj;
        // selectedId may be null, and Objects.equals treats two nulls as equal.
        if (!Objects.equals(this.selectedId, recordingsLayerState.selectedId)) {
            return false;
        }
        if (this.anchorPosition != recordingsLayerState.anchorPosition) {
            return false;
        }
        // focus is compared by reference, not with equals.
        return (this.anchorOffsetPx == recordingsLayerState.anchorOffsetPx) && this.focus == recordingsLayerState.focus;
    }

    @Override
    public final int hashCode() {
        String str = this.selectedId;
        // The hash is ((hash(selectedId)·31 + anchorPosition)·31 + anchorOffsetPx)·31 +
        // focus.hashCode(), with a null id counting as 0. For example, a null id, position 2 and
        // offset 5 give 2077 plus focus's hash. focus must be non-null here.
        return this.focus.hashCode() + (((((((str == null ? 0 : str.hashCode()) * 31) + this.anchorPosition) * 31) + this.anchorOffsetPx) * 31));
    }

    @Override
    public final String toString() {
        return "RecordingsLayerState(selectedId=" + this.selectedId + ", anchorPosition=" + this.anchorPosition + ", anchorOffsetPx=" + this.anchorOffsetPx + ", focus=" + this.focus + ")";
    }
}
