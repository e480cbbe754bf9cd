/*
 * Builds a centered, scrollable overlay card for handing off to a phone: a title, then, when an
 * address is given, an instruction line, a 220 dp QR code of the address and the address text,
 * followed by a status line and a close chip. Without an address only the title, status and close
 * chip appear. The overlay callbacks mostly return fixed answers; dismiss runs the listener task
 * and pause moves focus to the close chip.
 */
package app.core;

import android.content.Context;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import bg.orbit.tv.R;

public final class PhoneHandoffPopup implements OverlayView {
   public final ImageView qrView;
   public final TextView statusView;
   public final TextView addressView;
   public final ActionButton closeButton;
   /**
    * Run by dismiss; the close chip is built with the separate popup task instead.
    */
   public final ResultTask listener;
   /**
    * Outermost view, returned by getView; it holds the vertical root layout.
    */
   public final ScrollView scrollView;

   public PhoneHandoffPopup(Context context, String address, int statusRes, ResultTask popup, ResultTask listener) {
      this.listener = listener;
      LinearLayout root = DeviceUtils.createVerticalLayout(context);
      root.setTag("source:phone");
      root.setGravity(Gravity.CENTER_HORIZONTAL);
      // 24 dp of padding on every side of the card's content.
      root.setPadding(StringBuilders.toPixels(root, "getContext(...)", 24), StringBuilders.toPixels(root, "getContext(...)", 24),
            StringBuilders.toPixels(root, "getContext(...)", 24), StringBuilders.toPixels(root, "getContext(...)", 24));
      ScrollView scrollView = new ScrollView(context);
      ColorPalette palette = ThemeDrawables.currentPalette;
      Context scrollContext = scrollView.getContext();
      // Rounded surface-colored background with radius argument 16; clipping to the outline keeps
      // the children inside the rounded corners.
      scrollView.setBackground(ThemeDrawables.roundedBackground(scrollContext, ThemeDrawables.currentPalette.surface, 16));
      scrollView.setClipToOutline(true);
      scrollView.addView(root);
      this.scrollView = scrollView;
      // With an address the status shows the waiting text; without one it shows the caller's
      // statusRes.
      TextView status = DeviceUtils.createTextViewFromResourceDefaults(context, address == null ? statusRes : R.string.phone_handoff_waiting, 0.0F, ThemeDrawables.currentPalette.secondaryText, 2);
      status.setTag("source:phone:status");
      status.setGravity(Gravity.CENTER);
      this.statusView = status;
      ImageView qrView = null;
      if (address != null) {
         ImageView qrImage = new ImageView(context);
         qrImage.setTag("source:phone:qr");
         Context qrContext = qrImage.getContext();
         qrView = qrImage;
         // The bitmap side is requested at 220 dp converted to pixels, matching the 220 dp square
         // the QR view is given below.
         qrImage.setImageBitmap(QrCodes.createBitmap(DeviceUtils.dpToPx(qrContext, 220), address));
      }

      this.qrView = qrView;
      TextView addressView = null;
      if (address != null) {
         TextView addressText = DeviceUtils.createTextViewDefaultSize(context, address, 0.0F, 6);
         addressText.setTag("source:phone:address");
         addressText.setGravity(Gravity.CENTER);
         addressView = addressText;
      }

      this.addressView = addressView;
      ActionButton close = DeviceUtils.createDefaultChipFromResource(R.string.main_close_75efa5, context, popup);
      close.setTag("source:phone:close");
      this.closeButton = close;
      // Title size follows the current UI layout; it fills the width so its centered gravity
      // centers the text.
      TextView title = DeviceUtils.createTextViewFromResourceDefaults(context, R.string.phone_handoff_title, ViewHelper.currentUiLayout(context).titleTextSize, 0, 4);
      title.setGravity(Gravity.CENTER);
      root.addView(title, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
      // The instruction line appears only alongside the QR code and address.
      if (address != null) {
         TextView subtitle = DeviceUtils.createTextViewFromResource(context, R.string.phone_handoff_instruction, ViewHelper.currentUiLayout(context).bodyTextSize, ThemeDrawables.currentPalette.secondaryText);
         subtitle.setGravity(Gravity.CENTER);
         Context subtitleContext = subtitle.getContext();
         subtitle.setPadding(0, DeviceUtils.dpToPx(subtitleContext, 12), 0, 0);
         root.addView(subtitle, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
      }

      // Children are added in display order: title, instruction, QR code, address, status, close
      // chip, with 12 to 20 dp top margins between them.
      if (this.qrView != null) {
         LinearLayout.LayoutParams qrParams = new LinearLayout.LayoutParams(DeviceUtils.dpToPx(context, 220), DeviceUtils.dpToPx(context, 220));
         qrParams.topMargin = DeviceUtils.dpToPx(context, 16);
         root.addView(this.qrView, qrParams);
      }

      if (this.addressView != null) {
         TextView addressText = this.addressView;
         // Address text is resized to the layout's body size after being created with its default
         // size.
         addressText.setTextSize(ViewHelper.currentUiLayout(context).bodyTextSize);
         LinearLayout.LayoutParams addressParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
         addressParams.topMargin = DeviceUtils.dpToPx(context, 12);
         root.addView(this.addressView, addressParams);
      }

      this.statusView.setTextSize(ViewHelper.currentUiLayout(context).bodyTextSize);
      LinearLayout.LayoutParams statusParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
      statusParams.topMargin = DeviceUtils.dpToPx(context, 16);
      root.addView(this.statusView, statusParams);
      // Close chip spans the width at a fixed 48 dp height.
      LinearLayout.LayoutParams actionParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DeviceUtils.dpToPx(context, 48));
      actionParams.topMargin = DeviceUtils.dpToPx(context, 20);
      root.addView(this.closeButton, actionParams);
   }

   /**
    * Matches the tag set on the root layout.
    */
   @Override
   public String getId() {
      return "source:phone";
   }

   @Override
   public View getView() {
      return (View)this.scrollView;
   }

   @Override
   public void attach(Context context) {
   }

   /**
    * Dismissal is delegated entirely to the listener task; no views are detached here.
    */
   @Override
   public void dismiss() {
      this.listener.call();
   }

   @Override
   public boolean isShowing() {
      return true;
   }

   @Override
   public boolean isVisible() {
      return false;
   }

   @Override
   public boolean isFocusable() {
      return true;
   }

   @Override
   public boolean isDismissable() {
      return true;
   }

   @Override
   public boolean isSelected() {
      return CoreUtils.isReady(this);
   }

   @Override
   public boolean isEnabled() {
      return false;
   }

   @Override
   public boolean isReady() {
      return false;
   }

   @Override
   public BackResult getScreen() {
      return BackResult.POP;
   }

   @Override
   public Object getData() {
      return null;
   }

   @Override
   public void setData(Object data) {
   }

   /**
    * Pausing hands focus to the close chip rather than stopping anything.
    */
   @Override
   public void pause() {
      this.closeButton.requestFocus();
   }

   @Override
   public void resume() {
   }

   @Override
   public void show() {
   }

   @Override
   public void hide() {
   }

   @Override
   public void release() {
   }

   @Override
   public boolean onKeyEvent(KeyEvent event) {
      return false;
   }

   /**
    * Width is 520 dp or the screen width less 32 dp, whichever is smaller; with 2 px per dp on a
    * 1080 px screen that is min(1040, 1016) = 1016 px. Height wraps the content and the card is
    * centered.
    */
   @Override
   public FrameLayout.LayoutParams createLayoutParams(Context context) {
      return new FrameLayout.LayoutParams(Math.min(DeviceUtils.dpToPx(context, 520), context.getResources().getDisplayMetrics().widthPixels - DeviceUtils.dpToPx(context, 32)), ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
   }
}
