/*
 * Holds the arguments of either a deferred list-focus step or a bitmap-load step, and run chooses
 * the step by kind; every kind other than 16 takes the bitmap path. The bitmap path never touches
 * views: each outcome, whether a decoded bitmap, a null bitmap or a rejection, is posted to the
 * loader's main handler.
 */
package app.core;

import android.graphics.Bitmap;
import android.os.Handler;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ResultKt;

/**
 * Kind 2 loads a bitmap off the main thread; kind 16 focuses a recordings row (kinds 0 and 1: ScrollTaskUnreached).
 */
public final class ScrollTask implements Runnable {
    public final int kind;
    public final Object owner;
    public final boolean flag;
    public final int tag;
    public final int offset;
    public final Object extra;
    public final Object data;

    /**
     * tag and offset are the two ints passed to decodeBitmap. flag asks run to check that the
     * address is still tracked. extra is that address, and data is the list of candidate sources.
     */
    public ScrollTask(BitmapLoader bitmapLoader, boolean z, String str, List list, int i, int i2) {
        this.kind = 2;
        this.owner = bitmapLoader;
        this.flag = z;
        this.extra = str;
        this.data = list;
        this.tag = i;
        this.offset = i2;
    }

    /** Kind 16: scrolls a recordings screen's list to position once more and focuses that row. */
    public ScrollTask(PersonalRecordingsScreen screen, int position, int kind) {
        this.kind = kind;
        this.owner = screen;
        this.flag = false;
        this.tag = position;
        this.offset = 0;
        this.extra = null;
        this.data = null;
    }

    @Override
    public final void run() {
        int i2 = this.kind;
        int i3 = this.offset;
        int i4 = this.tag;
        boolean z = this.flag;
        Object obj = this.extra;
        Object obj2 = this.owner;
        switch (i2) {
            case 16: {
                RecyclerView list = ((PersonalRecordingsScreen) obj2).recyclerView;
                // scrollToPosition only requests a layout, so the row's holder may not exist yet;
                // in that case no focus is requested.
                list.scrollToPosition(i4);
                RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i4);
                if (holder != null) {
                    holder.itemView.requestFocus();
                }
                return;
            }
            default: {
                BitmapLoader bitmapLoader = (BitmapLoader) obj2;
                String address = (String) obj;
                // A shut-down loader skips decoding and falls through to the DispatchRunnable4
                // post below, as does an address that is no longer tracked.
                if (!bitmapLoader.shutdown) {
                    boolean tracked = true;
                    if (z) {
                        MultiTask multiTask = (MultiTask) bitmapLoader.requestTracker;
                        multiTask.getClass();
                        Intrinsics.checkNotNullParameter(address, "address");
                        // Only whether the address is a key matters, and it is read under the
                        // tracker's source lock. When flag is false, the address counts as
                        // tracked.
                        synchronized (multiTask.source) {
                            tracked = ((HashMap) multiTask.helper).containsKey(address);
                        }
                    }
                    if (tracked) {
                        // Try each candidate until one decodes into a bitmap.
                        Iterator it = ((Iterable) this.data).iterator();
                        Bitmap bitmap;
                        // Each failure is skipped: a decode that throws becomes a Result failure,
                        // and a null result also moves on to the next candidate. For example, with
                        // candidates a, b and c, if a throws and b decodes, c is never tried.
                        do {
                            bitmap = null;
                            if (!it.hasNext()) {
                                break;
                            }
                            String str = (String) it.next();
                            Object decoded;
                            try {
                                decoded = bitmapLoader.decodeBitmap(i4, i3, str);
                            } catch (Throwable th) {
                                decoded = ResultKt.createFailure(th);
                            }
                            if (!(decoded instanceof kotlin.Result.Failure)) {
                                bitmap = (Bitmap) decoded;
                            }
                        } while (bitmap == null);
                        ((Handler) bitmapLoader.mainHandler).post(new TaskRunner(4, bitmapLoader, address, bitmap));
                        return;
                    }
                }
                ((Handler) bitmapLoader.mainHandler).post(new DispatchRunnable4(18, bitmapLoader, address));
                return;
            }
        }
    }
}
