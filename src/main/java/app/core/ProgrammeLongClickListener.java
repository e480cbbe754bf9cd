package app.core;

import android.view.View;

/**
 * Long press on a programme row of the programme guide: the programme's actions (watch, catch-up,
 * record, remind, My list) open for the row's programme. A row that no longer holds a programme
 * leaves the press to the view.
 */
public final class ProgrammeLongClickListener implements View.OnLongClickListener {
    public final OwnedState holder;
    public final ProgrammeWindowAdapter adapter;
    public final ProgrammeGuideView guide;

    public ProgrammeLongClickListener(OwnedState holder, ProgrammeWindowAdapter adapter, ProgrammeGuideView guide) {
        this.holder = holder;
        this.adapter = adapter;
        this.guide = guide;
    }

    @Override
    public final boolean onLongClick(View view) {
        // The row is resolved from its position when the press happens, as the click handler does.
        ProgrammeItem item = ProgrammeWindowAdapter.getProgrammeItem(this.holder, this.adapter);
        if (item == null) {
            return false;
        }
        this.guide.getCallbacks().showProgrammeActions(item.programme);
        return true;
    }
}
