/*
 * Runnable that carries out one of two follow-ups chosen by kind, with first, second and index
 * holding that kind's arguments. Kind 0 restores a catalog grid's scroll position relative to a
 * saved anchor. Kind 1 moves a channel controller to the live-opened state, but only if nothing
 * has changed since the task was made. Every constructor takes kind as its last int; the
 * constructors differ only in argument order.
 */
package app.core;

import android.content.Intent;
import android.content.IntentSender;
import android.os.Handler;
import android.os.Parcelable;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;

import androidx.media3.exoplayer.ExoPlayer;
import androidx.recyclerview.widget.RecyclerView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArraySet;
import kotlin.jvm.internal.Intrinsics;

public final class DispatchTask4 implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;
    public final int index;

    public DispatchTask4(Object o1, Object o2, int i, int i2) {
        this(i, o1, o2, i2);
    }

    public DispatchTask4(int i, Object obj, Object obj2, int i2) {
        this.kind = i2;
        this.index = i;
        this.first = obj;
        this.second = obj2;
    }

    public DispatchTask4(Object obj, int i, Object obj2, int i2) {
        this.kind = i2;
        this.first = obj;
        this.index = i;
        this.second = obj2;
    }

    @Override
    public final void run() {
        int i = this.kind;
        Object obj2 = null;
        int i2 = -1;
        switch (i) {
            case 0:
                CatalogScreen catalogScreen = (CatalogScreen) this.first;
                int i4 = this.index;
                CatalogAnchor catalogAnchor = (CatalogAnchor) this.second;
                View childAt = catalogScreen.gridView.getChildAt(0);
                int height = childAt != null ? childAt.getHeight() : 0;
                int verticalSpacing = catalogScreen.gridView.getVerticalSpacing() + height;
                // Counts the rows from the anchor to the target index. For example, index 23,
                // anchor position 3 and 4 columns give (23 - 3) / 4 = 5 rows; a target far enough
                // before the anchor gives a negative count, which is clamped to 0.
                int iColumnCount = (i4 - catalogAnchor.position) / catalogScreen.columnCount();
                if (iColumnCount < 0) {
                    iColumnCount = 0;
                }
                // The row pitch is row height plus spacing, and an empty grid gives a height of 0.
                // For example, 5 rows of 200 px with 10 px spacing and an anchor offset of 30 give
                // 5 * 210 + 30 = 1080.
                catalogScreen.restoreScroll(i4, (verticalSpacing * iColumnCount) + catalogAnchor.offsetPx, true);
                break;
            case 1:
                int i5 = this.index;
                ChannelPlaybackController channelPlaybackController = (ChannelPlaybackController) this.first;
                RequestHandle requestHandle = (RequestHandle) this.second;
                // Both checks drop stale tasks: the retry count must equal the value captured when
                // the task was made, and the engine state must be the very same handle object,
                // compared by reference.
                if (i5 == channelPlaybackController.retries && channelPlaybackController.engineState == requestHandle) {
                    channelPlaybackController.stateMachine.moveTo(LiveOpenedState.INSTANCE);
                }
                break;
            // Kinds 2 to 9 and the default, which no code creates, are kept in DispatchTask4Unreached
            // (the app's) and DispatchTask4Copy (library internals).
        }
    }
}
