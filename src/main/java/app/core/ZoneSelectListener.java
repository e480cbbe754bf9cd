/*
 * Click handler for a zone list in a RecordingDialog. The clicked position picks a string from
 * zones.value, the dialog's draft is replaced with a copy of the rule that carries that zone, and
 * the summary is refreshed for recording_zone.
 */
package app.core;

import android.view.View;
import android.widget.AdapterView;

import bg.orbit.tv.R;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class ZoneSelectListener implements AdapterView.OnItemClickListener {
    public final RecordingDialog dialog;
    public final Wrapper zones;

    public ZoneSelectListener(RecordingDialog dialog, Wrapper zones) {
        this.dialog = dialog;
        this.zones = zones;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public final void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        RecordingDialog recordingDialog = this.dialog;
        RecordingRule recordingRule = recordingDialog.draft;
        // The position indexes this list directly, so the adapter's order must match the list's
        // order.
        Object obj = ((List) zones.value).get(i);
        Intrinsics.checkNotNullExpressionValue(obj, "get(...)");
        recordingDialog.draft = RecordingRule.copy$default(recordingRule, null, null, null, null, (String) obj, null, 0, false, 2015);
        recordingDialog.showSummary(R.string.recording_zone);
    }
}
