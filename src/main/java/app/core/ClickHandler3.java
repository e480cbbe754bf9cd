/*
 * One click listener serves several screens: kind picks the action, and first, second and third
 * are cast to the types that action needs. Kind 0 opens the current programme, 1 flips a setting
 * switch, 3 reports a day tap, and any other kind validates and saves a recording title. Passing
 * operands of the wrong types for a kind fails with ClassCastException on click.
 */
package app.core;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Switch;

import java.util.Objects;

import bg.orbit.tv.R;
import kotlin.text.StringsKt;

public final class ClickHandler3 implements View.OnClickListener {
    public final Object first;
    public final int kind;
    public final Object second;
    public final Object third;

    public ClickHandler3(int i, Object obj, Object obj2, Object obj3) {
        this.kind = i;
        this.first = obj;
        this.second = obj2;
        this.third = obj3;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int kind = this.kind;
        Object third = this.third;
        Object second = this.second;
        Object first = this.first;
        switch (kind) {
            case 0:
                ProgrammeGuideView guide = (ProgrammeGuideView) first;
                OwnedState ownedState = (OwnedState) second;
                ProgrammeWindowAdapter progdapt = (ProgrammeWindowAdapter) third;
                // Nothing happens unless both a current programme item and a current channel are
                // found.
                ProgrammeItem pItem = ProgrammeWindowAdapter.findCurrentItem(ownedState, progdapt, guide);
                if (pItem != null) {
                    Programme prog = pItem.programme;
                    ChannelGuideView callbacks = guide.getCallbacks();
                    Channel chan = callbacks.currentChannel();
                    if (chan != null) {
                        callbacks.mainActivity.openProgramme(chan, prog);
                        return;
                    }
                    return;
                }
                return;
            case 1:
                Switch switchView = (Switch) first;
                SettingsView settingsView = (SettingsView) second;
                Setting setting = (Setting) third;
                // The switch is flipped by hand, then the new state is written to the settings
                // sink.
                boolean newState = !switchView.isChecked();
                switchView.setChecked(newState);
                settingsView.pageSink.setValue(setting, newState);
                return;
            case 3:
                DayAdapter adapter2 = (DayAdapter) first;
                DayHolder holder2 = (DayHolder) second;
                ProgrammeDaysView daysView = (ProgrammeDaysView) third;
                int dayId = holder2.adapterPosition();
                // A negative adapter position maps to null, and no day is reported.
                Integer valueOf2 = dayId >= 0 ? Integer.valueOf(dayId) : null;
                if (valueOf2 != null) {
                    Object token = adapter2.getItem(valueOf2);
                    daysView.onDayClick.invoke(token);
                    return;
                }
                return;
            // Covers kind 2 and every unlisted kind.
            default:
                EditText titleEdit = (EditText) first;
                RecordingDialog recordingDialog = (RecordingDialog) second;
                Dialog alertDialog = (AlertDialog) third;
                String newTitle = StringsKt.trim(titleEdit.getText().toString()).toString();
                // The text is trimmed first, so input of only spaces counts as blank and shows the
                // error, as does anything over 200 characters; exactly 200 is accepted.
                if (StringsKt.isBlank(newTitle) || newTitle.length() > 200) {
                    titleEdit.setError(recordingDialog.formatString(R.string.recording_title_invalid));
                    return;
                }
                // draft is replaced by a RecordingRule.copy carrying newTitle, and only after that
                // is the dialog closed and the summary shown.
                recordingDialog.draft = RecordingRule.copy(recordingDialog.draft, null, newTitle, null, null, null, null, 0, false, 2043);
                alertDialog.dismiss();
                recordingDialog.showSummary(R.string.recording_title);
                return;
        }
    }
}
