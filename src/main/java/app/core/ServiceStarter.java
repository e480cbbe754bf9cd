package app.core;

import android.content.Context;
import android.content.Intent;

/**
 * Starts the app's foreground services (API 26 and up).
 */
public final class ServiceStarter {

    public static void start(Context context, Intent intent) {
        context.startForegroundService(intent);
    }

    public static void startForegroundService(Context context, Intent intent) {
        start(context, intent);
    }
}
