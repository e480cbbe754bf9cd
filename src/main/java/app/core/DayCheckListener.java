package app.core;

import android.widget.CompoundButton;

import java.util.ArrayList;

import kotlin.collections.CollectionsKt;

/**
 * A weekday box of the recording editor: checking adds the day (index + 1, Monday first) to the
 * draft's days, unchecking removes it; the days stay in order.
 */
public final class DayCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final RecordingDialog dialog;
    public final int index;

    public DayCheckListener(RecordingDialog dialog, int index) {
        this.dialog = dialog;
        this.index = index;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean checked) {
        RecordingRule draft = this.dialog.draft;
        Integer day = this.index + 1;
        ArrayList days = new ArrayList(draft.getDays());
        days.remove(day);
        if (checked) {
            days.add(day);
        }
        CollectionsKt.sort(days);
        // Every field but the days (mask bit 8) stays as it is.
        this.dialog.draft = RecordingRule.copy$default(draft, null, null, days, null, null, null, 0, false, 502);
    }
}
