package app.core;

import android.content.Context;

import androidx.activity.ComponentDialog;

/**
 * The app's dialogs (pickers, multiview, recordings, the source wizard): androidx's ComponentDialog,
 * the dialog beside ActionContext's ComponentActivity, with its back-press dispatcher.
 */
public class BaseDialog extends ComponentDialog {

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
    }
}
