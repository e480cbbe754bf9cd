/*
 * Applies a date picked in a DatePickerDialog to the owning RecordingDialog's draft rule, then
 * refreshes the date summary.
 */
package app.core;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import bg.orbit.tv.R;

import java.time.LocalDate;
import kotlin.jvm.internal.Intrinsics;

public final class RecordingDateListener implements DatePickerDialog.OnDateSetListener {
    public final RecordingDialog owner;

    public RecordingDateListener(RecordingDialog recordingDialog) {
        this.owner = recordingDialog;
    }

    @Override
    public final void onDateSet(DatePicker datePicker, int i, int i2, int i3) {
        RecordingDialog recordingDialog = this.owner;
        RecordingRule recordingRule = recordingDialog.draft;
        // DatePicker months run 0 to 11, so one is added; LocalDate.toString yields ISO
        // yyyy-MM-dd, the form stored in the draft.
        String localDate = LocalDate.of(i, i2 + 1, i3).toString();
        Intrinsics.checkNotNullExpressionValue(localDate, "toString(...)");
        // RecordingRule is copied, so the draft field is replaced rather than changed in place.
        recordingDialog.draft = RecordingRule.copy$default(recordingRule, null, null, null, null, null, localDate, 0, false, 1983);
        recordingDialog.showSummary(R.string.recording_date);
    }
}
