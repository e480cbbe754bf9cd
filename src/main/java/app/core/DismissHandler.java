/*
 * Runs an action when a dialog closes. Kind 0 releases everything held by a MultiViewGridDialog.
 * Other kinds invoke the ResultTask stored in a MediaPipeline's target field.
 */
package app.core;

import android.content.DialogInterface;

/**
 * The owner's type must match kind: 0 expects MultiViewGridDialog, and any other kind expects
 * MediaPipeline.
 */
public final class DismissHandler implements DialogInterface.OnDismissListener {
    public final int kind;
    public final Object owner;

    public DismissHandler(int kind, Object obj) {
        this.kind = kind;
        this.owner = obj;
    }

    @Override // android.content.DialogInterface.OnDismissListener
    public final void onDismiss(DialogInterface dialogInterface) {
        switch (this.kind) {
            case 0:
                ((MultiViewGridDialog) this.owner).releaseAll();
                return;
            default:
                // When target is null, dismissing does nothing. When it is set, the task's return
                // value is discarded.
                ResultTask resultTask = (ResultTask) ((MediaPipeline) this.owner).target;
                if (resultTask != null) {
                    resultTask.call();
                    return;
                }
                return;
        }
    }
}
