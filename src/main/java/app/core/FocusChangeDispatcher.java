/*
 * A global focus listener that chooses its behaviour by mode. For mode 0 the layout is a
 * LayerHost: the listener remembers the last focused view inside the top layer, keyed by the
 * layer's id, and posts a TopFocusRestore when focus falls into a lower layer. For any other mode
 * the layout is a TvGuideView: the listener logs when focus leaves a channel row and then
 * refreshes the guide's focus hint.
 */
package app.core;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import bg.orbit.tv.R;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

/**
 * Reacts to global focus changes; [mode] picks the layer-host handling (0) or the guide handling.
 */
public final class FocusChangeDispatcher implements ViewTreeObserver.OnGlobalFocusChangeListener {
    public final int mode;
    public final FrameLayout layout;

    public FocusChangeDispatcher(FrameLayout layout, int mode) {
        this.mode = mode;
        this.layout = layout;
    }

    @Override
    public final void onGlobalFocusChanged(View view, View view2) {
        switch (this.mode) {
            case 0:
                // The cast throws ClassCastException if mode 0 is given a layout that is not a
                // LayerHost.
                LayerHost host = (LayerHost) this.layout;
                OverlayView top = host.getTopLayer();
                HashMap focusMemory = host.focusMemory;
                // With no layers there is nothing to remember or restore.
                if (top == null) {
                    return;
                }
                // The view losing focus is recorded first, so a restore can return to it if it sat
                // inside the top layer.
                if (view != null && LayerHost.isDescendant(view, top.getView())) {
                    focusMemory.put(top.getId(), view);
                }
                // Where the newly focused view sits relative to the top layer.
                FocusPlacement placement = null;
                // When no view gains focus, placement stays null and no restore can be posted.
                if (view2 != null) {
                    if (LayerHost.isDescendant(view2, top.getView())) {
                        placement = FocusPlacement.TOP;
                    } else {
                        // Layers are scanned in map order; the first layer other than the top one
                        // that holds the view makes it COVERED, and if no layer holds it the
                        // placement is OUTSIDE.
                        Collection values = host.layers.values();
                        Intrinsics.checkNotNullExpressionValue(values, "<get-values>(...)");
                        if (values.isEmpty()) {
                            placement = FocusPlacement.OUTSIDE;
                        } else {
                            Iterator iterator = values.iterator();
                            while (true) {
                                if (!iterator.hasNext()) {
                                    placement = FocusPlacement.OUTSIDE;
                                    break;
                                }
                                OverlayView next = (OverlayView) iterator.next();
                                if (next != top && LayerHost.isDescendant(view2, next.getView())) {
                                    placement = FocusPlacement.COVERED;
                                    break;
                                }
                            }
                        }
                    }
                }
                FocusPlacement resolved = placement;
                // The view gaining focus overwrites the entry, so focus moving within the top
                // layer keeps the newest view.
                if (view2 != null && resolved == FocusPlacement.TOP) {
                    focusMemory.put(top.getId(), view2);
                }
                boolean isFocusable = top.isFocusable();
                boolean isInTouchMode = host.isInTouchMode();
                boolean containsKey = focusMemory.containsKey(top.getId());
                // A restore is posted only when the top layer is focusable, the host is not in
                // touch mode, a view is remembered for that layer and focus went into a covered
                // layer; for example, a D-pad move onto a view beneath the top layer posts one.
                if (isFocusable && !isInTouchMode && containsKey && resolved == FocusPlacement.COVERED) {
                    // Posting runs the restore later on the view's queue, not inside this
                    // callback.
                    host.post(new TopFocusRestore(host, top));
                    return;
                }
                return;
            default:
                TvGuideView guide = (TvGuideView) this.layout;
                // Logs only when focus moves from a channel row to a view that is not a channel
                // row.
                if (view != null && view.getId() == R.id.guide_channel_row && view2 != null && view2.getId() != R.id.guide_channel_row) {
                    Object obj = FileLogger.lock;
                    String simpleName = view2.getClass().getSimpleName();
                    Object tag = view2.getTag();
                    // A null tag or description becomes an empty string so the log never prints
                    // null, and trim removes the spaces left at the ends.
                    if (tag == null) {
                        tag = "";
                    }
                    CharSequence contentDescription = view2.getContentDescription();
                    if (contentDescription == null) {
                        contentDescription = "";
                    }
                    FileLogger.info("GuideFocus", StringsKt.trim("left the rows for " + simpleName + " " + tag + " " + ((Object) contentDescription)).toString());
                }
                // The hint is refreshed on every focus change, whether or not anything was logged.
                guide.updateFocusHint();
                return;
        }
    }
}
