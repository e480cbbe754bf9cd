/*
 * Runs deferred UI work, chosen by kind. Kinds 0 and 1 move focus to a programme row in a
 * RecyclerView, and kind 2 starts a channel load on MainActivity's guide screen. The token is a
 * staleness check: the list cases act only while isCurrentScroll accepts the list and token, and
 * the activity case acts only while the token equals destroyCount. Kind 0 can queue a single kind
 * 1 retry through post.
 */
package app.core;

import android.view.KeyEvent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import bg.orbit.tv.MainActivity;

import java.util.LinkedHashSet;
import kotlin.jvm.internal.Intrinsics;

public final class FocusTask2 implements Runnable {
    public final int kind;
    public final KeyEvent.Callback owner;
    public final int token;
    public final Object target;
    public final int position;

    public FocusTask2(KeyEvent.Callback owner, int token, Object target, int position, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.token = token;
        this.target = target;
        this.position = position;
    }

    @Override
    public final void run() {
        View itemView;
        int kind = this.kind;
        KeyEvent.Callback callback = this.owner;
        int token = this.token;
        Object obj = this.target;
        switch (kind) {
            case 0:
                ProgrammeBrowseView browseView = (ProgrammeBrowseView) callback;
                RecyclerView list = (RecyclerView) obj;
                // If a newer scroll has replaced this one, the task does nothing, so an old focus
                // request cannot steal focus.
                if (browseView.isCurrentScroll(list, token)) {
                    int position = this.position;
                    RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
                    if (holder == null || (itemView = holder.itemView) == null) {
                        itemView = null;
                    }
                    if (itemView != null) {
                        itemView.requestFocus();
                        return;
                    }
                    // item not laid out yet: scroll to it and retry on the next frame
                    RecyclerView.LayoutManager layoutManager = list.getLayoutManager();
                    // Scrolling happens only with a LinearLayoutManager, but the retry is posted
                    // either way.
                    LinearLayoutManager linearLayoutManager = layoutManager instanceof LinearLayoutManager ? (LinearLayoutManager) layoutManager : null;
                    if (linearLayoutManager != null) {
                        linearLayoutManager.scrollToPositionWithOffset(position, 0);
                    }
                    // The retry keeps the same token, so it is still dropped if another scroll
                    // starts before the next frame runs.
                    browseView.post(new FocusTask2(browseView, token, list, position, 1));
                    return;
                }
                return;
            case 1:
                ProgrammeBrowseView browseView2 = (ProgrammeBrowseView) callback;
                RecyclerView list2 = (RecyclerView) obj;
                // This is the last attempt. If the row is still not laid out, nothing scrolls or
                // reposts, so a focus request ends after at most one retry.
                if (browseView2.isCurrentScroll(list2, token)) {
                    RecyclerView.ViewHolder holder2 = list2.findViewHolderForAdapterPosition(this.position);
                    if (holder2 != null && (itemView = holder2.itemView) != null) {
                        itemView.requestFocus();
                        return;
                    }
                    return;
                }
                return;
            default:
                MainActivity activity = (MainActivity) callback;
                Config source = (Config) obj;
                LinkedHashSet linkedHashSet = MainActivity.preserveKeys;
                // A destroyed activity, or one whose destroyCount changed after this task was
                // created, skips the load.
                if (!activity.isDestroyed() && token == activity.destroyCount) {
                    ChannelGuideView channelGuideView = activity.screen;
                    if (channelGuideView != null) {
                        channelGuideView.setChannelLoad(new ChannelLoadState(this.position, 24, source.getId(), source.getName(), null));
                        return;
                    } else {
                        // Reaching this point with screen unset is treated as an
                        // uninitialized-property error and throws instead of skipping.
                        Intrinsics.throwUninitializedPropertyAccessException("screen");
                        throw null;
                    }
                }
                return;
        }
    }
}
