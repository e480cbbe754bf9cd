/*
 * A task bound to a MainActivity and a TvTask, where call() switches on the kind code. Many kinds
 * queue another ItemAction with a different kind through the activity, so one user action runs as
 * a chain of kinds. For example, 2 queues 11 on the guide state, 11 runs 14 after an access check,
 * and 14 runs 15 once storage permission is settled. Other kinds return a value: a recording Uri
 * for kind 8, or the result of a RecordingProvider call. Any throwable is rethrown unchanged.
 */
package app.core;

import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;

import bg.orbit.tv.MainActivity;
import bg.orbit.tv.R;

import java.util.Iterator;
import java.util.LinkedHashSet;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.io.CloseableKt;
import kotlin.text.Regex;
import kotlin.text.StringsKt;

public final class ItemAction implements ResultTask {
   public final int kind;
   public final MainActivity activity;
   public final TvTask task;

   @Override
   public final Object call() {
      try {
         int kind = this.kind;
         ActionRunner4 noRunner = null;
         Unit unit = Unit.INSTANCE;
         TvTask task = this.task;
         MainActivity activity = this.activity;
         switch(kind) {
         case 0: {
            LinkedHashSet set = MainActivity.preserveKeys;
            activity.showChannelOptions(task.getChannel());
            return unit;
         }
         case 1:
            MainActivity.loadChannel$default(this.activity, this.task, false, null, null, 14);
            return unit;
         case 2: {
            LinkedHashSet set = MainActivity.preserveKeys;
            // The guide state runs kind 11 later, not here.
            activity.getGuideState().execute(new ItemAction(activity, task, 11));
            return unit;
         }
         case 3:
            // Kinds 3, 5, 6, 7 and 17 hand fetchChannel a follow-up action (kinds 9, 13, 12, 10
            // and 16) and an ActivityCallback. Only kind 17 uses a callback code (20) that differs
            // from its follow-up kind.
            MainActivity.fetchChannel(activity, new ItemAction(activity, task, 9), new ActivityCallback(9, activity));
            return unit;
         case 4: {
            LinkedHashSet set = MainActivity.preserveKeys;
            ReminderScheduler.showReminderDialog((ReminderScheduler)activity.zoomLoader.getValue(), task.getChannel(), task, null, 4);
            return unit;
         }
         case 5:
            MainActivity.fetchChannel(activity, new ItemAction(activity, task, 13), new ActivityCallback(13, activity));
            return unit;
         case 6:
            MainActivity.fetchChannel(activity, new ItemAction(activity, task, 12), new ActivityCallback(12, activity));
            return unit;
         case 7:
            MainActivity.fetchChannel(activity, new ItemAction(activity, task, 10), new ActivityCallback(10, activity));
            return unit;
         case 8: {
            LinkedHashSet set = MainActivity.preserveKeys;
            // If the file is missing, an IllegalStateException with a localized message is thrown.
            // On any throwable the catch closes the store with closeFinally and rethrows. On
            // success the store is closed after the check.
            FileStore store = BackupDirectoryFactory.openStore(activity, task, false);
            try {
               if (!BackupDirectoryFactory.resolveFile(store, task.getFile()).exists()) {
                  String message = activity.getString(R.string.main_recording_file_is_missing_ae0774);
                  Intrinsics.checkNotNullExpressionValue(message, "getString(...)");
                  throw new IllegalStateException(message.toString());
               }
            } catch (Throwable e) {
               try {
                  throw e;
               } finally {
                  CloseableKt.closeFinally(store, e);
               }
            }
            store.close();

            // Every segment between '/' separators, including empty ones from repeated slashes,
            // goes through validateFilename before the Uri is built.
            Iterator parts = StringsKt.split(task.getFile(), new char[]{'/'}, false, 0).iterator();

            while(parts.hasNext()) {
               MediaUtils.validateFilename((String)parts.next());
            }

            // Builds the Uri with scheme recording and the task id as authority. The path is the
            // file's segments rejoined with '/', each passed through LambdaMapper(0). For
            // "dir/x.ts", the path is "/" + mapped "dir" + "/" + mapped "x.ts".
            Uri uri = new Uri.Builder().scheme("recording").authority(task.getId())
                  .encodedPath("/" + ListTexts.joinToString$default(StringsKt.split(task.getFile(), new char[]{'/'}, false, 0), "/", null, null, new LambdaMapper(0), 30)).build();
            Intrinsics.checkNotNullExpressionValue(uri, "build(...)");
            return uri;
         }
         case 9: {
            LinkedHashSet set = MainActivity.preserveKeys;
            // Kinds 9, 13 and the default branch make the same createRecording call with the same
            // arguments.
            return RecordingProvider.createRecording$default(activity.getSettings().getRecordingProvider(), task.getId(), RequestAudience.VIEWER, null, null, null, 28);
         }
         case 10: {
            LinkedHashSet set = MainActivity.preserveKeys;
            return activity.getSettings().getRecordingProvider().getTaskWithChannel(task.getId(), RequestAudience.VIEWER);
         }
         case 11: {
            LinkedHashSet set = MainActivity.preserveKeys;
            activity.checkAccessAndRun(task.getChannel(), new ItemAction(activity, task, 14));
            return unit;
         }
         case 12: {
            LinkedHashSet set = MainActivity.preserveKeys;
            RecordingProvider provider = activity.getSettings().getRecordingProvider();
            String id = task.getId();
            RequestAudience audience = RequestAudience.VIEWER;
            Regex pattern = RecordingProvider.idPattern;
            // Kinds 12 and 16 call startRecording and tryAcquire with identical arguments: the
            // task id, null, VIEWER and ValueSelector(9).
            return provider.startRecording(id, null, audience, new ValueSelector(9));
         }
         case 13: {
            LinkedHashSet set = MainActivity.preserveKeys;
            return RecordingProvider.createRecording$default(activity.getSettings().getRecordingProvider(), task.getId(), RequestAudience.VIEWER, null, null, null, 28);
         }
         case 14: {
            LinkedHashSet set = MainActivity.preserveKeys;
            ItemAction exportAction = new ItemAction(activity, task, 15);
            // Below Android Q without WRITE_EXTERNAL_STORAGE, kind 15 is parked in pendingCallback
            // and the permission request is launched. Otherwise the export runs at once.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q && activity.checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
               activity.pendingCallback = exportAction;
               activity.volumeLink.launch("android.permission.WRITE_EXTERNAL_STORAGE", null);
            } else {
               exportAction.call();
            }
            return unit;
         }
         case 15: {
            LinkedHashSet set = MainActivity.preserveKeys;
            StorageController storage = activity.getStorageController();
            String title = activity.getString(R.string.storage_export_to);
            Intrinsics.checkNotNullExpressionValue(title, "getString(...)");
            StorageTarget target = StorageTarget.EXPORT;
            DispatchTask11 picked = activity.getFilePicker().prepare(activity.fileLauncher, null, new MainActivityProvider(16, activity));
            // If the file picker's prepare returns null, connectStorage gets a null runner. The
            // DispatchFunction2 is passed in both cases.
            storage.connectStorage(title, target, picked != null ? new ActionRunner4(23, activity, task, picked) : noRunner, new DispatchFunction2(7, activity, task));
            return unit;
         }
         case 16: {
            LinkedHashSet set = MainActivity.preserveKeys;
            RecordingProvider provider = activity.getSettings().getRecordingProvider();
            String id = task.getId();
            RequestAudience audience = RequestAudience.VIEWER;
            Regex pattern = RecordingProvider.idPattern;
            return provider.tryAcquire(id, null, audience, new ValueSelector(9));
         }
         case 17:
            MainActivity.fetchChannel(activity, new ItemAction(activity, task, 16), new ActivityCallback(20, activity));
            return unit;
         default: {
            LinkedHashSet set = MainActivity.preserveKeys;
            return RecordingProvider.createRecording$default(activity.getSettings().getRecordingProvider(), task.getId(), RequestAudience.VIEWER, null, null, null, 28);
         }
         }
      } catch (Throwable thrown) {
         // rethrow always throws, so this throw is never reached. It only lets the method end
         // without a return value while checked throwables pass through undeclared.
         throw rethrow(thrown);
      }
   }

   public ItemAction(MainActivity activity, TvTask task, int kind) {
      this.kind = kind;
      this.activity = activity;
      this.task = task;
   }

   // Rethrows any throwable, checked ones included, without declaring it.
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
