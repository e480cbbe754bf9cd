package app.core;

import android.view.View;

/**
 * ScrollTask's kinds 0 and 1 (focus a programme row) and their constructor: no code in the app creates them (the only
 * "new ScrollTask(ProgrammeGuideView, ...)" sits inside kind 0 itself; ProgrammeGuideView focuses its rows with its own
 * Runnable). They name members ProgrammeGuideView keeps private or does not have, so they cannot compile and nothing
 * could run them. Kept here as written, out of the build; ScrollTask keeps the kinds that are created.
 */
final class ScrollTaskUnreached {
    public final int kind;
    public final Object owner;
    public final boolean flag;
    public final int tag;
    public final int offset;
    public final Object extra;
    public final Object data;

    public ScrollTaskUnreached(ProgrammeGuideView programmeGuideView, boolean z, int i, int i2, GuideQuery guideQuery, ProgrammeKey programmeKey, int i3) {
        this.kind = i3;
        this.owner = programmeGuideView;
        this.flag = z;
        this.tag = i;
        this.offset = i2;
        this.extra = guideQuery;
        this.data = programmeKey;
    }

    public final void run() {
        int i3 = this.offset;
        int i4 = this.tag;
        boolean z = this.flag;
        Object obj = this.extra;
        Object obj2 = this.owner;
        switch (this.kind) {
            case 0: {
                ProgrammeGuideView programmeGuideView = (ProgrammeGuideView) obj2;
                // Does nothing while groups are shown or the view is hidden.
                if (programmeGuideView.groupsVisible || !programmeGuideView.isShown()) {
                    return;
                }
                // Null means the row no longer exists, so nothing is done.
                Integer rowIndex = ProgrammeGuideView.findRowIndex(programmeGuideView, i3, (GuideQuery) obj, (ProgrammeKey) this.data);
                if (rowIndex == null) {
                    return;
                }
                int iIntValue3 = rowIndex;
                RowViewHolder rowViewHolder = programmeGuideView.rowsView.Q(iIntValue3);
                View view2;
                if (rowViewHolder != null) {
                    view2 = rowViewHolder.itemView;
                } else {
                    view2 = null;
                }
                if (view2 != null) {
                    // focusNeeded is cleared only when focus was actually taken.
                    if (view2.requestFocus()) {
                        programmeGuideView.focusNeeded = false;
                    }
                    // The date strip takes focus only when asked and the generation is unchanged
                    // since posting.
                    if (z && i4 == programmeGuideView.generation) {
                        programmeGuideView.dateStrip.requestSelectedFocus();
                        programmeGuideView.scrollPending = false;
                    }
                    return;
                }
                // The row is not laid out yet: scroll to it and retry after the next layout.
                programmeGuideView.rowLayoutManager.b1(iIntValue3, programmeGuideView.rowScrollOffset());
                // The retry uses kind 1, which never reschedules, so there is at most one retry.
                ViewUtils.runOnPreDraw(programmeGuideView, new ScrollTask(programmeGuideView, z, i4, i3, (GuideQuery) obj, (ProgrammeKey) this.data, 1));
                return;
            }
            case 1: {
                ProgrammeGuideView programmeGuideView2 = (ProgrammeGuideView) obj2;
                if (programmeGuideView2.groupsVisible || !programmeGuideView2.isShown()) {
                    return;
                }
                Integer rowIndex2 = ProgrammeGuideView.findRowIndex(programmeGuideView2, i3, (GuideQuery) obj, (ProgrammeKey) this.data);
                if (rowIndex2 == null) {
                    return;
                }
                RowViewHolder rowViewHolder2 = programmeGuideView2.rowsView.Q(rowIndex2);
                View view;
                if (rowViewHolder2 != null) {
                    view = rowViewHolder2.itemView;
                } else {
                    view = null;
                }
                if (view != null) {
                    if (view.requestFocus()) {
                        programmeGuideView2.focusNeeded = false;
                    }
                    if (z && i4 == programmeGuideView2.generation) {
                        programmeGuideView2.dateStrip.requestSelectedFocus();
                        programmeGuideView2.scrollPending = false;
                    }
                }
                return;
            }
        }
    }
}
