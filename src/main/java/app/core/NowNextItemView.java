/*
 * Builds a clickable vertical row for a timeline entry: a title line with a right-hand span label,
 * a detail line, a thin progress bar and a time line. Styling comes from ScreenMetrics sizes and
 * the current ThemeDrawables palette, which is read once at construction. The view only builds and
 * holds its child views; callers fill in their text and progress through the public fields. A long
 * press forwards to the optional details listener.
 */
package app.core;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;

import java.util.Iterator;
import kotlin.collections.CollectionsKt;

public final class NowNextItemView extends LinearLayout {
    public ResultTask listener;
    public final TextView titleView;
    public final TextView spanView;
    public final TextView detailView;
    public final TextView timeView;
    public final ProgressBar progressBar;

    /** The details callback (listener), under the name the timeline's adapter sets. */
    public final ResultTask getOnDetails() {
        return this.listener;
    }

    public final void setOnDetails(ResultTask onDetails) {
        this.listener = onDetails;
    }

    public NowNextItemView(Context context, ScreenMetrics screenMetrics) {
        super(context);
        // Throws when metrics is null, before any child view is built.
        Intrinsics.checkNotNullParameter(screenMetrics, "metrics");
        this.titleView = DeviceUtils.createTextViewDefaultSize(context, "", screenMetrics.primaryTextSize, 4);
        float f = screenMetrics.secondaryTextSize;
        ColorPalette palette = ThemeDrawables.currentPalette;
        TextView textView = DeviceUtils.createStyledTextView(context, "", f, palette.highlightColor);
        // The tag lets other code find the span view by lookup instead of through this field.
        textView.setTag("timeline:nowNext:span");
        this.spanView = textView;
        this.detailView = DeviceUtils.createStyledTextView(context, "", screenMetrics.primaryTextSize, palette.detailTextColor);
        this.timeView = DeviceUtils.createStyledTextView(context, "", screenMetrics.secondaryTextSize, palette.primaryTextColor);
        ProgressBar progressBar = new ProgressBar(context, null, 16842872);
        // With a max of 1000, progress is set in thousandths, so 250 fills a quarter of the bar.
        progressBar.setMax(1000);
        // Keeps focus on the row itself rather than on the bar inside it.
        progressBar.setFocusable(false);
        this.progressBar = progressBar;
        setOrientation(LinearLayout.VERTICAL);
        setClickable(true);
        setBackground(ThemeDrawables.createStateDrawable(context, palette.backgroundColor));
        setPadding(DeviceUtils.dpToPx(context, 14), DeviceUtils.dpToPx(context, 8), DeviceUtils.dpToPx(context, 14), DeviceUtils.dpToPx(context, 8));
        // The span view is left out, so it is never ellipsized. Only the title, detail and time
        // lines are cut to one line with a trailing ellipsis.
        Iterator it = CollectionsKt.listOf(new TextView[]{this.titleView, this.detailView, this.timeView}).iterator();
        while (it.hasNext()) {
            TextView textView2 = (TextView) it.next();
            textView2.setSingleLine(true);
            textView2.setEllipsize(TextUtils.TruncateAt.END);
        }
        // The title was created with a default colour, so it is set here to match the time line's
        // primary colour.
        this.titleView.setTextColor(palette.primaryTextColor);
        ViewGroup createHorizontalLayout = DeviceUtils.createHorizontalLayout(context);
        // Zero width with weight 1 lets the title take all width the span does not need. A long
        // title is ellipsized rather than pushing the span off the row.
        createHorizontalLayout.addView(this.titleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f));
        ViewGroup.MarginLayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMarginStart(DeviceUtils.dpToPx(context, 10));
        createHorizontalLayout.addView(this.spanView, layoutParams);
        addView(createHorizontalLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(this.detailView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The bar is a fixed 2 dp tall, spanning the full width with 4 dp of space above it.
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DeviceUtils.dpToPx(context, 2));
        layoutParams2.topMargin = DeviceUtils.dpToPx(context, 4);
        addView(this.progressBar, layoutParams2);
        LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams3.topMargin = DeviceUtils.dpToPx(context, 4);
        addView(this.timeView, layoutParams3);
        // A long press opens the programme details, when a listener is set.
        setOnLongClickListener(view -> listener != null && listener.call() != null);
    }
}
