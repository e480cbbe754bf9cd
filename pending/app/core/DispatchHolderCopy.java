package app.core;

import android.database.sqlite.SQLiteDatabase;
import android.media.MediaCodec;
import android.os.Bundle;
import android.os.Parcel;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.common.util.concurrent.ListenableFuture;

import java.io.IOException;
import java.util.ConcurrentModificationException;
import kotlin.jvm.internal.Intrinsics;

/**
 * The library kinds of the app's grab-bag DispatchHolder, moved here unchanged: Media3's
 * synchronous MediaCodec buffer enqueuer (made by CodecAdapterFactoryCopy), cache writer call and
 * data-source range setter, RecyclerView's orientation helper and child-helper callback, and the
 * Play services task-to-future bridge. No app code creates these kinds; the app uses the real
 * libraries, so this copy stays in pending/ and is not built.
 */
final class DispatchHolderCopy {
    /** DispatchHolder as it stood, with its library roles. */
    static final class DispatchHolder implements BinderCall, CodecQueue, PlaybackSink, ResultListener, AsyncCall {
    // Selects which of the merged behaviours this instance performs.
    public final int kind;
    /**
     * The required runtime type depends on which method is called: MediaCodec, LayoutManagerBase,
     * LoadCompletion, a two-element ProviderRegistry2 array, and so on.
     */
    public Object source;

    /**
     * Like the two queue methods below, this assumes `source` is a MediaCodec.
     */
    @Override
    public final void configure(Bundle bundle) {
        ((MediaCodec) this.source).setParameters(bundle);
    }

    @Override
    public final void flush() {
    }

    @Override
    public final void queueInputBuffer2(int i, CryptoInfo cryptoInfo, long j, int i2) {
        ((MediaCodec) this.source).queueSecureInputBuffer(i, 0, cryptoInfo.frameworkInfo, j, i2);
    }

    @Override
    public final void queueClearBuffer(int i, int i2, long j, int i3) {
        ((MediaCodec) this.source).queueInputBuffer(i, 0, i2, j, i3);
    }


    @Override
    public final ListenableFuture call() {
        CacheWriter writer = (CacheWriter) this.source;
        ChainedAsyncFunction asyncFunction =
                AsyncTasks.scheduledTask(new AsyncFileOp(writer, 3));
        SequentialExecutor2 executor = (SequentialExecutor2) writer.executor;
        return FutureOps.nonCancellable(
                FutureOps.transformAsync((ListenableFuture) writer.future, asyncFunction, executor));
    }

    @Override
    public final int remainingCapacity() {
        LayoutManagerBase layoutManager = (LayoutManagerBase) this.source;
        // Example: a width of 1080 and right padding of 24 gives 1056.
        return layoutManager.width - layoutManager.getPaddingRight();
    }

    @Override
    public final void stop() {
    }

    @Override
    public final int computeLeftOffset(View view) {
        GridLayoutParams GridLayoutParams = (GridLayoutParams) view.getLayoutParams();
        // Example: left 100, decoration inset 8 and margin 4 gives 88.
        return view.getLeft() - (((GridLayoutParams) view.getLayoutParams()).decorInsets.left)
                - GridLayoutParams.leftMargin;
    }

    @Override
    public final View getChildAt(int i) {
        return ((LayoutManagerBase) this.source).getChildAt(i);
    }

    @Override
    public final int getChildCount() {
        return ((LayoutManagerBase) this.source).getPaddingLeft();
    }

    @Override
    public final int computeRightOffset(View view) {
        GridLayoutParams GridLayoutParams = (GridLayoutParams) view.getLayoutParams();
        // Example: right 300, decoration inset 8 and margin 4 gives 312.
        return view.getRight() + (((GridLayoutParams) view.getLayoutParams()).decorInsets.right)
                + GridLayoutParams.rightMargin;
    }

    /**
     * The order matters: cancellation is checked first, then failure, then success. A failed
     * result with no exception is treated as an illegal state.
     */
    @Override
    public final void onResult(Event4 detector) {
        TextHolder future = (TextHolder) this.source;
        if (detector.canceled) {
            future.cancel(false);
            return;
        }
        if (!detector.isSuccessful()) {
            Exception a = detector.getException();
            if (a == null) {
                throw new IllegalStateException();
            }
            future.setException(a);
            return;
        }
        future.set(detector.getResult());
    }

    public final void setDataRange(long j, long j2) {
        SeekableSource dataSource = (SeekableSource) this.source;
        ByteRange dataRange = dataSource.range;
        dataRange.getClass();
        // Start must be non-negative or exactly -9223372036854775807. Length must be positive or
        // -1, so 0 is rejected.
        com.google.common.base.Preconditions.checkArgument(j >= 0 || j == -9223372036854775807L);
        dataRange.start = j;
        com.google.common.base.Preconditions.checkArgument(j2 > 0 || j2 == -1, "Invalid file size = %s", j2);
        dataRange.length = j2;
        TransferController controller = dataSource.controller;
        controller.getClass();
        controller.prepare();
        // Message 4 is posted only after prepare() has run.
        controller.handler.obtainMessage(null, 4, 0, 0).sendToTarget();
    }

    public final void detachChildAt(int i) {
        RecyclerView recyclerView = (RecyclerView) this.source;
        View childAt = recyclerView.getChildAt(i);
        if (childAt != null) {
            recyclerView.getChildViewHolder(childAt);
            RecyclerView.Adapter adapter = recyclerView.getAdapter();
            // The child's animation is cleared before the view is removed.
            childAt.clearAnimation();
        }
        recyclerView.removeViewAt(i);
    }

    @Override
    public final void shutdown() {
    }

    @Override
    public final void start() {
    }

    public DispatchHolder(int i, Object obj) {
        this.kind = i;
        this.source = obj;
    }

    }
}
