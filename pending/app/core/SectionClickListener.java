package app.core;

import android.view.View;

/**
 * A section tab of the personal list: a click shows that section.
 */
public final class SectionClickListener implements View.OnClickListener {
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
}
