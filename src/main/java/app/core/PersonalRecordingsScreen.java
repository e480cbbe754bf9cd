/*
 * An overlay that lists personal recordings under a toolbar with back, title, refresh and settings
 * buttons. Its content frame is refilled from state on each update: a RecyclerView, plus a
 * load-more button while state.hasMore, or else a centered status panel for loading, failure (with
 * a retry button) or an empty list. The constructor makes views that are reused for the screen's
 * lifetime, and buildLayout rebuilds the toolbar and frame around them. captureState saves the
 * focused row id, the first visible row, its pixel offset and which control group has focus;
 * setData and release store such a state as pendingState, and applyPendingScroll restores it once.
 */
package app.core;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import bg.orbit.tv.MainActivity;
import bg.orbit.tv.R;

import java.util.Iterator;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;
import kotlin.ranges.RangesKt;

public final class PersonalRecordingsScreen implements OverlayView {
    public final MainActivity activity;
    public final Presenter presenter;
    public final CloseAndDetachAction backCallback;
    public final Runnable closeCallback;
    public final LinearLayout root;
    public LinearLayout toolbar;
    public FrameLayout content;
    public final LinearLayoutManager layoutManager;
    public final SectionAdapter adapter;
    public final RecyclerView recyclerView;
    public final LinearLayout statusContainer;
    public final TextView titleView;
    public final TextView messageView;
    public final ActionButton loadMoreButton;
    public final ActionButton retryButton;
    /**
     * Id of the last row known to have focus; kept when focus moves to the toolbar or buttons, so
     * it survives rebuilds.
     */
    public String focusedId;
    /**
     * Restore request that applyPendingScroll consumes and then clears to null.
     */
    public RecordingsLayerState pendingState;
    public RecordingsState state;

    public PersonalRecordingsScreen(MainActivity activity,
                             Presenter presenter,
                             CloseAndDetachAction backCallback,
                             Runnable closeCallback) {
        this.activity = activity;
        this.presenter = presenter;
        this.backCallback = backCallback;
        this.closeCallback = closeCallback;
        this.root = DeviceUtils.createVerticalLayout(activity);
        root.setTag("personal:recordings");
        root.setBackgroundColor(ThemeDrawables.currentPalette.background);
        this.layoutManager = new LinearLayoutManager(activity, RecyclerView.VERTICAL, false);
        this.adapter = new SectionAdapter(this);
        RecyclerView recycler = new RecyclerView(activity);
        recycler.setTag("recordings:rows");
        recycler.setLayoutManager(layoutManager);
        recycler.setAdapter(adapter);
        recycler.setItemAnimator(null);
        this.recyclerView = recycler;
        LinearLayout statusView = DeviceUtils.createVerticalLayout(activity);
        statusView.setGravity(Gravity.CENTER);
        this.statusContainer = statusView;
        TextView title = DeviceUtils.createStyledTextView(activity, "", ViewHelper.currentUiLayout(activity).titleTextSize, ThemeDrawables.currentPalette.primaryText);
        title.setGravity(Gravity.CENTER);
        this.titleView = title;
        TextView message = DeviceUtils.createStyledTextView(activity, "", ViewHelper.currentUiLayout(activity).bodyTextSize, ThemeDrawables.currentPalette.secondaryText);
        message.setGravity(Gravity.CENTER);
        message.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        this.messageView = message;
        // The button is built from the presenter and its next() method, so a press asks for the
        // next page.
        ActionButton loadMore = DeviceUtils.createDefaultChipFromResource(R.string.personal_load_more, activity, new ActionTask2(0, presenter, Presenter.class, "next", "next()V", 0, 0, 9));
        loadMore.setTag("recordings:more");
        this.loadMoreButton = loadMore;
        ActionButton retry = DeviceUtils.createDefaultChipFromResource(R.string.personal_retry, activity, new ActionTask2(0, presenter, Presenter.class, "refresh", "refresh()V", 0, 0, 10));
        retry.setTag("recordings:retry");
        this.retryButton = retry;
        this.state = new RecordingsState(null, null, false, false, 31);
        statusView.addView(title, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DeviceUtils.dpToPx(activity, 42)));
        LinearLayout.LayoutParams messageParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        messageParams.topMargin = DeviceUtils.dpToPx(activity, 8);
        statusView.addView(message, messageParams);
        // Must come after every reused view above exists, because buildLayout ends in
        // updateContent, which attaches them.
        buildLayout();
    }

    @Override
    public final BackResult getScreen() {
        return BackResult.POP;
    }

    @Override
    public final String getId() {
        return "personal:recordings";
    }

    @Override
    public final boolean isEnabled() {
        return false;
    }

    @Override
    public final boolean isVisible() {
        return false;
    }

    @Override
    public final boolean isReady() {
        return true;
    }

    @Override
    public final boolean isShowing() {
        return false;
    }

    @Override
    public final boolean isDismissable() {
        return true;
    }

    @Override
    public final boolean isFocusable() {
        return true;
    }

    @Override
    public final void attach(Context parent) {
    }

    @Override
    public final void dismiss() {
        backCallback.run();
    }

    @Override
    public final View getView() {
        return root;
    }

    @Override
    public final void show() {
    }

    @Override
    public final void hide() {
    }

    @Override
    public final Object getData() {
        // A RecordingsLayerState snapshot that setData can later take back.
        return captureState();
    }

    @Override
    public final void release() {
        // Taken before buildLayout, which removes all views and so drops focus and scroll
        // position.
        RecordingsLayerState current = captureState();
        // Rebuilds using the current UI layout values (padding, control size, input mode), then
        // restores the captured focus and scroll.
        buildLayout();
        focusedId = current.selectedId;
        pendingState = current;
        applyPendingScroll();
    }

    @Override
    public final android.widget.FrameLayout.LayoutParams createLayoutParams(Context context) {
        return CoreUtils.createFullSizeParams(context);
    }

    @Override
    public final void setData(Object value) {
        // Anything that is not a RecordingsLayerState, including null, is ignored.
        RecordingsLayerState restored = value instanceof RecordingsLayerState ? (RecordingsLayerState) value : null;
        if (restored == null) {
            return;
        }
        focusedId = restored.selectedId;
        pendingState = restored;
        applyPendingScroll();
    }

    @Override
    public final boolean isSelected() {
        return CoreUtils.isReady(this);
    }

    @Override
    public final boolean onKeyEvent(KeyEvent event) {
        return false;
    }

    @Override
    public final void pause() {
        // Posted rather than run directly, so it runs later on the UI thread after the current
        // work.
        ToolbarFocusTask task = new ToolbarFocusTask(this, 0);
        root.post(task);
    }

    @Override
    public final void resume() {
        closeCallback.run();
    }

    public final void applyPendingScroll() {
        RecordingsLayerState pending = pendingState;
        if (pending == null) {
            return;
        }
        // With no items there is nothing to scroll to, but the focus task is still posted and
        // pendingState still cleared.
        if (!state.items.isEmpty()) {
            Iterator iterator = state.items.iterator();
            int index = 0;
            while (true) {
                if (!iterator.hasNext()) {
                    index = -1;
                    break;
                }
                // Linear search for the saved row id; when it is missing the loop ends with index
                // -1.
                if (Intrinsics.areEqual(((TvTask) iterator.next()).getId(), pending.selectedId)) break;
                index++;
            }
            Integer selected = index;
            if (index < 0) {
                selected = null;
            }
            // Clamped to the last row: if the id is gone, anchorPosition 9 with 5 items gives
            // min(9, 4) = 4. A found index is always in range, so clamping does not change it.
            int current = RangesKt.coerceAtMost(selected != null ? selected.intValue() : pending.anchorPosition, CollectionsKt.getLastIndex(state.items));
            if (selected == null) {
                // The saved id no longer exists, so the row chosen by position becomes the focused
                // id.
                focusedId = ((TvTask) state.items.get(current)).getId();
            }
            layoutManager.scrollToPositionWithOffset(current, pending.anchorOffsetPx);
        }
        // Posted so it runs after this call returns, carrying the state that was just applied.
        TaskRunnable focusTask = new TaskRunnable(17, pending, this);
        root.post(focusTask);
        pendingState = null;
    }

    public final void buildLayout() {
        root.removeAllViews();
        MainActivity mainActivity = activity;
        LinearLayout linearLayout = root;
        int left = DeviceUtils.dpToPx(mainActivity, ViewHelper.currentUiLayout(mainActivity).horizontalPadding);
        // Less top padding in DPAD mode: 8 dp rather than 16 dp.
        int top = DeviceUtils.dpToPx(mainActivity, ViewHelper.currentUiLayout(mainActivity).inputMode == InputMode.DPAD ? 8 : 16);
        int right = DeviceUtils.dpToPx(mainActivity, ViewHelper.currentUiLayout(mainActivity).horizontalPadding);
        int bottom = DeviceUtils.dpToPx(mainActivity, 8);
        linearLayout.setPadding(left, top, right, bottom);
        LinearLayout toolbarView = DeviceUtils.createHorizontalLayout(mainActivity);
        toolbarView.setTag("recordings:toolbar");
        View backButton = DeviceUtils.createSymbolButtonWithLabel(toolbarView.getContext(), IconSymbol.BACK, toolbarView.getContext().getString(R.string.catalog_back_f6dab0), new ActionTask2(0, presenter, Presenter.class, "close", "close()V", 0, 0, 6));
        backButton.setTag("recordings:back");
        toolbarView.addView(backButton, new LinearLayout.LayoutParams(DeviceUtils.dpToPx(toolbarView.getContext(), ViewHelper.currentUiLayout(mainActivity).controlSize), DeviceUtils.dpToPx(toolbarView.getContext(), ViewHelper.currentUiLayout(mainActivity).controlSize)));
        Context context = toolbarView.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
        TextView titleView = DeviceUtils.createTextViewFromResourceDefaults(context, R.string.personal_recordings, ViewHelper.currentUiLayout(mainActivity).titleTextSize, 0, 4);
        titleView.setPadding(CoreUtils.getThemeAttr(titleView, "getContext(...)", 12), 0, CoreUtils.getThemeAttr(titleView, "getContext(...)", 12), 0);
        // Width 0 with weight 1 lets the title take all width the square buttons leave free.
        toolbarView.addView(titleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f));
        View refreshButton = DeviceUtils.createSymbolButton(toolbarView.getContext(), IconSymbol.REFRESH, R.string.personal_recording_refresh, new ActionTask2(0, presenter, Presenter.class, "refresh", "refresh()V", 0, 0, 7));
        refreshButton.setTag("recordings:refresh");
        toolbarView.addView(refreshButton, new LinearLayout.LayoutParams(DeviceUtils.dpToPx(toolbarView.getContext(), ViewHelper.currentUiLayout(mainActivity).controlSize), DeviceUtils.dpToPx(toolbarView.getContext(), ViewHelper.currentUiLayout(mainActivity).controlSize)));
        View settingsButton = DeviceUtils.createSymbolButton(toolbarView.getContext(), IconSymbol.SETTINGS, R.string.personal_recording_settings, new ActionTask2(0, presenter, Presenter.class, "settings", "settings()V", 0, 0, 8));
        settingsButton.setTag("recordings:settings");
        toolbarView.addView(settingsButton, new LinearLayout.LayoutParams(DeviceUtils.dpToPx(toolbarView.getContext(), ViewHelper.currentUiLayout(mainActivity).controlSize), DeviceUtils.dpToPx(toolbarView.getContext(), ViewHelper.currentUiLayout(mainActivity).controlSize)));
        toolbar = toolbarView;
        int toolbarHeight = DeviceUtils.dpToPx(mainActivity, ViewHelper.currentUiLayout(mainActivity).controlSize);
        root.addView(toolbarView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, toolbarHeight));
        FrameLayout contentView = new FrameLayout(mainActivity);
        contentView.setTag("recordings:content");
        content = contentView;
        // Height 0 with weight 1 makes the frame fill whatever height is left below the toolbar.
        LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0f);
        contentParams.topMargin = DeviceUtils.dpToPx(mainActivity, 10);
        root.addView(contentView, contentParams);
        updateContent();
    }

    public final void updateContent() {
        FrameLayout frameLayout = content;
        // Null until buildLayout has run.
        if (frameLayout == null) return;
        frameLayout.removeAllViews();
        if (state.items.isEmpty()) {
            MainActivity mainActivity = activity;
            // For an empty list the checks run in order, loading, then failed, then nothing found,
            // so a load in progress hides an earlier failure.
            if (state.loading) {
                String loadingLabel = mainActivity.getString(R.string.personal_loading);
                Intrinsics.checkNotNullExpressionValue(loadingLabel, "getString(...)");
                showStatus(loadingLabel, "");
            } else if (state.failed) {
                String failedLabel = mainActivity.getString(R.string.personal_load_failed);
                Intrinsics.checkNotNullExpressionValue(failedLabel, "getString(...)");
                showStatus(failedLabel, "");
                FrameLayout retryParent = content;
                if (retryParent == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("content");
                    throw null;
                }
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(DeviceUtils.dpToPx(mainActivity, 180), DeviceUtils.dpToPx(mainActivity, ViewHelper.currentUiLayout(mainActivity).controlSize), Gravity.CENTER);
                // The 92 dp top margin places the retry button below the centered status text that
                // shares the frame.
                params.topMargin = DeviceUtils.dpToPx(mainActivity, 92);
                ViewParent retryOldParent = retryButton.getParent();
                // A view can have only one parent, and Android throws if addView gets a view that
                // is still attached, so the reused button is detached first.
                if (retryOldParent instanceof ViewGroup) ((ViewGroup) retryOldParent).removeView(retryButton);
                retryParent.addView(retryButton, params);
            } else {
                String emptyLabel = mainActivity.getString(R.string.personal_no_recordings);
                String helpText = CoreUtils.getStringResource(emptyLabel, "getString(...)", mainActivity, R.string.personal_recordings_empty_help, "getString(...)");
                showStatus(emptyLabel, helpText);
            }
            return;
        }
        View list = recyclerView;
        // The same RecyclerView is reused across rebuilds, so it is taken from its old parent
        // before being added again.
        ViewParent parent = list.getParent();
        ViewGroup viewGroup = parent instanceof ViewGroup ? (ViewGroup) parent : null;
        if (viewGroup != null) viewGroup.removeView(list);
        FrameLayout contentView = content;
        if (contentView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("content");
            throw null;
        }
        FrameLayout.LayoutParams recyclerParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        if (state.hasMore) {
            // Leaves room for the load-more button: with controlSize 48 the list stops 60 dp above
            // the bottom, and the 48 dp button sits 8 dp from the bottom, leaving a 4 dp gap.
            recyclerParams.bottomMargin = DeviceUtils.dpToPx(activity, ViewHelper.currentUiLayout(activity).controlSize + 12);
        }
        contentView.addView(list, recyclerParams);
        if (state.hasMore) {
            FrameLayout buttonParent = content;
            if (buttonParent == null) {
                Intrinsics.throwUninitializedPropertyAccessException("content");
                throw null;
            }
            FrameLayout.LayoutParams buttonParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DeviceUtils.dpToPx(activity, ViewHelper.currentUiLayout(activity).controlSize), Gravity.BOTTOM);
            buttonParams.leftMargin = DeviceUtils.dpToPx(activity, 8);
            buttonParams.rightMargin = DeviceUtils.dpToPx(activity, 8);
            buttonParams.bottomMargin = DeviceUtils.dpToPx(activity, 8);
            ViewParent buttonOldParent = loadMoreButton.getParent();
            if (buttonOldParent instanceof ViewGroup) ((ViewGroup) buttonOldParent).removeView(loadMoreButton);
            buttonParent.addView(loadMoreButton, buttonParams);
        }
    }

    public final void showStatus(String title, String message) {
        // Expects the caller to have emptied content first; updateContent does that before calling
        // this.
        titleView.setText(title);
        messageView.setText(message);
        View status = statusContainer;
        ViewParent parent = status.getParent();
        ViewGroup viewGroup = parent instanceof ViewGroup ? (ViewGroup) parent : null;
        if (viewGroup != null) viewGroup.removeView(status);
        FrameLayout contentView = content;
        if (contentView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("content");
            throw null;
        }
        FrameLayout.LayoutParams statusParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        statusParams.leftMargin = DeviceUtils.dpToPx(activity, 24);
        statusParams.rightMargin = DeviceUtils.dpToPx(activity, 24);
        contentView.addView(status, statusParams);
    }

    public final RecordingsLayerState captureState() {
        updateFocusedId();
        LinearLayoutManager manager = layoutManager;
        // Returns RecyclerView.NO_POSITION (-1) when no row is visible, e.g. for an empty list;
        // that becomes 0.
        int anchorPosition = manager.findFirstVisibleItemPosition();
        if (anchorPosition == RecyclerView.NO_POSITION) {
            anchorPosition = 0;
        }
        // Checked in this order, so the first focused group wins; when nothing here has focus,
        // ROWS is recorded.
        ListFooterState footerFocus = loadMoreButton.hasFocus()
                ? ListFooterState.MORE
                : retryButton.hasFocus()
                ? ListFooterState.RETRY
                : (toolbar != null && toolbar.hasFocus())
                ? ListFooterState.TOOLBAR
                : ListFooterState.ROWS;

        View anchor = manager.findViewByPosition(anchorPosition);
        // The anchor's top in pixels inside the list, or 0 when that row has no view.
        return new RecordingsLayerState(focusedId, anchorPosition, anchor == null ? 0 : anchor.getTop(), footerFocus);
    }

    public final void updateFocusedId() {
        RecyclerView list = recyclerView;
        // Walks from the focused view up to its row, so focus on a child button inside a row still
        // counts as that row.
        View focused = list.findFocus();
        View focusedItemView = focused == null ? null : list.findContainingItemView(focused);
        ViewHolder holder = focusedItemView == null ? null : list.getChildViewHolder(focusedItemView);
        String focusedItemId = null;
        if (holder != null) {
            int adapterPosition = holder.getBindingAdapterPosition();
            // The binding position is accepted only within the current items; otherwise, e.g. -1
            // during an adapter update, it is treated as no row.
            Integer validPosition = adapterPosition >= 0 && adapterPosition < state.items.size() ? adapterPosition : null;
            if (validPosition != null) {
                focusedItemId = ((TvTask) state.items.get(validPosition.intValue())).getId();
            }
        }
        String previousId = focusedId;
        if (focusedItemId == null) {
            // Keeps the old id when focus is not on a row, such as on the toolbar.
            focusedItemId = previousId;
        }
        focusedId = focusedItemId;
    }

    public final void scrollToFocusedId() {
        if (state.items.isEmpty()) {
            return;
        }
        Iterator iterator = state.items.iterator();
        int index = 0;
        while (true) {
            if (!iterator.hasNext()) {
                index = -1;
                break;
            }
            if (Intrinsics.areEqual(((TvTask) iterator.next()).getId(), focusedId)) {
                break;
            }
            index++;
        }
        Integer foundIndex = index;
        if (index < 0) {
            foundIndex = null;
        }
        // Falls back to the first row when the focused id is not in the list.
        int targetPosition = foundIndex == null ? 0 : foundIndex.intValue();
        RecyclerView list = recyclerView;
        list.scrollToPosition(targetPosition);
        // Scrolling only queues the move, so the follow-up is posted to run once it has been
        // handled.
        ScrollTask scrollTask = new ScrollTask(this, targetPosition, 16);
        list.post(scrollTask);
    }

    /** A row's play button, shown for a finished recording with a file: plays it, as a click on the row does. */
    public final void playRecording(TvTask task) {
        presenter.openRecording(task);
    }

    /** A row's button when the recording cannot be played: its details and choices, as the row's long press. */
    public final void viewDetails(TvTask task) {
        presenter.select(task);
    }

    public static final void styleTextView(PersonalRecordingsScreen screen, TextView textView, int maxLines, int textColor) {
        textView.setMaxLines(maxLines);
        // Cuts text past maxLines and ends it with an ellipsis.
        textView.setEllipsize(TextUtils.TruncateAt.END);
        // Lets the text take focused and pressed states from its parent row, so colors follow the
        // row.
        textView.setDuplicateParentStateEnabled(true);
        int selected = ThemeDrawables.currentPalette.accent;
        // Disabled, focused, pressed, default.
        textView.setTextColor(new ColorStateList(new int[][]{new int[]{-16842910}, new int[]{16842908}, new int[]{16842919}, new int[0]}, new int[]{ThemeDrawables.currentPalette.secondaryText, selected, selected, textColor}));
    }
}
