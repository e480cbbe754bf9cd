/*
 * Builds a vertical multi-step form: a header with an icon, kind label, step progress and title, a
 * scroll area showing one page view at a time, and a footer with back and next buttons. goToPage
 * is the one path that switches pages, updating the index, progress, title and button labels and
 * passing the stage to stateTracker. applyConfiguration and applyTextSizes size paddings and text
 * from the screen metrics and run again on each configuration change. pages must be non-empty,
 * since the constructor opens page 0.
 */
package app.core;

import android.content.Context;
import android.content.res.Configuration;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import bg.orbit.tv.R;

import java.util.ArrayList;
import java.util.List;
import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.ranges.RangesKt;
import kotlin.text.StringsKt;

public final class WizardStepView extends LinearLayout {
    /**
     * Each pair links a stage, handed to stateTracker and titleProvider, to its view, and the same
     * view objects are reattached to the scroll area whenever their page is shown.
     */
    public final ArrayList<Pair<ParseStage, View>> pages;
    public final BytesFunction titleProvider;
    /**
     * It is added to the local page index before reaching the progress indicator, and a non-zero
     * value makes the first page show back instead of cancel.
     */
    public final int indexOffset;
    public final WizardPageTask previousHandler;
    public final WizardPageTask stateTracker;
    public final ActionRunner3 handler;
    public final DispatchTask11 listener;
    public final String finishLabel;
    public final ProgressIndicator progressBar;
    public final TextView kindLabel;
    public final TextView titleView;
    public final LinearLayout headerLayout;
    public final ScrollView contentScroll;
    public final LinearLayout footerLayout;
    public final ActionButton backButton;
    public final ActionButton nextButton;
    /**
     * The current page index is assigned only inside goToPage.
     */
    public int page;

    public WizardStepView(Context ctx, String kindLabel, IconSymbol symbol, ArrayList<Pair<ParseStage, View>> pages, BytesFunction titleProvider, int indexOffset, int total, WizardPageTask onPrevious, WizardPageTask stateTracker, ActionRunner3 handler, DispatchTask11 listener, String finishLabel) {
        super(ctx);
        this.pages = pages;
        this.titleProvider = titleProvider;
        this.indexOffset = indexOffset;
        this.previousHandler = onPrevious;
        this.stateTracker = stateTracker;
        this.handler = handler;
        this.listener = listener;
        this.finishLabel = finishLabel;
        ProgressIndicator progressIndicator = new ProgressIndicator(ctx);
        progressIndicator.setTotal(total);
        this.progressBar = progressIndicator;
        GroupIcon symbolIcon = new GroupIcon(ctx, symbol);
        ColorPalette palette = ThemeDrawables.currentPalette;
        TextView kindView = DeviceUtils.createStyledTextView(ctx, kindLabel, 13.0f, ThemeDrawables.currentPalette.secondaryText);
        kindView.setTag("wizard:kind");
        this.kindLabel = kindView;
        TextView titleText = DeviceUtils.createTextViewDefaultSize(ctx, "", ViewHelper.currentUiLayout(ctx).titleTextSize, 4);
        titleText.setTag("wizard:title");
        titleText.setMaxLines(2);
        this.titleView = titleText;
        LinearLayout header = DeviceUtils.createVerticalLayout(ctx);
        this.headerLayout = header;
        ScrollView scroll = new ScrollView(ctx);
        scroll.setTag("source:scroll");
        scroll.setFillViewport(false);
        this.contentScroll = scroll;
        LinearLayout footer = DeviceUtils.createHorizontalLayout(ctx);
        this.footerLayout = footer;
        // Both buttons use the same listener type, told apart by the second argument: 0 for back
        // and 1 for next.
        ActionButton back = DeviceUtils.createChipFromResource(ctx, R.string.form_back, 0, new WizardButtonListener(this, 0));
        back.setTag("source:back");
        this.backButton = back;
        ActionButton next = DeviceUtils.createChipFromResource(ctx, R.string.form_next, ThemeDrawables.currentPalette.accent, new WizardButtonListener(this, 1));
        next.setTag("source:submit");
        next.setTextColor(ThemeDrawables.buttonColors());
        this.nextButton = next;
        setTag("source:layout");
        setOrientation(LinearLayout.VERTICAL);
        setBackgroundColor(ThemeDrawables.currentPalette.background);
        LinearLayout kindRow = DeviceUtils.createHorizontalLayout(ctx);
        kindRow.setGravity(Gravity.CENTER_VERTICAL);
        kindRow.addView(symbolIcon, new LinearLayout.LayoutParams(DeviceUtils.dpToPx(ctx, 20), DeviceUtils.dpToPx(ctx, 20)));
        LinearLayout.LayoutParams kindParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);
        kindParams.setMarginStart(DeviceUtils.dpToPx(ctx, 10));
        kindRow.addView(kindView, kindParams);
        // The indicator is 16 dp wide per step and 10 dp high, so a total of 5 gives 80 dp.
        kindRow.addView(progressIndicator, new LinearLayout.LayoutParams(DeviceUtils.dpToPx(ctx, progressIndicator.total * 16), DeviceUtils.dpToPx(ctx, 10)));
        header.addView(kindRow, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleParams.topMargin = DeviceUtils.dpToPx(ctx, 10);
        header.addView(titleText, titleParams);
        addView(header, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Zero height with weight 1 lets the scroll area fill all height left between header and
        // footer.
        addView(scroll, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0f));
        footer.setGravity(Gravity.CENTER_VERTICAL);
        footer.addView(back, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DeviceUtils.dpToPx(ctx, 48)));
        // An empty weighted spacer pushes back to the start and next to the end of the footer.
        footer.addView(new View(ctx), new LinearLayout.LayoutParams(0, 1, 1.0f));
        footer.addView(next, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DeviceUtils.dpToPx(ctx, 48)));
        addView(footer, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        DeviceUtils.applyPaddingState(this);
        Configuration configuration = ctx.getResources().getConfiguration();
        // Sizing runs before goToPage(0) so every page is already padded and scaled when the first
        // one is shown.
        applyConfiguration(configuration);
        goToPage(0);
    }

    public final void applyConfiguration(Configuration configuration) {
        Context context = getContext();
        ScreenMetrics metrics = ViewHelper.buildUiLayout(context, configuration);
        Context context2 = getContext();
        // Both bars and all pages share one side padding of the metrics padding plus 10 dp, so 14
        // gives 24 dp.
        int containerPaddingH = DeviceUtils.dpToPx(context2, metrics.horizontalPadding + 10);
        Context context3 = getContext();
        int headerPaddingTop = DeviceUtils.dpToPx(context3, 16);
        Context context4 = getContext();
        int headerPaddingBottom = DeviceUtils.dpToPx(context4, 12);
        this.headerLayout.setPadding(containerPaddingH, headerPaddingTop, containerPaddingH, headerPaddingBottom);
        Context context5 = getContext();
        int footerPaddingTop = DeviceUtils.dpToPx(context5, 8);
        Context context6 = getContext();
        int footerPaddingBottom = DeviceUtils.dpToPx(context6, 12);
        this.footerLayout.setPadding(containerPaddingH, footerPaddingTop, containerPaddingH, footerPaddingBottom);
        this.titleView.setTextSize(metrics.titleTextSize);
        this.kindLabel.setTextSize(metrics.labelTextSize);
        TextView[] buttons = {this.backButton, this.nextButton};
        for (TextView button : CollectionsKt.listOf(buttons)) {
            button.setTextSize(metrics.bodyTextSize);
            Context context7 = getContext();
            // Buttons stay at least 48 dp tall even when the metrics ask for less, and at least
            // 112 dp wide.
            button.setMinHeight(DeviceUtils.dpToPx(context7, Math.max(48, metrics.minTouchHeight)));
            Context context8 = getContext();
            button.setMinWidth(DeviceUtils.dpToPx(context8, 112));
        }
        ActionButton next = this.nextButton;
        // The background and text colours are rebuilt from the palette read now, so a changed
        // palette is applied.
        next.setBackground(ThemeDrawables.createStateDrawable(getContext(), ThemeDrawables.currentPalette.accent));
        next.setTextColor(ThemeDrawables.buttonColors());
        for (Pair<ParseStage, View> pair : this.pages) {
            View pageView = pair.getSecond();
            Context context9 = getContext();
            int dpToPx = DeviceUtils.dpToPx(context9, 4);
            Context context10 = getContext();
            pageView.setPadding(containerPaddingH, dpToPx, containerPaddingH, DeviceUtils.dpToPx(context10, 16));
            // Every page, not only the visible one, gets 4 dp top and 16 dp bottom padding and is
            // rescaled.
            applyTextSizes(pageView);
        }
    }

    public final int getPage() {
        return this.page;
    }

    public final void setPage(int i) {
        // Out-of-range requests are clamped, so with 3 pages setPage(7) opens page 2 and
        // setPage(-1) opens page 0.
        goToPage(RangesKt.coerceIn(i, 0, CollectionsKt.getLastIndex(this.pages)));
    }

    public final void goToPage(int index) {
        this.page = index;
        // There is no bounds check here; setPage clamps, but direct callers must pass a valid
        // index.
        Pair<ParseStage, View> pair = this.pages.get(index);
        ParseStage stage = pair.getFirst();
        View view = pair.getSecond();
        this.stateTracker.convert(stage);
        this.progressBar.setIndex(this.indexOffset + index);
        Object title = this.titleProvider.invoke(stage);
        this.titleView.setText((CharSequence) title);
        ScrollView scroll = this.contentScroll;
        // The scroll area holds only the current page, so the previous one is taken out first.
        scroll.removeAllViews();
        // detach the page from any previous parent before showing it
        ViewParent parent = view.getParent();
        ViewGroup parentGroup;
        if (parent instanceof ViewGroup) {
            parentGroup = (ViewGroup) parent;
        } else {
            parentGroup = null;
        }
        if (parentGroup != null) {
            parentGroup.removeView(view);
        }
        scroll.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Each page opens scrolled to the top, not where the previous page was left.
        scroll.scrollTo(0, 0);
        ActionButton next = this.nextButton;
        // The last page shows finishLabel in place of the next text.
        next.setText(index == CollectionsKt.getLastIndex(this.pages) ? this.finishLabel : getContext().getString(R.string.form_next));
        // Cancel appears only on the very first step overall, when index and indexOffset are both
        // 0.
        this.backButton.setText((index == 0 && this.indexOffset == 0) ? R.string.form_cancel : R.string.form_back);
        applyTextSizes(view);
        // This runs later on the UI thread, after this method returns, with the page and this
        // view.
        view.post(new TaskRunnable(24, view, this));
    }

    public final void applyTextSizes(View v) {
        Context context = getContext();
        ScreenMetrics metrics = ViewHelper.currentUiLayout(context);
        if (v instanceof TextView) {
            TextView tv = (TextView) v;
            Object tag = tv.getTag();
            float textSize = metrics.bodyTextSize;
            // Text views whose tag starts with "source:label:" get the label size, and every other
            // text view, buttons included, gets the body size.
            if (tag != null && StringsKt.startsWith(tag.toString(), "source:label:", false)) {
                textSize = metrics.labelTextSize;
            }
            tv.setTextSize(textSize);
            // Only editable or clickable text views are raised to the touch height.
            if ((v instanceof EditText) || tv.isClickable()) {
                Context context2 = getContext();
                tv.setMinimumHeight(DeviceUtils.dpToPx(context2, metrics.minTouchHeight));
            }
        }
        // The recursion reaches every descendant; a group that is not a text view is only walked.
        if (v instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) v;
            int childCount = group.getChildCount();
            for (int index = 0; index < childCount; index++) {
                View child = group.getChildAt(index);
                applyTextSizes(child);
            }
        }
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The new configuration is applied at once, and PostRunnable is queued to run later on the
        // UI thread.
        applyConfiguration(newConfig);
        post(new PostRunnable(5, this));
    }
}
