/*
 * Task run from a MagEditor, with kind choosing between two actions. Kind 0 reads the editor's
 * input, applies the changed values to its profile and computes a version string; on success it
 * shows that string in a scrollable preview dialog, and on failure it stores an invalid-input
 * message on the editor and rebuilds its content. Any other kind dismisses the editor's dialog.
 * Both paths return Unit.
 */
package app.core;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import bg.orbit.tv.R;

import java.util.List;
import kotlin.ResultKt;
import kotlin.jvm.internal.Intrinsics;

public final class VersionPreviewTask implements ResultTask {
    // 0 shows the version preview dialog, any other value closes the editor dialog.
    public final int kind;
    public final MagEditor editor;

    public VersionPreviewTask(MagEditor magEditor, int i) {
        this.kind = i;
        this.editor = magEditor;
    }

    @Override
    public final Object call() {
        int i = this.kind;
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        MagEditor magEditor = this.editor;
        switch (i) {
            case 0:
                magEditor.collectInput();
                Context context = magEditor.context;
                Object version;
                try {
                    List list = MagProfiles.httpMethods;
                    // Any throw from patching or version lookup becomes a Result failure, so
                    // exceptionOf below can tell success from failure.
                    version = MagProfiles.getVersion(MagProfiles.applyPatch(magEditor.profile, magEditor.changedValues()));
                } catch (Throwable th) {
                    version = ResultKt.createFailure(th);
                }
                // A null exception means version holds the string result.
                if (Outcome4.exceptionOf(version) == null) {
                    String str = (String) version;
                    Dialog dialog = new Dialog(context);
                    // The dialog has no title bar; its content is a vertical layout padded by 16
                    // on each side, converted to pixels, placed inside a ScrollView.
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    Configuration configuration = magEditor.configuration;
                    Intrinsics.checkNotNullParameter(configuration, "configuration");
                    // Text sizes for the heading and the preview come from screen metrics computed
                    // from the editor's configuration.
                    ScreenMetrics metrics = ViewHelper.buildUiLayout(context, configuration);
                    LinearLayout layout = DeviceUtils.createVerticalLayout(context);
                    layout.setPadding(ChannelKeys.toPixels(layout, "getContext(...)", 16), ChannelKeys.toPixels(layout, "getContext(...)", 16), ChannelKeys.toPixels(layout, "getContext(...)", 16), ChannelKeys.toPixels(layout, "getContext(...)", 16));
                    layout.addView(DeviceUtils.createTextViewFromResourceDefaults(context, StringResourceIds.web_mag_preview, metrics.headingSize, 0, 4));
                    TextView preview = DeviceUtils.createTextViewDefaultSize(context, str, metrics.bodySize, 4);
                    preview.setTag("mag-version-preview");
                    // Selectable text lets the user select and copy the version string.
                    preview.setTextIsSelectable(true);
                    layout.addView(preview);
                    // The cancel button is built with an action bound to this preview dialog.
                    layout.addView(magEditor.createButtonFromRes(R.string.form_cancel, "mag-preview-close", new DialogAction2(dialog, 4)));
                    ScrollView scrollView = new ScrollView(context);
                    scrollView.addView(layout);
                    dialog.setContentView(scrollView);
                    dialog.show();
                    Window window = dialog.getWindow();
                    // getWindow can return null, in which case the background and width are left
                    // unchanged.
                    if (window != null) {
                        window.setBackgroundDrawable(new ColorDrawable(ThemeDrawables.currentPalette.background));
                        Context context2 = window.getContext();
                        Intrinsics.checkNotNullExpressionValue(context2, "getContext(...)");
                        // Width is 600 dp capped at the screen width: if 600 dp converts to 1200
                        // px on a 1080 px wide screen, 1080 is used; height wraps the content.
                        int width = DeviceUtils.dpToPx(context2, 600);
                        int i2 = window.getContext().getResources().getDisplayMetrics().widthPixels;
                        if (width > i2) {
                            width = i2;
                        }
                        window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
                    }
                } else {
                    // On failure no dialog is shown; the message is stored on the editor before
                    // its content is rebuilt.
                    String string = context.getString(StringResourceIds.web_mag_invalid);
                    Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
                    magEditor.errorMessage = string;
                    magEditor.buildContent();
                }
                return unit;
            default:
                magEditor.dialog.dismiss();
                return unit;
        }
    }
}
