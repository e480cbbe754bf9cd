package app.core;

import android.view.View;

/**
 * Puts focus on a programme row of the search panel once the list has laid it out; a row not laid
 * out yet is first scrolled to (at the given offset) and focused on the next frame.
 */
public final class ScrollToRow implements Runnable {
    public final ProgrammeSearchPanel panel;
    public final int position;
    public final int offset;

    public ScrollToRow(ProgrammeSearchPanel panel, int position, int offset) {
        this.panel = panel;
        this.position = position;
        this.offset = offset;
    }

    @Override
    public final void run() {
        View row = this.panel.rowLayout.findViewByPosition(this.position);
        if (row != null) {
            row.requestFocus();
            return;
        }
        this.panel.rowLayout.scrollToPositionWithOffset(this.position, this.offset);
        this.panel.rows.post(() -> {
            View laidOut = this.panel.rowLayout.findViewByPosition(this.position);
            if (laidOut != null) {
                laidOut.requestFocus();
            }
        });
    }
}
