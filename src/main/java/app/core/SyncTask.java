/*
 * Runs one action on a PriorityLoader, chosen by type. Type 0 loads the logo folder and returns
 * it, or null on failure. Type 1 posts LogosFolderActions kind 5 to the owner's index. Type 2
 * shows the priority sheet. Type 3 calls the logger, then schedule. Any other type submits a
 * JobTask with success and failure callbacks unless the owner is closed. Every type except 0
 * returns Unit.INSTANCE.
 */
package app.core;

import bg.orbit.tv.R;

import java.util.ArrayList;
import kotlin.Unit;
import kotlin.Pair;
import kotlin.ResultKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;

public final class SyncTask implements ResultTask {
   public final int type;
   public final PriorityLoader owner;

   public SyncTask(PriorityLoader owner, int type) {
      this.type = type;
      this.owner = owner;
   }

   @Override
   public final Object call() {
      int type = this.type;
      PriorityLoader owner = this.owner;
      switch(type) {
      case 0:
         Object result;
         try {
            // Any Throwable from loadFolder is caught and wrapped as a Result failure instead of
            // leaving call.
            result = owner.helper.loadFolder();
         } catch (Throwable e) {
            result = ResultKt.createFailure(e);
         }

         LogoFolder finalResult = null;
         // A failure turns into null, so the caller cannot tell a failed load from a folder that
         // came back null.
         if (!(result instanceof kotlin.Result.Failure)) {
            finalResult = (LogoFolder)result;
         }

         return finalResult;
      case 1:
         owner.index.post(new LogosFolderActions(owner, 5));
         break;
      case 2:
         ActionContext context = owner.context;
         Iterable priorities = LogoPreferences.VALID_PRIORITIES;
         ArrayList options = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(priorities, 10));

         // There is one row per VALID_PRIORITIES entry, in that order, each holding a LogoLoader
         // kind 0 for that priority id.
         for (String taskId : (Iterable<String>) priorities) {
            String prefix;
            if (owner.helper.getPriority().equals(taskId)) {
               prefix = "";
            } else {
               prefix = "";
            }

            String label = prefix.concat(owner.priorityLabel(taskId));
            LogoLoader loader = new LogoLoader(owner, taskId, 0);
            options.add(new Pair(label, loader));
         }

         DeviceUtils.showSheetForResource(context, R.string.logos_priority_title, options, null, null, null, null, 508);
         break;
      case 3:
         owner.logger.call();
         // The logger call runs before schedule, so it finishes before any rescheduling starts.
         owner.schedule();
         break;
      default:
         JobTask task = new JobTask(27, owner, null, EmptyList.INSTANCE);
         LogosFolderActions onSuccess = new LogosFolderActions(owner, 1);
         LogosFolderActions onFailure = new LogosFolderActions(owner, 2);
         // When the owner is closed, the job and its callbacks are built but never run, and call
         // still returns Unit.
         if (!owner.closed) {
            owner.executor.execute(new TaskRunner5(task, owner, onSuccess, onFailure, 4));
         }
         break;
      }

      return Unit.INSTANCE;
   }
}
