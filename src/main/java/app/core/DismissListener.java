/*
 * Dialog dismissal handler with two behaviours chosen by kind. Kind 0 bumps a media server
 * controller's timeout deadline when its pending value equals the stored id. Kind 1 completes a
 * player chooser callback with a cancelled outcome once. Any other kind does nothing.
 */
package app.core;

import android.content.DialogInterface;

public final class DismissListener implements DialogInterface.OnDismissListener {

    public final int kind;
    /**
     * The id that kind 0 compares with the clock's pending value. The three-argument constructor
     * sets it to 0.
     */
    public final long AuthConfig;
    public final Object target;
    public final Object source;

    public DismissListener(Object obj, long j, int n) {
        this.kind = n;
        this.target = obj;
        this.AuthConfig = j;
        this.source = null;
    }

    /** Kind 1: the external player chooser went away without a choice; target is its settled flag, source its callback. */
    public DismissListener(int n, Object target, Object source) {
        this.kind = n;
        this.target = target;
        this.source = source;
        this.AuthConfig = 0L;
    }

    @Override // android.content.DialogInterface$OnDismissListener
    public final void onDismiss(DialogInterface dialogInterface) {
        switch (this.kind) {
            case 0:
                MediaServerController controller = (MediaServerController) this.target;
                Long pending = (Long) controller.clock.pending;
                // A null pending value or a different id leaves the clock unchanged.
                if (pending != null && pending.longValue() == this.AuthConfig) {
                    controller.clock.timeoutDeadline++;
                }
                break;
            case 1:
                BooleanHolder settled = (BooleanHolder) this.target;
                // The shared flag stops a second dismissal, or a path that already set it, from
                // completing the callback again.
                if (!settled.value) {
                    settled.value = true;
                    ((PlayerChooserCallback) this.source).complete(CancelledOutcome.instance);
                }
                break;
        }
    }
}
