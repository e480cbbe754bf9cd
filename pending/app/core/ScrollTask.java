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
 * Kinds 0 and 1 focus a programme row; kind 2 loads a bitmap off the main thread.
 */
public final class ScrollTask implements Runnable {
    public final int kind;
    public final Object owner;
    public final boolean flag;
    public final int tag;
    public final int offset;
    public final Object extra;
    public final Object data;

    public ScrollTask(ProgrammeGuideView programmeGuideView, boolean z, int i, int i2, GuideQuery guideQuery, ProgrammeKey programmeKey, int i3) {
        this.kind = i3;
        this.owner = programmeGuideView;
        this.flag = z;
        this.tag = i;
        this.offset = i2;
        this.extra = guideQuery;
        this.data = programmeKey;
    }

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
            case 0: {
                ProgrammeGuideView programmeGuideView = (ProgrammeGuideView) obj2;
                // Does nothing while groups are shown or the view is hidden.
                if (programmeGuideView.groupsVisible || !programmeGuideView.isShown()) {
                    return;
                }
                // Null means the row no longer exists, so nothing is done.
                Integer rowIndex = ProgrammeGuideView.findRowIndex(programmeGuideView, i3, (GuideQuery) obj, (ProgrammeKey) this.data);
                if (rowIndex == null) {
                    return;
                }
                int iIntValue3 = rowIndex;
                RowViewHolder rowViewHolder = programmeGuideView.rowsView.Q(iIntValue3);
                View view2;
                if (rowViewHolder != null) {
                    view2 = rowViewHolder.itemView;
                } else {
                    view2 = null;
                }
                if (view2 != null) {
                    // focusNeeded is cleared only when focus was actually taken.
                    if (view2.requestFocus()) {
                        programmeGuideView.focusNeeded = false;
                    }
                    // The date strip takes focus only when asked and the generation is unchanged
                    // since posting.
                    if (z && i4 == programmeGuideView.generation) {
                        programmeGuideView.dateStrip.requestSelectedFocus();
                        programmeGuideView.scrollPending = false;
                    }
                    return;
                }
                // The row is not laid out yet: scroll to it and retry after the next layout.
                programmeGuideView.rowLayoutManager.b1(iIntValue3, programmeGuideView.rowScrollOffset());
                // The retry uses kind 1, which never reschedules, so there is at most one retry.
                ViewUtils.runOnPreDraw(programmeGuideView, new ScrollTask(programmeGuideView, z, i4, i3, (GuideQuery) obj, (ProgrammeKey) this.data, 1));
                return;
            }
            case 1: {
                ProgrammeGuideView programmeGuideView2 = (ProgrammeGuideView) obj2;
                if (programmeGuideView2.groupsVisible || !programmeGuideView2.isShown()) {
                    return;
                }
                Integer rowIndex2 = ProgrammeGuideView.findRowIndex(programmeGuideView2, i3, (GuideQuery) obj, (ProgrammeKey) this.data);
                if (rowIndex2 == null) {
                    return;
                }
                RowViewHolder rowViewHolder2 = programmeGuideView2.rowsView.Q(rowIndex2);
                View view;
                if (rowViewHolder2 != null) {
                    view = rowViewHolder2.itemView;
                } else {
                    view = null;
                }
                if (view != null) {
                    if (view.requestFocus()) {
                        programmeGuideView2.focusNeeded = false;
                    }
                    if (z && i4 == programmeGuideView2.generation) {
                        programmeGuideView2.dateStrip.requestSelectedFocus();
                        programmeGuideView2.scrollPending = false;
                    }
                }
                return;
            }
            case 16: {
                RecyclerView list = ((PersonalRecordingsScreen) obj2).recyclerView;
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
                if (!bitmapLoader.shutdown) {
                    boolean tracked = true;
                    // When asked, the load proceeds only if the address is still tracked.
                    if (z) {
                        MultiTask multiTask = (MultiTask) bitmapLoader.requestTracker;
                        multiTask.getClass();
                        Intrinsics.checkNotNullParameter(address, "address");
                        synchronized (multiTask.source) {
                            tracked = ((HashMap) multiTask.helper).containsKey(address);
                        }
                    }
                    if (tracked) {
                        // Try each candidate until one decodes into a bitmap.
                        Iterator it = ((Iterable) this.data).iterator();
                        Bitmap bitmap;
                        // Candidates are tried in order, with tag and offset passed to the
                        // decoder. A thrown error counts as a failure and moves on to the next
                        // candidate. An empty list or all failures leave the bitmap null.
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
