/*
 * Lays out a navigation rail of item chips in a scroll view beside a content pane, and switches
 * between two-pane and compact behaviour by window size class. In two-pane mode both panes stay
 * visible, and focusing a rail chip selects it after a short delay. In compact mode the expanded
 * flag decides whether the rail or the content pane is shown. setItems builds the chips and links
 * their vertical focus order, selection runs through requestTopLayer, and dispatchKeyEvent moves
 * D-pad focus between panes. selectedId and itemViews are the shared state that focus lookup and
 * the selected look read.
 */
package app.core;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import bg.orbit.tv.MainActivity;
import bg.orbit.tv.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.RangesKt;

public final class NavigationLayout extends FrameLayout {
    public final ScrollView scrollView;
    public final FrameLayout contentFrame;
    public final LinearLayout railLayout;

    // Currently highlighted item ID
    public String selectedId;

    public final ScreenMetrics config;
    /**
     * Chips in the order of the items passed to setItems. Each chip's tag is its item id, which
     * findSelectedView and updateSelectionState match against selectedId.
     */
    public final ArrayList<View> itemViews;
    public TaskRouter itemClickListener;
    public Converter listener;
    /**
     * In compact mode, expanded means the content pane is shown instead of the rail. In two-pane
     * mode, setExpanded keeps it false unless input is touch.
     */
    public boolean expanded;
    /**
     * The delayed selection posted by handleItemFocus, kept so that the next focus change can
     * cancel it.
     */
    public DispatchTask9 pendingSelection;

    public NavigationLayout(Context ctx, ScreenMetrics screenMetrics) {
        super(ctx);

        config = screenMetrics;
        railLayout = DeviceUtils.createVerticalLayout(ctx);
        ScrollView scroll = new ScrollView(ctx);
        scroll.setId(R.id.navigation_scroll_surface);
        scroll.addView(railLayout);
        scroll.setVerticalScrollBarEnabled(false);
        scrollView = scroll;
        itemViews = new ArrayList<>();
        contentFrame = new FrameLayout(ctx);

        LinearLayout root = DeviceUtils.createHorizontalLayout(ctx);
        root.setGravity(Gravity.TOP);

        railLayout.setBackgroundColor(ThemeDrawables.currentPalette.background);
        railLayout.setPaddingRelative(DeviceUtils.dpToPx(ctx, 8),
                DeviceUtils.dpToPx(ctx, 12), DeviceUtils.dpToPx(ctx, 8),
                DeviceUtils.dpToPx(ctx, 12));
        scrollView.setBackgroundColor(ThemeDrawables.currentPalette.background);

        // In two-pane mode the rail takes 30% of the screen width, clamped to 220–320dp. For
        // example, at 1920px wide and density 2 this gives 576px, which lies inside 440–640px. In
        // compact mode the width is MATCH_PARENT, so the rail fills the row.
        boolean sideBySide = getTwoPane();
        int railWidth = sideBySide ? RangesKt.coerceIn(
                (int) (ctx.getResources().getDisplayMetrics().widthPixels * 0.3f),
                DeviceUtils.dpToPx(ctx, 220),
                DeviceUtils.dpToPx(ctx, 320)) : -1;
        root.addView(scrollView, new LinearLayout.LayoutParams(
                railWidth, ViewGroup.LayoutParams.MATCH_PARENT));

        contentFrame.setPaddingRelative(DeviceUtils.dpToPx(ctx, 16),
                DeviceUtils.dpToPx(ctx, 12), DeviceUtils.dpToPx(ctx, 16),
                DeviceUtils.dpToPx(ctx, 12));
        // In two-pane mode the content has zero width and weight 1, so it fills whatever the rail
        // leaves. In compact mode it matches the parent like the rail.
        root.addView(contentFrame, sideBySide ?
                new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f) :
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        addView(root, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Applies the first pane visibility. expanded starts false, so compact mode first shows
        // only the rail.
        updateVisibility();
    }

    // Selects the focused item after a short delay in two-pane mode
    public static void handleItemFocus(NavigationLayout layout, ActionButton button, NavItem item, boolean hasFocus) {
        // Cancels any earlier pending selection first, so moving focus quickly across chips
        // selects only the chip where focus rests for 120 ms.
        DispatchTask9 pending = layout.pendingSelection;
        if (pending != null) {
            button.removeCallbacks(pending);
        }
        layout.pendingSelection = null;
        // A delayed selection is posted only when the chip gains focus in two-pane mode and is not
        // already selected. Losing focus only cancels.
        if (hasFocus && layout.getTwoPane() && !Intrinsics.areEqual(item.id, layout.selectedId)) {
            DispatchTask9 task = new DispatchTask9(6, layout, button, item);
            button.postDelayed(task, 120L);
            layout.pendingSelection = task;
        }
    }

    public final String getSelectedId() {
        return selectedId;
    }

    private final boolean getTwoPane() {
        // Any size class other than COMPACT counts as two-pane.
        return !(config.sizeClass == WindowSizeClass.COMPACT);
    }

    public final boolean getCanClimb() {
        // Climbing is allowed while expanded is set, or in two-pane mode while focus is inside the
        // content pane.
        return expanded || (getTwoPane() && contentFrame.hasFocus());
    }

    public final void updateVisibility() {
        // Compact mode shows exactly one pane: the rail when not expanded, the content when
        // expanded. Two-pane mode always shows both.
        scrollView.setVisibility(!getTwoPane() && expanded ? View.GONE : View.VISIBLE);
        contentFrame.setVisibility(!getTwoPane() && !expanded ? View.GONE : View.VISIBLE);
    }

    public final void selectId(String id, boolean requestFocus) {
        Intrinsics.checkNotNullParameter(id, "id");
        // Selection is wrapped in a task so that requestTopLayer can run it with a layer update.
        requestTopLayer(new ActionTask4(this, id, requestFocus, 8));
    }

    // Runs the action through the top layer when attached, otherwise right away
    public final void requestTopLayer(ResultTask action) {
        boolean isAttached = isAttachedToWindow();

        Context ownerCtx = getContext();
        MainActivity layerHostOwner = (MainActivity) (ownerCtx instanceof
                MainActivity ? ownerCtx : null);

        LayerHost host = layerHostOwner != null ?
                layerHostOwner.findLayers() : null;

        OverlayView topLayer = host != null ?
                host.getTopLayer() : null;

        // The action goes through the layer host only when the view is attached and a MainActivity
        // context yields a top layer. Otherwise, for example before attachment, it runs at once.
        if (isAttached && topLayer != null) {
            host.runWithLayerUpdate(topLayer, action);
        } else {
            action.call();
        }
    }

    public final boolean expandAndFocus() {
        // Returns false and changes nothing when climbing is not allowed.
        if (!getCanClimb()) return false;

        // Clearing expanded brings the rail back in compact mode before the selected chip takes
        // focus.
        expanded = false;
        updateVisibility();

        View target = findSelectedView();

        // Touch input uses requestFocusFromTouch, which can take focus in touch mode, where a
        // plain requestFocus may fail.
        if (config.inputSource == InputMode.TOUCH) {
            if (target != null) target.requestFocusFromTouch();
        } else {
            if (target != null) target.requestFocus();
        }

        return true;
    }

    /**
     * Rail focus maps to a RailIndex of the focused chip, falling back to 0 when no chip reports
     * focus. Content focus maps to ChannelRow(0). Focus anywhere else gives null.
     */
    public final FocusPlace getFocusZone() {
        if (scrollView.hasFocus()) {
            int index = -1;
            Iterator<View> iterator = itemViews.iterator();
            for (int i = 0; iterator.hasNext(); i++) {
                if (iterator.next().hasFocus()) {
                    index = i;
                    break;
                }
            }
            if (index < 0) index = 0;
            return new RailIndex(index);
        }

        if (contentFrame.hasFocus()) {
            return new ChannelRow(0);
        }
        return null;
    }

    /**
     * Falls back to the first chip when no tag matches selectedId. It returns null only when there
     * are no chips.
     */
    public final View findSelectedView() {
        View selected = null;
        for (View view : itemViews) {
            if (Intrinsics.areEqual(view.getTag(), selectedId)) {
                selected = view;
                break;
            }
        }
        return selected != null ? selected
                : CollectionsKt.firstOrNull(itemViews);
    }

    public final void setExpanded(boolean expanded) {
        // In two-pane mode with non-touch input the request is dropped and expanded stays false.
        this.expanded = expanded && (!getTwoPane()
                || config.inputSource == InputMode.TOUCH);
        updateVisibility();

        // Moves focus into the content pane so it does not stay on rail chips that were just
        // hidden.
        if (!getTwoPane() && this.expanded) {
            contentFrame.requestFocus();
        }
    }

    // Replaces the view shown in the content pane
    public final void setContent(View content) {
        Intrinsics.checkNotNullParameter(content, "view");
        // Only one content view is kept; the previous one is removed.
        contentFrame.removeAllViews();
        contentFrame.addView(content, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    // Populate left rail with navigation items
    public final void setItems(List<NavItem> items, TaskRouter onItemClick,
                               Converter onLeaveRail) {
        Intrinsics.checkNotNullParameter(items, "items");
        this.listener = onLeaveRail;
        this.itemClickListener = onItemClick;

        // Clears both the rail views and itemViews, so the list and the rail stay in step after a
        // rebuild.
        railLayout.removeAllViews();
        itemViews.clear();

        for (final NavItem item : items) {
            Context ctx = getContext();
            Intrinsics.checkNotNullExpressionValue(ctx, "getContext(...)");

            // The chip's click action is a task bound to this layout and its item.
            ActionButton button = DeviceUtils.createChip(ctx, item.label, 0, new DispatchTask11(28, this, item));
            button.setTag(item.id);
            button.setContentDescription(item.label);
            button.setGravity(Gravity.CENTER_VERTICAL);
            button.setMaxLines(1);
            button.setEllipsize(TextUtils.TruncateAt.END);
            button.setTextColor(ThemeDrawables.chipColors());

            button.setOnFocusChangeListener(new FocusChangeHandler(this, button, item, 2));
            itemViews.add(button);

            Context ctxInner = getContext();
            Intrinsics.checkNotNullExpressionValue(ctxInner, "getContext(...)");
            // Each chip is 48dp tall and spans the full rail width.
            int itemHeight = DeviceUtils.dpToPx(ctxInner, 48);

            railLayout.addView(button, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, itemHeight));
        }

        // Links the chips to each other for vertical focus movement.
        ProviderUtils.linkViewsVertically(itemViews, null);
        // Marks the chip whose tag matches selectedId, since newly built chips start unselected.
        updateSelectionState();

        // In two-pane mode the first item is selected, without taking focus, when nothing is
        // selected yet. An empty list selects nothing.
        if (getTwoPane() && selectedId == null) {
            NavItem first = CollectionsKt.firstOrNull(items);
            if (first != null) {
                selectId(first.id, false);
            }
        }
    }

    // Update chip selected state
    public final void updateSelectionState() {
        for (View view : itemViews) {
            view.setSelected(
                    Intrinsics.areEqual(view.getTag(), selectedId));
        }
    }

    @Override
    public final boolean onRequestFocusInDescendants(
            int direction, Rect
            previouslyFocusedRect) {
        // In two-pane mode, focus entering this layout goes to the selected chip. If that fails,
        // or in compact mode, the default descendant search applies.
        View target = findSelectedView();

        if (!getTwoPane() || target == null ||
                !target.requestFocus(direction, previouslyFocusedRect)) {
            return super.onRequestFocusInDescendants(direction,
                    previouslyFocusedRect);
        }
        return true;
    }

    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        Intrinsics.checkNotNullParameter(event, "event");
        // Pane switching is handled only on key down in two-pane mode. Every other event follows
        // normal dispatch.
        if (event.getAction() == KeyEvent.ACTION_DOWN && getTwoPane()) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT && scrollView.hasFocus()) {
                // Right from the rail moves into the content pane, and consumes the key only if
                // the content accepts focus.
                if (contentFrame.requestFocus()) return true;
            }
            if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT && contentFrame.hasFocus()) {
                // For Left inside the content, finds the next focus target to the left and walks
                // up its parents. If contentFrame is not among them, or nothing lies to the left,
                // focus jumps back to the selected rail chip.
                View current = contentFrame.findFocus();
                View nextLeft = current != null ? current.focusSearch(View.FOCUS_LEFT) : null;
                boolean stillInContent = false;
                View node = nextLeft;
                while (node != null) {
                    if (node == contentFrame) {
                        stillInContent = true;
                        break;
                    }
                    node = (node.getParent() instanceof View) ?
                            (View) node.getParent() : null;
                }

                if (!stillInContent) {
                    View selectedView = findSelectedView();
                    if (selectedView != null) selectedView.requestFocus();
                    // The key is consumed even when there is no chip to focus.
                    return true;
                }
            }
        }
        // Left moves that stay inside the content, and all other keys, take the normal route.
        return super.dispatchKeyEvent(event);
    }
}
