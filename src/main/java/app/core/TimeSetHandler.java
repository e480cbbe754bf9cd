/*
 * Formats the picked hour and minute as a zero-padded 24-hour HH:mm string, so hour 7 and minute 5
 * become 07:05.
 */
package app.core;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

import bg.orbit.tv.R;

import java.util.Arrays;
import java.util.Locale;

/** Stores the chosen start time in the dialog's draft and refreshes the start summary. */
public final class TimeSetHandler implements TimePickerDialog.OnTimeSetListener {
	public final RecordingDialog owner;

	public TimeSetHandler(RecordingDialog dialog) {
		this.owner = dialog;
	}

	@Override
	public final void onTimeSet(TimePicker timePicker, int hour, int minute) {
		RecordingDialog dialog = this.owner;
		// Formatting with Locale.ROOT keeps the digits ASCII whatever the device locale is.
		String time = "%02d:%02d";
		// Replaces the draft with a new copy rather than changing it in place. The formatted time
		// is the only text value passed in.
		dialog.draft = RecordingRule.copy(dialog.draft, null, null, null,
			String.format(Locale.ROOT, time, Arrays.copyOf(new Object[]{hour, minute}, 2)),
			null, null, 0, false, 2031);
		dialog.showSummary(R.string.recording_start);
	}
}
