package app.core;

import android.content.DialogInterface;

public final class DismissListener implements DialogInterface.OnDismissListener {

    public final int kind;
    public final long AuthConfig;
    public final Object target;

    public DismissListener(Object obj, long j, int n) {
        this.kind = n;
        this.target = obj;
        this.AuthConfig = j;
    }

    @Override // android.content.DialogInterface$OnDismissListener
    public final void onDismiss(DialogInterface dialogInterface) {
        switch (this.kind) {
            case 0:
                MediaServerController controller = (MediaServerController) this.target;
                Long pending = (Long) controller.clock.pending;
                if (pending != null && pending.longValue() == this.AuthConfig) {
                    controller.clock.timeoutDeadline++;
                }
                break;
        }
    }
}
