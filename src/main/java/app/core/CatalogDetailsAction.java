/*
 * Task that runs one details-view action picked by the index given at construction. The action
 * opens the player with a true or false flag, queues an EntryAction on the activity's guide state,
 * or calls the view's play or show callback. The result is always Unit.INSTANCE.
 */
package app.core;

import bg.orbit.tv.MainActivity;

import java.util.LinkedHashSet;

import kotlin.Unit;

public final class CatalogDetailsAction implements ResultTask {
   public final CatalogDetailsView call;
   public final int action;

   public CatalogDetailsAction(CatalogDetailsView view, int action) {
      this.action = action;
      this.call = view;
   }

   // Runs one of the details view's actions, chosen by index.
   @Override
   public final Object call() {
      Object result = Unit.INSTANCE;
      CatalogDetailsView view = this.call;
      MainActivity activity;
      LinkedHashSet keys;
      CatalogItem entry;
      // These indices behave alike: 1 and 6, 2 and 7, 3 and 8, 5 and 9. Index 0 and any index
      // outside 0 to 9 both call openPlayer(false).
      switch (this.action) {
         case 0:
            view.openPlayer(false);
            break;
         case 1:
            view.openPlayer(true);
            break;
         case 2:
            entry = view.selectedEntry;
            // Skipped when nothing is selected, so no EntryAction with code 7 is queued.
            if (entry != null) {
               activity = view.menuListener.activity;
               keys = MainActivity.preserveKeys;
               activity.getGuideState().enqueue(new EntryAction(activity, entry, 7));
            }
            break;
         case 3:
            view.onPlayRequest.call();
            break;
         case 4:
            ActivityHolder2 holder = view.menuListener;
            // Uses the details state's entry rather than the selection, and queues code 8 without
            // a null check.
            entry = view.detailsState.entry;
            activity = holder.activity;
            keys = MainActivity.preserveKeys;
            activity.getGuideState().enqueue(new EntryAction(activity, entry, 8));
            break;
         case 5:
            view.onShowListener.call();
            break;
         case 6:
            view.openPlayer(true);
            break;
         case 7:
            entry = view.selectedEntry;
            if (entry != null) {
               activity = view.menuListener.activity;
               keys = MainActivity.preserveKeys;
               activity.getGuideState().enqueue(new EntryAction(activity, entry, 7));
            }
            break;
         case 8:
            view.onPlayRequest.call();
            break;
         case 9:
            view.onShowListener.call();
            break;
         default:
            view.openPlayer(false);
      }

      return result;
   }
}
