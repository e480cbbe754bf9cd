/*
 * Finishes a pixel copy into a bitmap: the first completion cancels the pending timeout on the
 * view and hands the bitmap, or null on failure, to the callback.
 */
package app.core;

import android.graphics.Bitmap;
import android.view.PixelCopy;
import android.view.View;

public final class PixelCopyListener implements PixelCopy.OnPixelCopyFinishedListener {
    public final BooleanHolder request;
    public final ChannelGuideView view;
    public final TaskRunner timeout;
    public final ActionFunction callback;
    public final Bitmap bitmap;

    public PixelCopyListener(BooleanHolder request,
                             ChannelGuideView view,
                             TaskRunner timeout,
                             ActionFunction callback,
                             Bitmap bitmap) {
        this.request = request;
        this.view = view;
        this.timeout = timeout;
        this.callback = callback;
        this.bitmap = bitmap;
    }

    @Override
    public final void onPixelCopyFinished(int resultCode) {
        BooleanHolder request = this.request;
        View view = this.view;
        TaskRunner timeout = this.timeout;
        ActionFunction callback = this.callback;
        Bitmap bitmap = this.bitmap;

        // The shared flag makes the result handled once; a second completion, or one after the
        // flag was set elsewhere, does nothing.
        if (request.value) {
            return;
        }

        request.value = true;
        view.removeCallbacks(timeout);

        // A failed copy recycles the bitmap and reports null; on success the callback receives the
        // bitmap unrecycled.
        if (resultCode != PixelCopy.SUCCESS) {
            bitmap.recycle();
            callback.invoke(null);
            return;
        }

        callback.invoke(bitmap);
    }
}
