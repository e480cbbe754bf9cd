/*
 * Reads the app's recent process exit records on Android 11 (API 30) and newer, copying each
 * platform ApplicationExitInfo into an ExitRecord with its timestamp, reason, description,
 * importance, PSS, RSS and an ExitDetails built from it. Older releases or a missing
 * ActivityManager yield an empty list.
 */
package app.core;

import android.app.ActivityManager;
import android.app.ApplicationExitInfo;
import android.content.Context;
import android.os.Build;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import kotlin.collections.CollectionsKt;

public final class ExitInfoReader {
   public final Context appContext1;

   public ExitInfoReader(Context context) {
      this.appContext1 = context.getApplicationContext();
   }

   public final List readExitInfos() {
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
         Context appContext = this.appContext1;
         ActivityManager activityManager = appContext.getSystemService(ActivityManager.class);
         if (activityManager != null) {
            // pid 0 asks for records from every process of the package, and 10 caps how many come
            // back.
            List<ApplicationExitInfo> exitInfos = activityManager.getHistoricalProcessExitReasons(appContext.getPackageName(), 0, 10);
            ArrayList list = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(exitInfos, 10));
            for (ApplicationExitInfo info : exitInfos) {
               list.add(new ExitRecord(info.getTimestamp(), info.getReason(), info.getDescription(), info.getImportance(),
                     info.getPss(), info.getRss(), new ExitDetails(info)));
            }
            return list;
         }
      }

      return kotlin.collections.EmptyList.INSTANCE;
   }

   /**
    * getTraceInputStream declares IOException; sneakyThrow rethrows whatever it throws unchanged,
    * so callers need no throws clause.
    */
   public static InputStream getTraceStream(ApplicationExitInfo exitInfo) {
      try {
         return exitInfo.getTraceInputStream();
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   // Rethrows a checked exception without declaring it
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
