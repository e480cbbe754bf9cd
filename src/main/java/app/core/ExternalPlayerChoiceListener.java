package app.core;

import android.content.DialogInterface;

import java.util.List;

/** The chooser's list: the clicked application is the choice, reported once. */
public final class ExternalPlayerChoiceListener implements DialogInterface.OnClickListener {
    public final List<ExternalApplication> targets;
    public final BooleanHolder settled;
    public final PlayerChooserCallback callback;

    public ExternalPlayerChoiceListener(List<ExternalApplication> targets, BooleanHolder settled, PlayerChooserCallback callback) {
        this.targets = targets;
        this.settled = settled;
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (!settled.value) {
            settled.value = true;
            callback.complete(new SelectedTarget(targets.get(which)));
        }
    }
}
