/*
 * Handles any broadcast it receives by calling BootActions.start with the label startup_wake. The
 * intent's action is never inspected.
 */
package app.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import kotlin.jvm.internal.Intrinsics;

public final class StartupWakeReceiver extends BroadcastReceiver {
   @Override
   public final void onReceive(Context context, Intent intent) {
      Intrinsics.checkNotNullParameter(context, "context");
      Intrinsics.checkNotNullParameter(intent, "intent");
      BootActions.start(context, "startup_wake");
   }
}
