/*
 * A BaseDialogFragment subclass whose final onCancel override has an empty body.
 */
package app.core;

import android.content.DialogInterface;

public class CancelIgnoringDialog extends BaseDialogFragment {
    // Cancelling is deliberately ignored.
    @Override
    public final void onCancel(DialogInterface dialogInterface) {
    }
}
