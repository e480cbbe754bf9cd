/*
 * Sizes a dialog's window once it is shown. Kind 0 makes a MultiViewDialog fill the screen in both
 * directions and then tells it that it has been shown. Any other kind keeps the full height but
 * caps the width at 480 dp.
 */
package app.core;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import java.util.Iterator;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;

/**
 * onShow casts owner by kind: 0 is the MultiViewDialog, any other a side dialog. A mismatched pair
 * throws ClassCastException.
 */
public final class DialogShowListener implements DialogInterface.OnShowListener {
   public final int kind;
   public final androidx.activity.ComponentDialog owner;

   public DialogShowListener(androidx.activity.ComponentDialog owner, int kind) {
      this.kind = kind;
      this.owner = owner;
   }

   @Override
   public final void onShow(DialogInterface dialogInterface) {
      // The interface passed in is ignored; the stored owner decides what is sized.
      switch (this.kind) {
         case 0: {
            MultiViewDialog dialog = (MultiViewDialog) this.owner;
            Window window = dialog.getWindow();
            if (window != null) {
               // getWindow() can return null, hence the
               // check.
               window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
            // Called after setLayout, so the dialog reacts with its full-screen size already set.
            dialog.onShown();
            return;
         }
         default: {
            Dialog dialog = (Dialog) this.owner;
            Window window = dialog.getWindow();
            if (window != null) {
               Context context = dialog.getContext();
               Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
               int maxWidth = DeviceUtils.dpToPx(context, 480);
               int widthPixels = dialog.getContext().getResources().getDisplayMetrics().widthPixels;
               // The width is the smaller of 480 dp and the screen width: if 480 dp comes to 1440
               // px on a 1080 px screen, the dialog is 1080 px wide.
               window.setLayout(maxWidth > widthPixels ? widthPixels : maxWidth, ViewGroup.LayoutParams.MATCH_PARENT);
            }
            return;
         }
      }
   }
}
