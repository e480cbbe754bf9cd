/*
 * Immutable value that holds a row's selected item id and its scroll anchor as a position and a
 * pixel offset, with equality, hashing and toString over all three fields.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public final class MediaPosterRowState {
    public final int anchorOffsetPx;
    public final int anchorPosition;
    public final String selectedId;

    /**
     * The constructor takes position, then offset, then id, which differs from the order toString
     * prints.
     */
    public MediaPosterRowState(int anchorPosition, int anchorOffsetPx, String selectedId) {
        this.selectedId = selectedId;
        this.anchorPosition = anchorPosition;
        this.anchorOffsetPx = anchorOffsetPx;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MediaPosterRowState)) {
            return false;
        }
        MediaPosterRowState mediaPosterRowState = (MediaPosterRowState) obj;
        // selectedId may be null, and areEqual treats two nulls as equal.
        if (!Intrinsics.areEqual(this.selectedId, mediaPosterRowState.selectedId)) {
            return false;
        }
        if (this.anchorPosition != mediaPosterRowState.anchorPosition) {
            return false;
        }
        return this.anchorOffsetPx == mediaPosterRowState.anchorOffsetPx;
    }

    @Override
    public final int hashCode() {
        String str = this.selectedId;
        // Hashes the same three fields that equals compares, with a null id hashing as 0, so equal
        // states always hash alike.
        return ((((str == null ? 0 : str.hashCode()) * 31) + this.anchorPosition) * 31) + this.anchorOffsetPx;
    }

    @Override
    public final String toString() {
        StringBuilder q = StringBuilders.start("MediaPosterRowState(selectedId=", this.selectedId, ", anchorPosition=", this.anchorPosition, ", anchorOffsetPx=");
        q.append(this.anchorOffsetPx);
        q.append(")");
        return q.toString();
    }
}
