/*
 * Reacts to message type 1 by checking availability against MinVersions.MIN_VERSION. For a small
 * set of result codes it then posts an error notification that carries a resolution PendingIntent
 * when one exists. Any other message type is logged and dropped.
 */
package app.core;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

public final class AvailabilityHandler extends MainLooperHandler {
    public final ApiAvailability availability;
    public final Context appContext;

    public AvailabilityHandler(ApiAvailability availability, Context context) {
        // Uses the constructing thread's Looper when it has one and otherwise the main Looper, so
        // a handler built on a thread without a Looper still gets a queue.
        super(Looper.myLooper() == null ? Looper.getMainLooper() : Looper.myLooper(), 0);
        this.availability = availability;
        appContext = context.getApplicationContext();
    }

    @Override
    public final void handleMessage(Message message) {
        int messageType = message.what;
        if (messageType != 1) {
            Log.w("GoogleApiAvailability", "Don't know how to handle this message: " + messageType);
            return;
        }
        int geyError = MinVersions.MIN_VERSION;
        final Context appCtx = appContext;
        int checkApkVersion = availability.checkAvailability(appCtx, geyError);
        // read but not used
        int flag = Flags.value;
        // Only results 1, 2, 3 and 9 lead to a notification; any other result returns here and
        // nothing is shown.
        if (checkApkVersion != 1 && checkApkVersion != 2 && checkApkVersion != 3 && checkApkVersion != 9) {
            return;
        }
        Intent resError = availability.getResolutionIntent(checkApkVersion, appCtx, "");
        // Without a resolution intent, the notification is still posted, with a null
        // PendingIntent.
        final PendingIntent resPI = resError == null ? null : PendingIntent.getActivity(appCtx, 0, resError, 201326592);
        availability.showErrorNotification(appCtx, checkApkVersion, resPI);
    }
}
