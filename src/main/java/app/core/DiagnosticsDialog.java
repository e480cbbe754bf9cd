/*
 * Shows text from textSource in a scrolling side panel below a title, with a close chip at the
 * bottom. onStart sizes the window, fills in the text and posts refreshTextTask on the text view,
 * and onStop removes that task. The INFO and GUIDE keys close the panel, and GUIDE also runs
 * dismissAction.
 */
package app.core;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import bg.orbit.tv.MainActivity;
import bg.orbit.tv.R;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.ArraysKt;

public final class DiagnosticsDialog extends Dialog {
   public final MainActionTask dismissAction;
   public final TextView messageView;
   /**
    * The same instance is posted in onStart and removed in onStop, so removeCallbacks can find it.
    */
   public final TaskDispatcher refreshTextTask;
   /**
    * Called on every onStart, and its result is cast to CharSequence, so reopening the panel shows
    * the current text.
    */
   public final MainActionTask textSource;

   public DiagnosticsDialog(MainActivity activity, MainActionTask textSource, MainActionTask dismissAction) {
      super((Context)activity);
      this.textSource = textSource;
      this.dismissAction = dismissAction;
      TextView textView = DeviceUtils.createTextViewDefaultSize((Context)activity, "", 15.0F, 4);
      textView.setLineSpacing((float)DeviceUtils.dpToPx((Context)activity, 5), 1.0F);
      textView.setPadding(0, DeviceUtils.dpToPx((Context)activity, 12), 0, DeviceUtils.dpToPx((Context)activity, 12));
      this.messageView = textView;
      this.refreshTextTask = new TaskDispatcher(13, this);
      this.requestWindowFeature(Window.FEATURE_NO_TITLE);
      LinearLayout layout = DeviceUtils.createVerticalLayout((Context)activity);
      layout.setPadding(
         DeviceUtils.dpToPx((Context)activity, 24),
         DeviceUtils.dpToPx((Context)activity, 24),
         DeviceUtils.dpToPx((Context)activity, 24),
         DeviceUtils.dpToPx((Context)activity, 20)
      );
      layout.setBackgroundColor(ThemeDrawables.currentPalette.backgroundColor);
      layout.addView(DeviceUtils.createTextViewFromResourceDefaults((Context)activity, R.string.diagnostics_title, 22.0F, 0, 4));
      ScrollView scrollView = new ScrollView((Context)activity);
      scrollView.addView(this.messageView);
      // Lets the scroll view take focus when the panel is driven by keys.
      scrollView.setFocusable(true);
      // Zero height with weight 1 gives the scroll view all the space between the title and the
      // chip, so long text scrolls while the close chip stays visible.
      layout.addView(scrollView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0F));
      int closeText;
      // Touch input gets a different close label from key input.
      if (ViewHelper.currentUiLayout((Context)activity).inputMode == InputMode.TOUCH) {
         closeText = R.string.main_close_75efa5;
      } else {
         closeText = R.string.diagnostics_close;
      }

      layout.addView(DeviceUtils.createDefaultChipFromResource(closeText, (Context)activity, new ActionRunner3(11, this)));
      this.setContentView(layout);
      MediaUtils.tagDialog((Dialog)this);
      Window window = this.getWindow();
      // The window may be null, so the background and gravity are set only when it exists.
      if (window != null) {
         window.setBackgroundDrawable(new ColorDrawable(ThemeDrawables.currentPalette.backgroundColor));
         // Docks the panel to the trailing edge.
         window.setGravity(Gravity.END);
      }
   }

   @Override
   public final boolean dispatchKeyEvent(KeyEvent event) {
      Intrinsics.checkNotNullParameter(event, "event");
      // INFO and GUIDE close the dialog; GUIDE also runs the dismiss action.
      if (ArraysKt.toSet(new Integer[]{KeyEvent.KEYCODE_INFO, KeyEvent.KEYCODE_GUIDE}).contains(event.getKeyCode())) {
         // Only the first down press acts. Up events and repeats are still consumed, so holding
         // the key neither dismisses twice nor reaches the default handling.
         if (event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
            this.dismiss();
            if (event.getKeyCode() == KeyEvent.KEYCODE_GUIDE) {
               // dismissAction runs after the panel is dismissed.
               this.dismissAction.call();
            }
         }

         return true;
      } else {
         return super.dispatchKeyEvent(event);
      }
   }

   @Override
   public final void onStart() {
      super.onStart();
      Window window = this.getWindow();
      if (window != null) {
         Context context = this.getContext();
         Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
         // The width is capped at 490dp but never exceeds the screen. For example, at density 2
         // the cap is 980px, so a 720px screen uses 720. The height fills the parent.
         int maxWidth = DeviceUtils.dpToPx(context, 490);
         context = this.getContext();
         int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
         int width;
         // Takes the smaller of the capped width and the screen width.
         if (maxWidth > screenWidth) {
            width = screenWidth;
         } else {
            width = maxWidth;
         }

         window.setLayout(width, ViewGroup.LayoutParams.MATCH_PARENT);
      }

      CharSequence text = (CharSequence)this.textSource.call();
      TextView textView = this.messageView;
      textView.setText(text);
      TaskDispatcher refreshTask = this.refreshTextTask;
      // Posting runs refreshTextTask after the current message finishes, not during onStart.
      textView.post(refreshTask);
   }

   @Override
   public final void onStop() {
      TextView textView = this.messageView;
      TaskDispatcher refreshTask = this.refreshTextTask;
      // The task is removed before super.onStop so that it cannot run after the panel is hidden.
      textView.removeCallbacks(refreshTask);
      super.onStop();
   }
}
