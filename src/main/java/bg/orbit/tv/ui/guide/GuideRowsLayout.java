package bg.orbit.tv.ui.guide;

import android.view.View;

public final class GuideRowsLayout extends androidx.recyclerview.widget.LinearLayoutManager {
    // Moves focus one row up or down; scrolls to the target row when it is not laid out or not focusable.
    @Override
    public View onInterceptFocusSearch(final View focused, final int direction) {
        // Only vertical moves are handled; null leaves other directions to the default focus
        // search.
        if (direction != View.FOCUS_DOWN && direction != View.FOCUS_UP) return null;
        final View current = findContainingItemView(focused);
        if (current == null) return null;
        final int position = getPosition(current);
        // Bounds come from the adapter item count. With 5 items, position 5 gives NONE.
        final int count = getItemCount();
        final boolean moveDown = direction == View.FOCUS_DOWN;
        final Object target;
        if (position < 0 || position >= count) {
            target = app.core.FocusNone.INSTANCE;
        } else {
            final int targetPosition = moveDown ? position + 1 : position - 1;
            // Moving up from row 0, or down from the last row, yields NONE and so null.
            target = targetPosition < 0 || targetPosition >= count
                    ? app.core.FocusNone.INSTANCE
                    : new app.core.RowPosition(targetPosition);
        }
        if (target.equals(app.core.FocusNone.INSTANCE)) return null;
        if (!(target instanceof app.core.RowPosition)) throw new app.core.FormattedException(false);
        final int adapterPosition = ((app.core.RowPosition) target).position;
        final View availableTarget = findViewByPosition(adapterPosition);
        if (availableTarget != null && availableTarget.isFocusable()) return availableTarget;
        // The target is not laid out or not focusable, so scroll to it and keep focus where it is.
        // A later key press can then reach it.
        scrollToPosition(adapterPosition);
        return focused;
    }

    public GuideRowsLayout(final int orientation) {
        super(null, orientation, false);
    }
}
