package app.core;

import android.content.DialogInterface;

/** The chooser cancelled (Back or a touch outside): the choice ends as cancelled, once. */
public final class DialogCancelListener implements DialogInterface.OnCancelListener {
    public final BooleanHolder settled;
    public final PlayerChooserCallback callback;

    public DialogCancelListener(BooleanHolder settled, PlayerChooserCallback callback) {
        this.settled = settled;
        this.callback = callback;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (!settled.value) {
            settled.value = true;
            callback.complete(CancelledOutcome.instance);
        }
    }
}
