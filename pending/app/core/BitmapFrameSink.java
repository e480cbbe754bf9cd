/*
 * Bridges a SurfaceView's frame timing and incoming bitmaps to a player. applySyncTransaction
 * starts a SurfaceSyncGroup on the view's root surface control and stores it in the sink's
 * syncGroup field. signalReady later releases it, so the two calls form a pair. onImage turns each
 * bitmap into a Format and submits a TaskRunner to the handler's executor. onImage and onError
 * both read their handler through that same syncGroup field and send failures to its reporter,
 * with code 1000 for submission errors and 2000 for errors passed in.
 */
package app.core;

import android.graphics.Bitmap;
import android.os.Build;
import android.view.AttachedSurfaceControl;
import android.view.SurfaceControl;
import android.view.SurfaceView;
import android.window.SurfaceSyncGroup;
import com.google.common.base.Preconditions;

public final class BitmapFrameSink implements FrameSink {
    public Object syncGroup;

    public static void applySyncTransaction(BitmapFrameSink sink, SurfaceView view, DelayedTask2 task) {
        // Throws a NullPointerException when sink is null, before any surface work starts.
        sink.getClass();
        AttachedSurfaceControl control = view.getRootSurfaceControl();
        // A view that is not attached yet has no root control, so no group is created and the task
        // never runs.
        if (control == null) {
            return;
        }
        SurfaceSyncGroup group = new SurfaceSyncGroup("");
        sink.syncGroup = group;
        // Throws IllegalArgumentException if the group refuses the control, so the task does not
        // run on a failed sync.
        Preconditions.checkArgument(group.add(control, new SyncCompleteListener(1)));
        task.run();
        // The empty transaction is applied on the view's next draw.
        control.applyTransactionOnDraw(new SurfaceControl.Transaction());
    }

    public void signalReady() {
        SurfaceSyncGroup group = (SurfaceSyncGroup) syncGroup;
        if (group != null) {
            group.markSyncReady();
            // Clearing the field makes a second signalReady call do nothing.
            syncGroup = null;
        }
    }

    @Override
    public void onImage(Object image) {
        Bitmap bitmap = (Bitmap) image;
        // Tag as UltraHDR only when enabled, the platform supports it and the
        // bitmap really has a gainmap.
        ((PlayerHandler) this.syncGroup).jpegQuality = 50;
        FormatBuilder formatBuilder = new FormatBuilder();
        formatBuilder.maxHeight = bitmap.getHeight();
        formatBuilder.maxWidth = bitmap.getWidth();
        formatBuilder.containerMime = MimeTypes.getMimeType("image/raw");
        formatBuilder.colorInfo = MediaSource2.DEFAULT_COLOR_INFO;
        Format base = new Format(formatBuilder);
        Format format = base;
        // Bitmap.hasGainmap exists only from API 34, so the SDK check must come before it.
        if (((PlayerHandler) this.syncGroup).gainmapEnabled && Build.VERSION.SDK_INT >= 34 && bitmap.hasGainmap()) {
            FormatBuilder b2 = base.buildUpon();
            b2.containerMime = MimeTypes.getMimeType("image/jpeg_r");
            format = new Format(b2);
        }
        try {
            ((PlayerHandler) this.syncGroup).reporter.notifyFormat(2, base);
            ((PlayerHandler) this.syncGroup).executor.submit(new TaskRunner(this, bitmap, format));
        } catch (RuntimeException e) {
            ((PlayerHandler) this.syncGroup).reporter.report(RendererException.create(1000, e));
        }
    }

    @Override
    public void onError(Throwable throwable) {
        ((PlayerHandler) this.syncGroup).reporter.report(RendererException.create(2000, throwable));
    }
}
