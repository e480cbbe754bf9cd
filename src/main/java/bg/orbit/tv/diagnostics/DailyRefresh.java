/*
 * Receiver that, on any broadcast, asks MediaUtils2 to schedule the daily refresh with fixed
 * arguments.
 */
package bg.orbit.tv.diagnostics;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.core.MediaUtils2;

public final class DailyRefresh extends BroadcastReceiver {
    public static final int DEFAULT_ID = 0;

    @Override
    public void onReceive(final Context context, final Intent intent) {
        // The application context outlives this receiver call.
        MediaUtils2.scheduleDailyRefresh(context.getApplicationContext(), 8832, false);
    }
}
