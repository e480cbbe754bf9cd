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
 * Media3 single-sample period's load callback, as it stood in DispatchHolder: a copy of the
 * library's code that stays out of the build with the other Media3 copies.
 */
public final class SingleSampleCallback implements RangeListener {
    public final int kind;
    public final Object source;

    public SingleSampleCallback(int kind, Object source) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public final void onRangeRead(LoadTask dataSpec, long j, long j2, int i) {
    }

    @Override
    public final void onRangeCanceled(LoadTask dataSpec, long j, long j2, boolean z) {
    }

    @Override
    public final void onRangeSkipped(LoadTask dataSpec, long j, long j2) {
        LoadCompletion threads = (LoadCompletion) this.source;
        boolean has;
        // The flag is read under the shared lock. When it is false, the load fails with an
        // IOException wrapping a ConcurrentModificationException, and complete() is skipped.
        synchronized (ViewHelper.timeLock) {
            has = ViewHelper.sharedFlag;
        }
        if (!has) {
            IOException e = new IOException(new ConcurrentModificationException());
            threads.result.fail(e);
            return;
        }
        threads.complete();
    }

    @Override
    public final BoxHeader onRangeFailed(
            LoadTask dataSpec,
            long j,
            long j2,
            IOException iOException,
            int i) {
        ((LoadCompletion) this.source).result.fail(iOException);
        // The same option is returned regardless of the error or the count i.
        return TaggedHolder.OPTIONS_MODE_TWO;
    }
}
