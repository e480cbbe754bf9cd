/*
 * Receives a PixelCopy result and decides whether the copied bitmap may still be shown. The bitmap
 * is shown only if the shared cancel flag is unset, the view's surfaceGeneration still matches the
 * generation captured at request time, and the copy reported SUCCESS; otherwise it is recycled. In
 * both cases onDone is taken off the view's queue and run directly.
 */
package app.core;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.PixelCopy;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

// Shows the copied frame as an overlay once PixelCopy finishes, then runs the completion task.
public final class ScreenshotCopyListener implements PixelCopy.OnPixelCopyFinishedListener {
    public final BooleanHolder state;
    public final int expectedId;
    public final ChannelGuideView host;
    public final Bitmap bitmap;
    public final DispatchTask10 onDone;

    public ScreenshotCopyListener(BooleanHolder cancelled, int generation,
                                  ChannelGuideView surfaceView,
                                  Bitmap bitmap, DispatchTask10 onDone) {
        this.state = cancelled;
        this.expectedId = generation;
        this.host = surfaceView;
        this.bitmap = bitmap;
        this.onDone = onDone;
    }

    @Override
    public final void onPixelCopyFinished(int result) {
        BooleanHolder cancelledRef = this.state;
        int capturedGeneration = this.expectedId;
        ChannelGuideView surfaceView = this.host;
        Bitmap bitmap = this.bitmap;
        DispatchTask10 onDone = this.onDone;
        // Example: the captured generation is 3 but the surface has since become generation 4, so
        // the frame belongs to an old surface and is discarded.
        if (cancelledRef.value
                || capturedGeneration != surfaceView.surfaceGeneration
                || result != PixelCopy.SUCCESS) {
            bitmap.recycle();
        } else {
            ImageView imageView = new ImageView(surfaceView.getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setBackgroundColor(Color.BLACK);
            imageView.setImageBitmap(bitmap);
            ViewGroup overlayFrame = surfaceView.playerHost.getOverlayFrame();
            if (overlayFrame != null) {
                overlayFrame.addView(imageView, new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT
                ));
            }
            // Recorded even when no overlay frame exists, in which case the view is kept but not
            // attached.
            surfaceView.snapshotView = imageView;
        }
        // Removing any queued posting first means onDone runs here and not a second time from the
        // queue.
        surfaceView.removeCallbacks(onDone);
        onDone.run();
    }
}
