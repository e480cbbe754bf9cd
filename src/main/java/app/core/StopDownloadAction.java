/*
 * Small task bound to a DownloadNotificationController that performs one of two download jobs,
 * chosen by a variant fixed at construction.
 */
package app.core;

import android.content.Context;
import android.content.Intent;

import bg.orbit.tv.download.MediaDownloadService;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

/**
 * Variant 0 closes the download folder picker. Every other variant sends "stop_download" to
 * MediaDownloadService. call always returns UnitValue.INSTANCE.
 */
public final class StopDownloadAction implements ResultTask {
public final int variant;
public final DownloadNotificationController controller;

public StopDownloadAction(DownloadNotificationController downloadNotificationController, int variant) {
    this.variant = variant;
    this.controller = downloadNotificationController;
}

@Override
public final Object call() {
    switch (this.variant) {
        case 0:
            // Passes the "download:folder" key to the host's dismissIfTop.
            this.controller.host.dismissIfTop("download:folder");
            break;
        default:
            DownloadNotificationController controller = this.controller;
            DownloadLogger logger = MediaDownloadService.currentState;
            Context context = controller.context;
            Intrinsics.checkNotNullParameter(context, "context");
            // The stop is requested as an Intent action delivered through startService. The
            // controller's context must be non-null, or the check above throws.
            context.startService(new Intent(context, MediaDownloadService.class).setAction("stop_download"));
            break;
    }
    return Unit.INSTANCE;
}
}
