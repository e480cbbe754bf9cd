/*
 * Turns a picked date into guide actions for a ProgrammeGuideView, with mode choosing one of two
 * behaviours. Mode 0 always asks the callbacks to select the date and marks focus as needed. When
 * the guide already shows that day with rows, it clears the mark and moves focus into the rows.
 * Any other mode clears the mark and selects the date only when it differs from the day shown.
 * Both paths return Unit.
 */
package app.core;

import java.time.LocalDate;

import java.util.Collection;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public final class DateSelectHandler implements Converter {
    public final int mode;

    public final ProgrammeGuideView owner;

    public DateSelectHandler(ProgrammeGuideView programmeGuideView, int i) {
        this.mode = i;
        this.owner = programmeGuideView;
    }

    @Override
    public final Object convert(Object obj) {
        switch (this.mode) {
            case 0:
                LocalDate localDate = (LocalDate) obj;
                Intrinsics.checkNotNullParameter(localDate, "date");
                ProgrammeGuideView programmeGuideView = this.owner;
                // Set before selecting, so the focus request stays pending unless rows are found
                // below.
                programmeGuideView.markFocusNeeded(true);
                programmeGuideView.getCallbacks().selectDate(localDate);
                GuideState guideState = programmeGuideView.getGuideState();
                ProgrammeBrowserState programmeBrowserState;
                GuideQuery guideQuery;
                // The chain yields null when the guide state, day state or query is missing, so a
                // missing query never equals the date.
                if (Intrinsics.areEqual((guideState == null || (programmeBrowserState = guideState.dayState) == null || (guideQuery = programmeBrowserState.query) == null) ? null : guideQuery.day, localDate)) {
                    GuideState guideState2 = programmeGuideView.getGuideState();
                    ProgrammeBrowserState programmeBrowserState2;
                    Collection collection = (guideState2 == null || (programmeBrowserState2 = guideState2.dayState) == null) ? null : programmeBrowserState2.rows;
                    // A missing or empty row list leaves the focus mark set.
                    if (collection != null && !collection.isEmpty()) {
                        programmeGuideView.markFocusNeeded(false);
                        programmeGuideView.focusRows(true);
                    }
                }
                return Unit.INSTANCE;
            default:
                LocalDate localDate2 = (LocalDate) obj;
                Intrinsics.checkNotNullParameter(localDate2, "date");
                ProgrammeGuideView programmeGuideView2 = this.owner;
                programmeGuideView2.markFocusNeeded(false);
                GuideState guideState3 = programmeGuideView2.getGuideState();
                ProgrammeBrowserState programmeBrowserState5;
                GuideQuery guideQuery2;
                // A null shown day counts as different, so a missing state still leads to
                // selection.
                if (!Intrinsics.areEqual((guideState3 == null || (programmeBrowserState5 = guideState3.dayState) == null || (guideQuery2 = programmeBrowserState5.query) == null) ? null : guideQuery2.day, localDate2)) {
                    programmeGuideView2.getCallbacks().selectDate(localDate2);
                }
                return Unit.INSTANCE;
        }
    }

}
