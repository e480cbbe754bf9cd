/*
 * Handles one multiview grid menu action by taskId: 0 leaves focus, 1 adds a window and opens its
 * channel picker, and any other value dismisses the dialog.
 */
package app.core;

import bg.orbit.tv.R;
import kotlin.Unit;

public final class WindowMenuTask implements ResultTask {
   public final int taskId;
   public final MultiViewGridDialog dialog;

   @Override
   public final Object call() {
      int taskId = this.taskId;
      Unit unit = Unit.INSTANCE;
      MultiViewGridDialog dialog = this.dialog;
      switch(taskId) {
      case 0:
         dialog.leaveFocus();
         return unit;
      case 1:
         // At the slot limit no slot is added; the heading shows the maximum-windows message
         // instead.
         if (dialog.openSlots.size() < dialog.maxSlots) {
            dialog.showChannelPicker(dialog.addSlot());
         } else {
            dialog.setHeading(dialog.formatString(R.string.multiview_max_windows));
         }

         return unit;
      default:
         dialog.dismiss();
         return unit;
      }
   }

   public WindowMenuTask(MultiViewGridDialog dialog, int taskId) {
      this.taskId = taskId;
      this.dialog = dialog;
   }
}
