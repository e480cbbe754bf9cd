package app.core;

import android.view.View;

/**
 * Focus on a programme row of the programme guide: the focused row runs its title marquee, and a
 * row that gains focus while it holds a programme shows that programme on the guide's status line,
 * as a focused row of the programme search panel shows its description.
 */
public final class ProgrammeFocusListener implements View.OnFocusChangeListener {
    public final ProgrammeInfoView view;
    public final ProgrammeGuideView guide;
    public final OwnedState holder;
    public final ProgrammeWindowAdapter adapter;

    public ProgrammeFocusListener(ProgrammeInfoView view, ProgrammeGuideView guide, OwnedState holder, ProgrammeWindowAdapter adapter) {
        this.view = view;
        this.guide = guide;
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        this.view.setMarqueeActive(hasFocus);
        if (!hasFocus) {
            return;
        }
        // The row is resolved from its position when focus arrives, as the click handlers do.
        ProgrammeItem item = ProgrammeWindowAdapter.getProgrammeItem(this.holder, this.adapter);
        if (item != null) {
            this.guide.getCallbacks().showProgramme(item.programme);
        }
    }
}
