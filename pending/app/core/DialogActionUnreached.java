package app.core;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import bg.orbit.tv.R;
import kotlin.Unit;
import kotlin.text.StringsKt;

/**
 * DialogAction's mode 0 (submitting the add-playlist form through the account), which no code in
 * the app creates (only the mode 1 constructor is called, by BackupService): it names SubmitTask,
 * which the app does not have, so it cannot compile and nothing could run it. Kept here as written
 * with its constructor, out of the build.
 */
final class DialogActionUnreached {
    static final class DialogAction {
        public final Object bindings, formState, dialogState, inputs, services, handler, callback, store;
        public final int mode;
        public final Context context;

    public DialogAction(BooleanHolder submitted, TextView errorText, EditText editName, EditText editUrl, Context context, Wrapper submit, AuthManager tvAuth, Dialog dialog, Converter source) {
            this.mode = 0;
            this.bindings = submitted;
            this.formState = errorText;
            this.dialogState = editName;
            this.inputs = editUrl;
            this.context = context;
            this.services = submit;
            this.handler = tvAuth;
            this.callback = dialog;
            this.store = source;
        }

        public Object call() {
            switch (mode) {
                case 0 -> {
                    var submitted = (BooleanHolder) bindings;
                    var errorText = (TextView) formState;
                    var editName = (EditText) dialogState;
                    var editUrl = (EditText) inputs;
                    var submit = (Wrapper) services;
                    var tvAuth = (AuthManager) handler;
                    var dialog = (Dialog) callback;
                    var source = (Converter) store;
                    String message;

                        // While a submission is in flight, further clicks do nothing.
                        if (submitted.value) return Unit.INSTANCE;
                        // Clears any earlier error before validating again.
                        errorText.setText("");
                        // The name is trimmed and must not be blank. The URL is used as typed and
                        // only checked for being empty.
                        String name = StringsKt.trim(editName.getText().toString()).toString();
                        String playlistUrl = editUrl.getText().toString();

                        if (StringsKt.isBlank(name)) {
                            message = context.getString(R.string.form_required);
                            errorText.setText(message);
                            return Unit.INSTANCE;
                        }
                        if (playlistUrl.length() <= 0) {
                            message = context.getString(R.string.form_required);
                            errorText.setText(message);
                            return Unit.INSTANCE;
                        }
                        // The flag is set before dispatch, so a second click during the request
                        // returns at the guard above.
                        submitted.value = true;
                        Object submitButton = submit.value;
                        // Disable the submit button while the request runs.
                        ((View) submitButton).setEnabled(false);
                        // The callback gets the submitted flag, the submit holder, the dialog and
                        // the form views.
                        EmailStepCallback onResult = new EmailStepCallback(submitted, submit, dialog, source, errorText, context, editUrl);
                        // Each submission takes the next counter value as its request id.
                        tvAuth.requestCounter += 1L;
                        long requestId = tvAuth.requestCounter;
                        // The submission runs on tvAuth's executor, and call() returns without
                        // waiting for it.
                        tvAuth.executor.execute(new SubmitTask(tvAuth, name, playlistUrl, requestId, onResult, 0));
                        return Unit.INSTANCE;
                }
            }
            return null;
        }
    }
}
