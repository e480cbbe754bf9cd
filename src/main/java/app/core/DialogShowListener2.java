/*
 * Finishes dialog setup when the dialog appears, in one of two modes chosen by kind. Kind 0 sizes
 * a picker dialog's window and, when a start location is given, sends its file browser toward that
 * location. Any other kind puts a new click handler on an alert dialog's positive button, built
 * from the edit text, the recording dialog and the alert dialog.
 */
package app.core;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import kotlin.collections.CollectionsKt;

public final class DialogShowListener2 implements DialogInterface.OnShowListener {

    public final int kind;
    public final Dialog dialog;
    public final Object payload1;
    public final Object payload2;

    public DialogShowListener2(Dialog ownerDialog, Object payload1, Object payload2, int kind) {
        this.kind = kind;
        this.dialog = ownerDialog;
        this.payload1 = payload1;
        this.payload2 = payload2;
    }

    @Override
    public final void onShow(DialogInterface di) {
        switch (this.kind) {
            case 0:
                PickerDialog filePickerDialog = (PickerDialog) this.dialog;
                Context context = (Context) this.payload1;
                FileLocation fileLocation = (FileLocation) this.payload2;
                Window window = filePickerDialog.getWindow();
                if (window != null) {
                    // The width is 780dp capped at the screen's pixel width: on a 1080px-wide
                    // screen where 780dp converts to more than 1080px, the window is 1080px wide
                    // and takes the full height.
                    int width = Math.min(DeviceUtils.dpToPx(context, 780), context.getResources().getDisplayMetrics().widthPixels);
                    window.setLayout(width, ViewGroup.LayoutParams.MATCH_PARENT);
                }
                if (fileLocation != null) {
                    FileBrowserView fileBrowserView = filePickerDialog.content;
                    // Navigation runs only if the browser has the location's root and is not
                    // closed; it first goes to the same root with the path cut to zero segments,
                    // and passes a TaskRunnable2 holding the target location, the browser and that
                    // parent.
                    if (fileBrowserView.roots.containsKey(fileLocation.root) && !fileBrowserView.closed) {
                        FileLocation parent = FileLocation.withPath(fileLocation, CollectionsKt.take(fileLocation.path, 0));
                        FileBrowserView.navigate(fileBrowserView, parent, new TaskRunnable2(0, fileLocation, fileBrowserView, parent), 2);
                    }
                }
                break;
            default:
                ((AlertDialog) this.dialog).getButton(-1).setOnClickListener(new ClickHandler3(4, (EditText) this.payload1, (RecordingDialog) this.payload2, (AlertDialog) this.dialog));
                break;
        }
    }
}
