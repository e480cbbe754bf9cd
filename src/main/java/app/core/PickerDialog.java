/*
 * Dialog that wraps a FileBrowserView under a title, styled with the current palette, and ties the
 * browser's lifetime to the dialog, so dismissing closes the browser first. Back presses go to a
 * DialogCallback registered on the dialog's dispatcher, and the initial location is handed to the
 * show listener instead of being used in the constructor.
 */
package app.core;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;

import java.io.Closeable;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;


public final class PickerDialog extends androidx.activity.ComponentDialog implements Closeable {
    public final FileBrowserView content;

    public PickerDialog(Context context, String dialogName, List folders, PathKind modeName, FileLocation fileLocation, DispatchFunction roots, Converter locationChange, int i) {
        super(context, 0);
        // Bits of i replace arguments: bit 8 forces mode to PathKind.FILE and bit 32 swaps roots
        // for MappingFunction(13). For i = 40 both are replaced; for i = 0 both passed values are
        // kept, and mode must then be non-null or the check below throws.
        if ((i & 8) != 0) {
            modeName = PathKind.FILE;
        }
        Converter rootSource = (i & 32) != 0 ? new MappingFunction(13) : roots;
        Intrinsics.checkNotNullParameter(modeName, "mode");
        this.content = new FileBrowserView(context, folders, modeName, rootSource, new ActionRouter(24, locationChange, this), new TaskRunner7(12, this));
        androidx.activity.OnBackPressedDispatcher dispatcher = getOnBackPressedDispatcher();
        DialogCallback callback = new DialogCallback(0, this);
        dispatcher.addCallback(callback);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = DeviceUtils.createVerticalLayout(context);
        root.setPadding(DeviceUtils.dpToPx(context, 20), DeviceUtils.dpToPx(context, 18), DeviceUtils.dpToPx(context, 20), DeviceUtils.dpToPx(context, 16));
        root.setBackgroundColor(ThemeDrawables.currentPalette.backgroundColor);
        root.addView(DeviceUtils.createTextViewDefaultSize(context, dialogName, 22.0f, 4), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DeviceUtils.dpToPx(context, 44)));
        // Height 0 with weight 1 lets the browser fill whatever height remains below the 44 dp
        // title row.
        root.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0f));
        setContentView(root);
        MediaUtils.tagDialog(this);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(ThemeDrawables.currentPalette.backgroundColor));
            window.setGravity(Gravity.CENTER);
        }
        setOnShowListener(new DialogShowListener2(this, context, fileLocation, 0));
    }

    @Override
    public final void dismiss() {
        content.close();
        super.dismiss();
    }

    /** Closing the picker dismisses it, which also closes the browser. */
    @Override
    public final void close() {
        dismiss();
    }
}
