/*
 * Handles the result of an email-step request. It clears the busy flag in state and re-enables the
 * submit view, then acts only if the dialog is still showing. A successful result dismisses the
 * dialog and goes to callback. API errors and DefaultSettings results show a message in
 * messageView and leave the dialog open, and any other result goes to callback without closing it.
 */
package app.core;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public final class EmailStepCallback extends ReflectiveFunction implements Converter {
   public final Converter callback;
   public final Context context;
   public final Dialog dialog;
   public final EditText emailInput;
   public final TextView messageView;
   public final Wrapper submitRef;
   public final BooleanHolder state;

   public EmailStepCallback(BooleanHolder state, Wrapper submitRef, Dialog dialog, Converter callback, TextView messageView, Context context, EditText emailInput) {
      super(1, MiscUtils.class, "finish", "emailStep$lambda$6$finish(Lkotlin/jvm/internal/Ref$BooleanRef;Lkotlin/jvm/internal/Ref$ObjectRef;Landroid/app/Dialog;Lkotlin/jvm/functions/Function1;Landroid/widget/TextView;Landroid/content/Context;Landroid/widget/EditText;Lbg/orbit/tv/account/OrbitApi$Result;)V", 0);
      this.state = state;
      this.submitRef = submitRef;
      this.dialog = dialog;
      this.callback = callback;
      this.messageView = messageView;
      this.context = context;
      this.emailInput = emailInput;
   }

   @Override
   public final Object convert(Object value) {
      Result result = (Result)value;
      Intrinsics.checkNotNullParameter(result, "p0");
      // The busy flag is cleared and the button re-enabled before anything else, even when the
      // dialog has already closed.
      this.state.value = false;
      Object submit = this.submitRef.value;
      // submitRef must be set before a result arrives; otherwise this throws
      // UninitializedPropertyAccessException naming "submit".
      if (submit == null) {
         Intrinsics.throwUninitializedPropertyAccessException("submit");
         throw null;
      }

      ((View)submit).setEnabled(true);
      Dialog dialog = this.dialog;
      // If the dialog was closed while waiting, the result is dropped after the state and button
      // are reset.
      if (dialog.isShowing()) {
         Converter callback = this.callback;
         if (result instanceof OkResult) {
            dialog.dismiss();
            callback.convert(result);
         } else {
            boolean isApiError = result instanceof ApiError;
            TextView messageView = this.messageView;
            Context context = this.context;
            String code;
            // isApiError is checked first so the cast cannot fail. The "account.exists" code also
            // moves focus back to the email field.
            if (isApiError && (code = ((ApiError)result).code).equals("account.exists")) {
               messageView.setText(ErrorMessages.getServerErrorMessage(context, code));
               this.emailInput.requestFocus();
            } else if (isApiError) {
               messageView.setText(ErrorMessages.getServerErrorMessage(context, ((ApiError)result).code));
            } else if (result instanceof DefaultSettings) {
               // A DefaultSettings result is shown with the "offline" message.
               messageView.setText(ErrorMessages.getServerErrorMessage(context, "offline"));
            } else {
               callback.convert(result);
            }
         }
      }

      return Unit.INSTANCE;
   }
}
