/*
 * Builds one of two overlay panels, chosen by variant: an option list (a title, a RecyclerView of
 * rows and a back button in a vertical layout) or a programme detail (a ScrollView with the
 * channel name, title, timing text, progress bar, description, one button per action entry and a
 * back button). The two constructors store different kinds of objects in the same untyped fields,
 * so each field's meaning depends on the variant, and every OverlayView method switches on it. In
 * the detail variant, pause and resume cancel any pending post of the TaskDispatcher runnable and
 * run it at once, hide and dismiss only cancel it, and release rebuilds the whole layout.
 * refreshProgress reads the clock and writes the stored programme's timing into the label and bar
 * that buildLayout created.
 */
package app.core;

import android.content.Context;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import bg.orbit.tv.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Function;

public final class ProgrammePanel implements OverlayView {
    // 0 = option list, 1 = programme detail
    public final int variant;
    public final Context context;
    public final Object key;
    public final Object programme;
    public final Object entries;
    public final Object ids;
    public final Function callback;
    public final Object formatter;
    public final Object scroll;
    /**
     * Not final because buildLayout reassigns it on each rebuild; in the option-list variant it
     * holds the ScreenMetrics read in the constructor rather than a view.
     */
    public Object timingView;
    /**
     * Option-list variant: the root LinearLayout returned by getView; detail variant: the
     * ProgressBar created by buildLayout and filled by refreshProgress.
     */
    public View progress;
    /**
     * A RecyclerView in the option-list variant; in the detail variant a TaskDispatcher runnable
     * that is posted, cancelled and run through the ScrollView.
     */
    public final Object recycler;

    /**
     * Detail variant; every field buildLayout reads (key, programme, entries, ids, scroll) must be
     * assigned before it is called at the end. entries must hold Pair objects of a String label
     * and a ResultTask action, and ids maps an entry's position to a fixed view id.
     */
    public ProgrammePanel(Context context, Channel channel, Programme programme, ArrayList entries, LinkedHashMap ids, MainActionTask callback) {
        this.variant = 1;
        Intrinsics.checkNotNullParameter(channel, "channel");
        Intrinsics.checkNotNullParameter(programme, "programme");
        this.context = context;
        this.key = channel;
        this.programme = programme;
        this.entries = entries;
        this.ids = ids;
        this.callback = callback;
        this.scroll = new ScrollView(context);
        this.formatter = new MultiTask(context);
        // Built with this panel; it is the runnable passed to removeCallbacks in hide, dismiss,
        // pause and resume.
        this.recycler = new TaskDispatcher(11, this);
        buildLayout();
    }

    /**
     * Option-list variant; key must be a String because getId casts it back, and formatter becomes
     * the back button's action.
     */
    public ProgrammePanel(Context context, String key, String title, List items, Object entries, MainActionTask ids, MainActionTask callback, ResultTask formatter, MainActionTask scroll) {
        this.variant = 0;
        Intrinsics.checkNotNullParameter(items, "values");
        this.context = context;
        this.key = key;
        this.programme = items;
        this.entries = entries;
        this.ids = ids;
        this.callback = callback;
        this.formatter = formatter;
        this.scroll = scroll;
        // Stored in timingView, so in this variant that field holds these metrics and never a
        // TextView.
        ScreenMetrics lastDisplayCache = ViewHelper.currentUiLayout(context);
        this.timingView = lastDisplayCache;
        LinearLayout layout = ViewUtils.createVerticalLayout(context);
        this.progress = layout;
        this.recycler = new RecyclerView(context);
        // Tags the root with the key and the list with the key plus ":rows", e.g. key "audio"
        // gives "audio:rows".
        layout.setTag(key);
        (layout).setBackgroundColor(ThemeDrawables.currentPalette.backgroundColor);
        (layout).setPadding(ViewUtils.dpToPx(context, 12), ViewUtils.dpToPx(context, 12), ViewUtils.dpToPx(context, 12), ViewUtils.dpToPx(context, 12));
        (layout).addView(ViewUtils.createTextViewDefaultSize(context, title, lastDisplayCache.titleTextSize, 4), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        (((View) ((RecyclerView) this.recycler))).setTag(key.concat(":rows"));
        (((RecyclerView) this.recycler)).setLayoutManager(new LinearLayoutManager(context));
        (((RecyclerView) this.recycler)).setItemAnimator(null);
        (((RecyclerView) this.recycler)).setAdapter(new ContentAdapter(2, this));
        (layout).addView((View) (((RecyclerView) this.recycler)), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0f));
        (layout).addView(ViewUtils.createResButton(R.string.catalog_back_f6dab0, context, formatter), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewUtils.dpToPx(context, 48)));
    }

    private final void bindEntry(Object entry) {
    }

    private final void bindProgramme(Object programme) {
    }

    private final void attachContext(Context context) {
    }

    private final void detachContext(Context context) {
    }

    /** Option-list variant: the function giving an item's label (held in ids). */
    public final Object getNameExtractor() {
        return this.ids;
    }

    /** Option-list variant: the function giving an item's id for its row tag (held in callback). */
    public final Object getIdExtractor() {
        return this.callback;
    }

    /** Option-list variant: the current value (held in entries), shown activated. */
    public final Object getEpgViewModel() {
        return this.entries;
    }

    /**
     * Must only be called on the detail variant, since it casts formatter to MultiTask and
     * programme to Programme. The clock is read once so the text and the bar describe the same
     * instant.
     */
    public static void refreshProgress(ProgrammePanel panel) {
        long nowMs = System.currentTimeMillis();
        MultiTask formatter = (MultiTask) panel.formatter;
        Programme programme = (Programme) panel.programme;
        ProgrammeTiming timing = Schedules.timing(programme, nowMs);
        Float fraction = timing.progress;
        TextView timingView = (TextView) panel.timingView;
        // Both views are null-checked, so a call made before buildLayout has assigned them does
        // nothing to them.
        if (timingView != null) {
            timingView.setText(formatter.formatProgrammeTiming(programme, nowMs));
        }
        ProgressBar progressBar = (ProgressBar) panel.progress;
        if (progressBar != null) {
            progressBar.setVisibility(fraction != null ? View.VISIBLE : View.GONE);
            // Maps the fraction onto the bar's range, e.g. 0.25 with the max of 1000 set in
            // buildLayout gives 250; the int cast truncates, and a null fraction both hides the
            // bar and sets it to 0.
            progressBar.setProgress((int) ((fraction != null ? fraction.floatValue() : 0.0f) * progressBar.getMax()));
            progressBar.setContentDescription(formatter.formatRemainingTime(timing));
        }
    }

    private final void updateTiming() {
    }

    private final void onStop() {
    }

    private final void onPauseContent() {
    }

    private final void onResumeContent() {
    }

    private final void onHide() {
    }

    private final void onShow() {
    }

    /**
     * The width is capped at the screen width in pixels; with a density of 2, 440dp is 880px, so a
     * 1280px screen gets 880px and a 720px screen gets 720px. The list sits at the start edge, the
     * detail at the end edge.
     */
    @Override // app.core.OverlayView
    public FrameLayout.LayoutParams createLayoutParams(Context context) {
        switch (this.variant) {
            case 0:
                return new FrameLayout.LayoutParams(Math.min(context.getResources().getDisplayMetrics().widthPixels, ViewUtils.dpToPx(context, 440)), ViewGroup.LayoutParams.MATCH_PARENT, Gravity.START);
            default:
                return new FrameLayout.LayoutParams(Math.min(context.getResources().getDisplayMetrics().widthPixels, ViewUtils.dpToPx(context, 520)), ViewGroup.LayoutParams.MATCH_PARENT, Gravity.END);
        }
    }

    @Override // app.core.OverlayView
    public View getView() {
        switch (this.variant) {
            case 0:
                return (LinearLayout) this.progress;
            default:
                return (ScrollView) this.scroll;
        }
    }

    @Override // app.core.OverlayView
    public void attach(Context context) {
        switch (this.variant) {
            case 0:
                break;
            default:
                break;
        }
    }

    @Override // app.core.OverlayView
    public BackResult getScreen() {
        switch (this.variant) {
            case 0:
                return BackResult.POP;
            default:
                return BackResult.POP;
        }
    }

    @Override // app.core.OverlayView
    public boolean isDismissable() {
        switch (this.variant) {
            case 0:
                return true;
            default:
                return true;
        }
    }

    @Override // app.core.OverlayView
    public boolean isFocusable() {
        switch (this.variant) {
            case 0:
                return true;
            default:
                return true;
        }
    }

    /**
     * True only for the option list.
     */
    @Override // app.core.OverlayView
    public boolean isShowing() {
        switch (this.variant) {
            case 0:
                return true;
            default:
                return false;
        }
    }

    @Override // app.core.OverlayView
    public boolean onKeyEvent(KeyEvent event) {
        switch (this.variant) {
            case 0:
                return false;
            default:
                return false;
        }
    }

    /**
     * Cancels a pending post of the detail runnable so it cannot run after the panel is gone.
     */
    @Override // app.core.OverlayView
    public void dismiss() {
        switch (this.variant) {
            case 0:
                break;
            default:
                ((ScrollView) this.scroll).removeCallbacks((TaskDispatcher) this.recycler);
                break;
        }
    }

    @Override // app.core.OverlayView
    public void show() {
        switch (this.variant) {
            case 0:
                break;
            default:
                break;
        }
    }

    @Override // app.core.OverlayView
    public void hide() {
        switch (this.variant) {
            case 0:
                break;
            default:
                ((ScrollView) this.scroll).removeCallbacks((TaskDispatcher) this.recycler);
                break;
        }
    }

    /**
     * The detail variant rebuilds all of its content; buildLayout clears the ScrollView first, so
     * repeated calls do not stack layouts.
     */
    @Override // app.core.OverlayView
    public void release() {
        switch (this.variant) {
            case 0:
                break;
            default:
                buildLayout();
                break;
        }
    }

    /**
     * Option list: scrolls to the row of the current value held in entries, falling back to row 0
     * when indexOf returns -1, then posts DispatchRunnable6 with that position once layout has
     * run. Detail: cancels any queued run before running the dispatcher immediately, so it is not
     * also pending.
     */
    @Override // app.core.OverlayView
    public void pause() {
        switch (this.variant) {
            case 0:
                List items = (List) this.programme;
                Intrinsics.checkNotNullParameter(items, "<this>");
                // Uses equals, so the current value must equal a list element to be found.
                int indexOf = items.indexOf(this.entries);
                if (indexOf < 0) {
                    indexOf = 0;
                }
                ((RecyclerView) this.recycler).scrollToPosition(indexOf);
                ViewUtils.postOnLayout((RecyclerView) this.recycler, new DispatchRunnable6(this, indexOf, 12));
                break;
            default:
                ((ScrollView) this.scroll).removeCallbacks((TaskDispatcher) this.recycler);
                ((TaskDispatcher) this.recycler).run();
                break;
        }
    }

    @Override // app.core.OverlayView
    public void resume() {
        switch (this.variant) {
            case 0:
                break;
            default:
                ((ScrollView) this.scroll).removeCallbacks((TaskDispatcher) this.recycler);
                ((TaskDispatcher) this.recycler).run();
                break;
        }
    }

    @Override // app.core.OverlayView
    public boolean isVisible() {
        switch (this.variant) {
            case 0:
                return false;
            default:
                return true;
        }
    }

    @Override // app.core.OverlayView
    public Object getData() {
        switch (this.variant) {
            case 0:
                return null;
            default:
                return null;
        }
    }

    /**
     * Both variants delegate to CoreUtils.isReady with this panel.
     */
    @Override // app.core.OverlayView
    public boolean isSelected() {
        switch (this.variant) {
            case 0:
                return CoreUtils.isReady(this);
            default:
                return CoreUtils.isReady(this);
        }
    }

    @Override // app.core.OverlayView
    public boolean isEnabled() {
        switch (this.variant) {
            case 0:
                return false;
            default:
                return false;
        }
    }

    /**
     * The detail id matches the tag buildLayout sets on the ScrollView.
     */
    @Override // app.core.OverlayView
    public String getId() {
        switch (this.variant) {
            case 0:
                return (String) this.key;
            default:
                return "programme:detail";
        }
    }

    @Override // app.core.OverlayView
    public void setData(Object objData) {
        switch (this.variant) {
            case 0:
                break;
            default:
                break;
        }
    }

    @Override // app.core.OverlayView
    public boolean isReady() {
        switch (this.variant) {
            case 0:
                return false;
            default:
                return false;
        }
    }

    /**
     * Rebuilds the detail content from scratch. The timing label and the bar must be stored in
     * their fields before refreshProgress reads them. ScrollView accepts only one child, so
     * removeAllViews must come first or the final addView would throw.
     */
    public void buildLayout() {
        ScrollView scroll = (ScrollView) this.scroll;
        scroll.removeAllViews();
        Context context = this.context;
        ScreenMetrics metrics = ViewHelper.currentUiLayout(context);
        LinearLayout layout = ViewUtils.createVerticalLayout(context);
        layout.setPadding(StringBuilders.dpFromContext(layout, "getContext(...)", 24), StringBuilders.dpFromContext(layout, "getContext(...)", 24),
                StringBuilders.dpFromContext(layout, "getContext(...)", 24), StringBuilders.dpFromContext(layout, "getContext(...)", 24));
        layout.setBackgroundColor(ThemeDrawables.currentPalette.backgroundColor);
        String channelName = ((Channel) this.key).getName();
        float smallTextSize = metrics.smallTextSize;
        layout.addView(ViewUtils.createLabel(context, channelName, smallTextSize, ThemeDrawables.currentPalette.accentTextColor));
        Programme programme = (Programme) this.programme;
        TextView titleView = ViewUtils.createTextViewDefaultSize(context, programme.getTitle(), metrics.titleTextSize, 4);
        titleView.setId(R.id.programme_detail_title);
        Context titleContext = titleView.getContext();
        Intrinsics.checkNotNullExpressionValue(titleContext, "getContext(...)");
        int top = ViewUtils.dpToPx(titleContext, 12);
        int bottom = StringBuilders.dpFromContext(titleView, "getContext(...)", 12);
        // Counts action entries separately from position; the negative check throws once the count
        // has overflowed past Integer.MAX_VALUE.
        int index = 0;
        titleView.setPadding(0, top, 0, bottom);
        layout.addView(titleView);
        View timing = ViewUtils.createLabel(context, "", smallTextSize, ThemeDrawables.currentPalette.mutedTextColor);
        timing.setTag("programme:timing");
        layout.addView(timing);
        this.timingView = timing;
        ProgressBar bar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        bar.setTag("programme:progress");
        bar.setMax(1000);
        LinearLayout.LayoutParams barParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewUtils.dpToPx(context, 4));
        barParams.topMargin = ViewUtils.dpToPx(context, 8);
        layout.addView(bar, barParams);
        this.progress = bar;
        refreshProgress(this);
        TextView description = ViewUtils.createTextViewDefaultSize(context, programme.getDescription(), metrics.bodyTextSize, 4);
        description.setPadding(0, StringBuilders.dpFromContext(description, "getContext(...)", 20), 0, StringBuilders.dpFromContext(description, "getContext(...)", 20));
        layout.addView(description);
        ArrayList entries = (ArrayList) this.entries;
        // Sized to the number of entries, since every entry adds one button.
        ArrayList buttons = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(entries, 10));
        int size = entries.size();
        int position = 0;
        while (position < size) {
            Object item = entries.get(position);
            position++;
            int nextIndex = index + 1;
            if (index < 0) {
                CollectionsKt.throwIndexOverflow();
                throw null;
            }
            Pair entry = (Pair) item;
            String label = (String) entry.getFirst();
            ResultTask action = (ResultTask) entry.getSecond();
            // Each button gets its own DispatchTask holding this panel and that entry's action.
            ActionButton button = ViewUtils.createButton(context, label, new DispatchTask(21, this, action));
            // optional fixed view id for the entry at this index
            Number id = (Integer) ((LinkedHashMap) this.ids).get(index);
            // Entries with no mapping keep whatever id createButton gave the button.
            if (id != null) {
                button.setId(id.intValue());
            }
            button.setMinHeight(ViewUtils.dpToPx(context, 48));
            LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            buttonParams.topMargin = ViewUtils.dpToPx(context, 8);
            layout.addView(button, buttonParams);
            buttons.add(button);
            index = nextIndex;
        }
        // Back gets the same 48dp height as the option list's back button, with a TaskRunner7
        // built on this panel as its action.
        ActionButton back = ViewUtils.createResButton(R.string.catalog_back_f6dab0, context, new TaskRunner7(27, this));
        layout.addView(back, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewUtils.dpToPx(context, 48)));
        // The action buttons and then back are passed in screen order; plus returns a new list,
        // leaving buttons unchanged.
        ProviderUtils.linkViewsVertically(CollectionsKt.plus(buttons, back), null);
        scroll.addView(layout);
        scroll.setTag("programme:detail");
    }
}
