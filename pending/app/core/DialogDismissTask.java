/*
 * Runnable whose run branches on mode against one BaseDialogFragment owner. Mode 0 calls the
 * owner's dismissListener.onDismiss with a null argument. Any other mode reads the owner's state
 * only when one is already set.
 */
package app.core;

public final class DialogDismissTask implements Runnable {
    /**
     * Only 0 notifies the dismiss listener; any other value takes the state branch of run.
     */
    public final int mode;
    public final BaseDialogFragment owner;

    public DialogDismissTask(BaseDialogFragment owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                owner.dismissListener.onDismiss(null);
                break;
            default:
                BaseDialogFragment fragment = this.owner;
                if (fragment.state != null) {
                    if (fragment.state == null) {
                        cy0 created = new cy0(10, false);
                        Object obj = BaseDialogFragment.UNSET;
                        created.source = obj;
                        created.target = obj;
                        created.registry = obj;
                        created.store = null;
                        fragment.state = created;
                    }
                    cy0 events = fragment.state;
                    events.getClass();
                }
        }

    }
}
