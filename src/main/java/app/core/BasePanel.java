/*
 * A full-screen panel that hosts a NavigationLayout whose items come from the provider. rebuild
 * replaces the list with a fresh one while carrying over the old selected id, expanded state and
 * keyboard focus, and it runs both from the constructor and from release. getData and setData move
 * the selected id and expanded flag through a SettingsListState, and getScreen decides back
 * handling from expandAndFocus. Most of the other OverlayView methods are empty or return fixed
 * values.
 */
package app.core;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import bg.orbit.tv.R;

import java.util.List;
import kotlin.collections.CollectionsKt;

public abstract class BasePanel implements OverlayView {
    public final Context context;
    public final ContextualTask provider;
    public final PageDirectory navigator;
    public final FrameLayout container;
    /**
     * Set only after the constructor's rebuild finishes, so isReady returns false while that first
     * build is running.
     */
    public final boolean initialized;
    /**
     * Replaced with a new instance on every rebuild; it is null only during the constructor's
     * first rebuild.
     */
    public NavigationLayout listView;

    public BasePanel(Context context, ContextualTask provider, PageDirectory navigator) {
        this.context = context;
        this.provider = provider;
        this.navigator = navigator;
        this.container = new FrameLayout(context);
        // At this point listView is still null, so there is no selection, expansion or focus to
        // carry over.
        rebuild();
        this.initialized = true;
    }

    @Override // OverlayView
    public final String getId() {
        return "library";
    }

    @Override // OverlayView
    public final View getView() {
        return this.container;
    }

    @Override // OverlayView
    public final FrameLayout.LayoutParams createLayoutParams(Context context) {
        return CoreUtils.createFullSizeParams(context);
    }

    @Override // OverlayView
    public final boolean isFocusable() {
        return true;
    }

    @Override // OverlayView
    public final boolean isVisible() {
        return false;
    }

    @Override // OverlayView
    public final boolean isShowing() {
        return true;
    }

    @Override // OverlayView
    public final void show() {
    }

    @Override // OverlayView
    public final void dismiss() {
    }

    @Override // OverlayView
    public final void attach(Context context) {
    }

    @Override // OverlayView
    public final void hide() {
    }

    @Override // OverlayView
    public final void pause() {
    }

    @Override // OverlayView
    public final boolean onKeyEvent(KeyEvent event) {
        return false;
    }

    @Override // OverlayView
    public final boolean isDismissable() {
        return true;
    }

    @Override // OverlayView
    public final Object getData() {
        NavigationLayout nav = this.listView;
        if (nav != null) {
            // Snapshot of the selection and expanded flag that setData can later apply to a
            // rebuilt list.
            return new SettingsListState(nav.selectedId, nav.expanded);
        }
        return null;
    }

    @Override // OverlayView
    public final boolean isSelected() {
        return CoreUtils.isReady(this);
    }

    @Override // OverlayView
    public final BackResult getScreen() {
        NavigationLayout navList = this.listView;
        // Back is consumed only when a list exists and expandAndFocus returns true; otherwise the
        // panel asks to be popped.
        if (navList == null || !navList.expandAndFocus()) {
            return BackResult.POP;
        }
        return BackResult.HANDLED;
    }

    @Override // OverlayView
    public final void release() {
        // Release rebuilds the list instead of tearing it down, so the current selection and focus
        // carry over into the new list.
        rebuild();
    }

    @Override // OverlayView
    public final boolean isEnabled() {
        return false;
    }

    @Override // OverlayView
    public final boolean isReady() {
        return this.initialized;
    }

    @Override // OverlayView
    public final void setData(Object data) {
        SettingsListState savedState = null;
        // Data of any other type, including null, is ignored and leaves the list unchanged.
        if (data instanceof SettingsListState) {
            savedState = (SettingsListState) data;
        }
        SettingsListState sd = savedState;
        NavigationLayout navList = this.listView;
        if (sd != null && navList != null) {
            boolean expanded = sd.expanded;
            String savedSelectedId = sd.selectedId;
            if (savedSelectedId != null) {
                navList.selectId(savedSelectedId, expanded);
            } else {
                // With no saved id, the selection is cleared directly instead of going through
                // selectId.
                navList.selectedId = null;
                navList.updateSelectionState();
            }
            // The saved expanded flag is written after the selection step, so updateVisibility
            // uses the restored value.
            navList.expanded = expanded;
            navList.updateVisibility();
        }
    }

    public final void rebuild() {
        boolean expanded;
        String currentId;
        NavigationLayout navList = this.listView;
        if (navList != null) {
            // The old list's selection is read before listView is replaced below.
            currentId = navList.getSelectedId();
        } else {
            currentId = null;
        }
        String selectedId = currentId;
        NavigationLayout previousList = this.listView;
        // wasExpanded is true only when an old list exists and its getCanClimb returns true.
        if (previousList == null || !previousList.getCanClimb()) {
            expanded = false;
        } else {
            expanded = true;
        }
        boolean wasExpanded = expanded;
        FrameLayout frameLayout = this.container;
        // The focused view's tag is recorded now because removeAllViews drops the old views; the
        // tag is used to find the matching view in the new list.
        View focusedChild = frameLayout.findFocus();
        Object focusedTag = focusedChild != null ? focusedChild.getTag() : null;
        NavigationLayout newList = new NavigationLayout(this.context, ViewHelper.currentUiLayout(this.context));
        this.listView = newList;
        // The background is read from the current palette on each rebuild, so a palette change is
        // picked up here.
        frameLayout.setBackgroundColor(ThemeDrawables.currentPalette.background);
        frameLayout.removeAllViews();
        // The list fills the container.
        frameLayout.addView(newList, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        TaskRouter taskRouter = new TaskRouter(20, this, newList);
        // Items are fetched from the provider again on every rebuild rather than reused from the
        // old list.
        newList.setItems((List) this.provider.call(), taskRouter, new ActionHandler2(13, newList, this));
        if (selectedId != null) {
            newList.selectId(selectedId, true);
            // For example, with selectedId "x" and an old list whose getCanClimb was false,
            // selectId("x", true) runs and then expandAndFocus.
            if (!wasExpanded) {
                newList.expandAndFocus();
            }
        }
        // A recorded focus tag takes precedence: if no view in the new list carries that tag, the
        // method returns without trying the selected-id fallback.
        if (focusedTag != null) {
            View toFocus = frameLayout.findViewWithTag(focusedTag);
            if (toFocus != null) {
                toFocus.requestFocus();
                return;
            }
            return;
        }
        // As a fallback, the view tagged with the selected id gets focus, but only when nothing in
        // the container already has it.
        if (selectedId != null && !frameLayout.hasFocus()) {
            View toFocus2 = frameLayout.findViewWithTag(selectedId);
            if (toFocus2 != null) {
                toFocus2.requestFocus();
            }
        }
    }

    public final ScrollView buildSection(Page page) {
        // A card is built only for a page that is not a listing and has at least one action;
        // otherwise the page goes to buildActionsView.
        Action soleAction = page.listing ? null : (Action) CollectionsKt.firstOrNull(page.actions);
        if (soleAction != null) {
            Context ctx = this.context;
            ScreenMetrics layout = ViewHelper.currentUiLayout(ctx);
            // The UI density is scaled down by AppUtils2.scaleFactor; for example, a density of 3
            // with a scaleFactor of 1.5 gives 2, so the hint text below is 32.
            float density = layout.density / AppUtils2.scaleFactor;
            kotlin.Pair cardResult = MediaCodecHelper.buildCardLayout(ctx, page, density);
            LinearLayout card = (LinearLayout) cardResult.getFirst();
            // The open hint is added only when input comes from a D-pad.
            if (layout.inputMode == InputMode.DPAD) {
                String string = ctx.getString(R.string.section_open_hint);
                View tvHint = DeviceUtils.createStyledTextView(ctx, string, 16.0f * density, ThemeDrawables.currentPalette.hintColor);
                tvHint.setTag("section:hint");
                card.addView(tvHint);
            }
            ScrollView scrollView = new ScrollView(ctx);
            // The scroll wrapper does not take focus itself.
            scrollView.setFocusable(false);
            scrollView.addView(card);
            return scrollView;
        }
        return MediaCodecHelper.buildActionsView(this.context, page);
    }
}
