package app.core;

import android.view.View;

import kotlin.Unit;

/**
 * A section tab of the personal list: a click (or a call, as a chip's task) shows that section.
 */
public final class SectionClickListener implements View.OnClickListener, ResultTask {
    public final PersonalMyListScreen screen;
    public final ContentCategory section;
    public final int kind;

    public SectionClickListener(PersonalMyListScreen screen, ContentCategory section, int kind) {
        this.screen = screen;
        this.section = section;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        screen.selectSection(section);
    }

    @Override
    public final Object call() {
        screen.selectSection(section);
        return Unit.INSTANCE;
    }
}
