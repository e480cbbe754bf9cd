/*
 * Dispatches a dialog click to one of two actions, chosen by actionType; target and source are
 * cast differently for each. Type 0 completes a chooser callback with the cancelled outcome,
 * guarded by a shared boolean. Any other type copies the picker's value into the recording draft
 * and refreshes its duration summary.
 */
package app.core;

import android.content.DialogInterface;
import android.widget.NumberPicker;

import bg.orbit.tv.R;

public final class DialogClickAdapter implements DialogInterface.OnClickListener {

  public final int actionType;

  public final Object target;

  public final Object source;

  public DialogClickAdapter(int actionType, Object target, Object source) {
    this.actionType = actionType;
    this.target = target;
    this.source = source;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    int actionType = this.actionType;
    Object source = this.source;
    Object target = this.target;
    switch(actionType) {
      case 0:
        {

          BooleanHolder settled = (BooleanHolder) target;
          PlayerChooserCallback callback = (PlayerChooserCallback) source;
          // The shared flag makes repeated clicks complete the callback at most once.
          if (!settled.value) {
            settled.value = true;
            callback.complete(CancelledOutcome.instance);
          }
          break;
        }
      default:
        {

          RecordingDialog editor = (RecordingDialog) target;
          NumberPicker picker = (NumberPicker) source;
          editor.draft = RecordingRule.copy(editor.draft, null, null, null, null, null, null,
                  picker.getValue(), false, 1919);
          editor.showSummary(R.string.recording_duration);
          break;
        }
    }
  }
}
