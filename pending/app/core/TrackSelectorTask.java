/*
 * Holds four untyped fields whose meaning depends on which interface method is called.
 * selectTracks reads them as track parameters, a string, per-renderer support values and an
 * optional viewport Point. executeRequest reads them as a session, a command, a Bundle and a
 * ResultReceiver. An instance built for one role throws ClassCastException if used in the other.
 */
package app.core;

import android.graphics.Point;
import android.os.Bundle;
import android.os.Parcelable;
import android.os.ResultReceiver;

import com.google.common.util.concurrent.ListenableFuture;

public final class TrackSelectorTask implements TrackInfoSource, ControllerCommand {
    public final Object config;
    public final Object key;
    public final Cloneable ids;
    public final Parcelable maxSize;

    public TrackSelectorTask(Object config, Object key, Cloneable ids, Parcelable maxSize) {
        this.config = config;
        this.key = key;
        this.ids = ids;
        this.maxSize = maxSize;
    }

    @Override
    public ImmutableItems selectTracks(int rendererIndex, TrackGroupHolder group, int[] support) {
        TrackParams params = (TrackParams) this.config;
        String str = (String) this.key;
        int[] adaptiveSupport = (int[]) this.ids;
        Point viewport = (Point) this.maxSize;
        int mixedSupport = adaptiveSupport[rendererIndex];

        // An explicit viewport Point overrides the viewport size stored in the parameters.
        int maxWidth = viewport != null ? viewport.x : params.viewportWidth;
        int maxHeight = viewport != null ? viewport.y : params.viewportHeight;

        boolean orientationMayChange = params.viewportOrientationMayChange;
        int maxPixels;
        // If either bound is Integer.MAX_VALUE, there is no viewport limit and no pixel cap is
        // computed.
        if (maxWidth != Integer.MAX_VALUE && maxHeight != Integer.MAX_VALUE) {
            maxPixels = Integer.MAX_VALUE;
            for (int index = 0; index < group.length; index++) {
                FormatInfo format = group.formats[index];
                int width = format.width;
                int height = format.height;
                if (width > 0 && height > 0) {
                    int boundHeight;
                    int boundWidth;
                    // Swap the viewport bounds when the orientation may change and differs from the video's.
                    if (orientationMayChange && (width > height) != (maxWidth > maxHeight)) {
                        boundHeight = maxWidth;
                        boundWidth = maxHeight;
                    } else {
                        boundWidth = maxWidth;
                        boundHeight = maxHeight;
                    }
                    // Cross-multiplying compares aspect ratios, which gives the largest rectangle
                    // with the video's shape that fits the bounds. For a 1920x1080 format in
                    // 1280x720 bounds, both products are 1382400, so the rectangle is 1280 by
                    // ceil(1382400/1920) = 720.
                    int widthTimesBound = width * boundHeight;
                    int heightTimesBound = height * boundWidth;
                    Point rect;
                    if (widthTimesBound >= heightTimesBound) {
                        rect = new Point(boundWidth, MediaUtil.ceilDivide(heightTimesBound, width));
                    } else {
                        rect = new Point(MediaUtil.ceilDivide(widthTimesBound, height), boundHeight);
                    }
                    int formatWidth = format.width;
                    int pixels = formatWidth * height;
                    // The cap becomes the smallest pixel count among formats that reach at least
                    // 98% of the fitted size in both dimensions. In the example, 1920 ≥ 1254 and
                    // 1080 ≥ 705, so the cap becomes 2073600.
                    if (formatWidth >= (int) (rect.x * 0.98F) && height >= (int) (rect.y * 0.98F) && pixels < maxPixels) {
                        maxPixels = pixels;
                    }
                }
            }
        } else {
            maxPixels = Integer.MAX_VALUE;
        }
        BandwidthListener builder = TrackLists.builder();
        for (int index = 0; index < group.length; index++) {
            int pixelCount = group.formats[index].getPixelCount();
            // Without a cap, every track counts as within the viewport. With a cap, a track must
            // have a known pixel count (not -1) that is no larger than the cap.
            boolean withinViewport = maxPixels == Integer.MAX_VALUE || pixelCount != -1 && pixelCount <= maxPixels;
            builder.add(new VideoTrackInfo(rendererIndex, group, index, params, support[index], str, mixedSupport, withinViewport));
        }
        return builder.build();
    }

    @Override
    public void executeRequest(ControllerData controller) {
        MediaItemList session = (MediaItemList) this.config;
        CommandData command = (CommandData) this.key;
        Bundle bundle = (Bundle) this.ids;
        ResultReceiver resultReceiver = (ResultReceiver) this.maxSize;
        // A null bundle is replaced by Bundle.EMPTY, so the callback never receives null.
        ListenableFuture future = session.callback.onCustomCommand(controller, null, command, bundle == null ? Bundle.EMPTY : bundle);
        // The result is sent back only when a receiver was given. It is attached as a listener on
        // the future and runs on SameThreadExecutor.
        if (resultReceiver != null) {
            TaskRunnable sendResult = new TaskRunnable(0, future, resultReceiver);
            SameThreadExecutor executor = SameThreadExecutor.INSTANCE;
            ((EmptyState) future).addListener(sendResult, executor);
        }
    }
}
