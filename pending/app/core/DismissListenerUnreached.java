package app.core;

/**
 * DismissListener's kinds that no code in the app creates: kind 1, an account dialog's dismissal, is built
 * only in TaskDispatcher2Unreached and names classes the app does not have. Kept here as written, out of the build.
 */
final class DismissListenerUnreached {
    int kind;
    long AuthConfig;
    Object target;

    public final void onDismiss(DialogInterface dialogInterface) {
        switch (this.kind) {
            default:
                ActionDialog dialog = ((AccountDialogController) this.target).dialog;
                Long pending2 = (Long) ((RetryDeadline) dialog.state).pending;
                if (pending2 != null && pending2.longValue() == this.AuthConfig) {
                    ((RetryDeadline) dialog.state).timeoutDeadline++;
                }
                break;
        }
    }
}
