/*
 * Builds one of two vertical panels, chosen by constructor, and restyles the second when the
 * configuration changes. The one-argument constructor (mode 0) stacks a title, a one-line metadata
 * text and a description, all tagged catalog:, and holds a MediaDetailsFormatter without adding it
 * as a view. The five-argument constructor (mode 1) stacks a header row of icon and heading, a
 * scrolling content layout and an action row, tagged source:. For mode 1, applyConfiguration
 * recomputes padding and text sizes from screen metrics, and applyTextStyles walks the view tree
 * to size text and touch targets.
 */
package app.core;

import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class SelectionPanel extends LinearLayout {
    /**
     * The fields hold different views per mode. In mode 1, headerContainer is the scrolled
     * content, metadataView the action row and descriptionView the icon-and-heading row; in mode 0
     * they are the formatter and two TextViews.
     */
    public final Object headerContainer;
    public final TextView titleView;
    public final View metadataView;
    public final View descriptionView;
    /**
     * 0 for the catalog constructor and 1 for the source constructor; only mode 1 restyles on a
     * configuration change.
     */
    public final int mode;

    public SelectionPanel(Context context) {
        super(context);
        this.mode = 0;
        Intrinsics.checkNotNullParameter(context, "context");
        this.headerContainer = new MediaDetailsFormatter(context, 2);
        ScreenMetrics metrics = ViewHelper.currentUiLayout(context);
        TextView ftext = DeviceUtils.createTextViewDefaultSize(context, "", metrics.titleSize, 4);
        // Title and description wrap to two lines and end in an ellipsis; the metadata text is cut
        // to one line.
        ftext.setMaxLines(2);
        ftext.setEllipsize(TextUtils.TruncateAt.END);
        this.titleView = ftext;
        ScreenMetrics layout2 = ViewHelper.currentUiLayout(context);
        TextView stext = DeviceUtils.createStyledTextView(context, "", layout2.smallSize, ThemeDrawables.currentPalette.metadataText);
        stext.setMaxLines(1);
        this.metadataView = stext;
        ScreenMetrics layout3 = ViewHelper.currentUiLayout(context);
        TextView dtext = DeviceUtils.createStyledTextView(context, "", layout3.bodySize, ThemeDrawables.currentPalette.descriptionText);
        dtext.setMaxLines(2);
        dtext.setEllipsize(TextUtils.TruncateAt.END);
        this.descriptionView = dtext;
        setOrientation(VERTICAL);
        setTag("catalog:selection");
        setPadding(0, DeviceUtils.dpToPx(context, 8), 0, DeviceUtils.dpToPx(context, 12));
        addView(this.titleView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        addView(this.metadataView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        addView(this.descriptionView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        this.titleView.setTag("catalog:selectedTitle");
        this.metadataView.setTag("catalog:selectedMetadata");
        this.descriptionView.setTag("catalog:selectedDescription");
    }

    /**
     * Recursively sizes every TextView under view. A tag starting with source:label: gives the
     * small size and anything else the body size. An EditText or clickable TextView also gets a
     * minimum height of minTouchHeight dp. Example: an untagged clickable button gets bodySize
     * plus the touch height.
     */
    public static final void applyTextStyles(ScreenMetrics ui, SelectionPanel panel, View view) {
        if (view instanceof TextView) {
            TextView tv = (TextView) view;
            Object tag = tv.getTag();
            float textSize;
            // ignoreCase is false, so the prefix must match exactly, including case.
            if (tag != null && StringsKt.startsWith(tag.toString(), "source:label:", false)) {
                textSize = ui.smallSize;
            } else {
                textSize = ui.bodySize;
            }
            tv.setTextSize(textSize);

            if ((view instanceof EditText) || tv.isClickable()) {
                Context context = panel.getContext();
                Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
                tv.setMinimumHeight(DeviceUtils.dpToPx(context, ui.minTouchHeight));
            }
        }
        // A TextView is not a ViewGroup, so at most one of the two branches applies to a given
        // view.
        if (view instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) view;
            int childCount = parent.getChildCount();
            for (int j = 0; j < childCount; j++) {
                View childAt = parent.getChildAt(j);
                Intrinsics.checkNotNullExpressionValue(childAt, "getChildAt(...)");
                applyTextStyles(ui, panel, childAt);
            }
        }
    }

    /**
     * Valid only for mode-1 panels, because it casts descriptionView, headerContainer and
     * metadataView to LinearLayout; a mode-0 panel's TextViews would fail the cast. Metrics are
     * built from newConfig, so sizes match the configuration being applied.
     */
    public void applyConfiguration(Configuration newConfig) {
        Context context = getContext();
        Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
        ScreenMetrics metrics = ViewHelper.buildUiLayout(context, newConfig);
        Context context2 = getContext();
        Intrinsics.checkNotNullExpressionValue(context2, "getContext(...)");
        // One horizontal padding, converted from dp once, is shared by all three sections.
        int pad = DeviceUtils.dpToPx(context2, metrics.horizontalPadding);
        LinearLayout layout = (LinearLayout) this.descriptionView;
        Context context3 = getContext();
        Intrinsics.checkNotNullExpressionValue(context3, "getContext(...)");
        int dpToPx = DeviceUtils.dpToPx(context3, 12);
        Context context4 = getContext();
        Intrinsics.checkNotNullExpressionValue(context4, "getContext(...)");
        layout.setPadding(pad, dpToPx, pad, DeviceUtils.dpToPx(context4, 12));
        // Only the heading gets titleSize. The heading row is not passed to applyTextStyles below,
        // which would otherwise reset it to the body size.
        this.titleView.setTextSize(metrics.titleSize);
        LinearLayout headerLayout = (LinearLayout) this.headerContainer;
        Context context5 = getContext();
        Intrinsics.checkNotNullExpressionValue(context5, "getContext(...)");
        int dpToPx2 = DeviceUtils.dpToPx(context5, 8);
        Context context6 = getContext();
        Intrinsics.checkNotNullExpressionValue(context6, "getContext(...)");
        headerLayout.setPadding(pad, dpToPx2, pad, DeviceUtils.dpToPx(context6, 12));
        LinearLayout metadataContainer = (LinearLayout) this.metadataView;
        Context context7 = getContext();
        Intrinsics.checkNotNullExpressionValue(context7, "getContext(...)");
        int dpToPx3 = DeviceUtils.dpToPx(context7, 8);
        Context context8 = getContext();
        Intrinsics.checkNotNullExpressionValue(context8, "getContext(...)");
        metadataContainer.setPadding(pad, dpToPx3, pad, DeviceUtils.dpToPx(context8, 8));
        // Each action child gets width 0 and weight 1, so the row splits evenly, and each child
        // after the first gets a 12dp start margin. Example: three actions share the width left
        // after two 12dp gaps.
        int childCount = metadataContainer.getChildCount();
        for (int j = 0; j < childCount; j++) {
            View childAt = metadataContainer.getChildAt(j);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
            if (j > 0) {
                Context context9 = getContext();
                Intrinsics.checkNotNullExpressionValue(context9, "getContext(...)");
                params.setMarginStart(DeviceUtils.dpToPx(context9, 12));
            }
            childAt.setLayoutParams(params);
        }
        applyTextStyles(metrics, this, headerLayout);
        applyTextStyles(metrics, this, metadataContainer);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Mode 1 lets the superclass handle the change first, re-applies the layout for the new
        // configuration, and then posts a PostRunnable to run later on the view's thread. Mode 0
        // only defers to the superclass.
        switch (this.mode) {
            case 1:
                Intrinsics.checkNotNullParameter(newConfig, "newConfig");
                super.onConfigurationChanged(newConfig);
                applyConfiguration(newConfig);
                post(new PostRunnable(4, this));
                break;
            default:
                super.onConfigurationChanged(newConfig);
                break;
        }
    }

    public SelectionPanel(Context context, String key, IconSymbol semantic, LinearLayout categoryMode, LinearLayout mode) {
        super(context);
        this.mode = 1;
        // Only the symbol is null-checked here; context and key go straight to the view helpers.
        Intrinsics.checkNotNullParameter(semantic, "symbol");
        this.headerContainer = categoryMode;
        this.metadataView = mode;
        ScreenMetrics metrics = ViewHelper.currentUiLayout(context);
        TextView textView = DeviceUtils.createTextViewDefaultSize(context, key, metrics.titleSize, 4);
        textView.setTag("source:heading");
        textView.setMaxLines(2);
        this.titleView = textView;
        LinearLayout container = DeviceUtils.createHorizontalLayout(context);
        // Lines the 28dp icon up with the heading text.
        container.setGravity(Gravity.CENTER_VERTICAL);
        // The icon is a fixed 28dp square; the heading takes the rest of the row with weight 1
        // after a 12dp gap.
        container.addView(new GroupIcon(context, semantic), new LinearLayout.LayoutParams(DeviceUtils.dpToPx(context, 28), DeviceUtils.dpToPx(context, 28)));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
        params.setMarginStart(DeviceUtils.dpToPx(context, 12));
        container.addView(textView, params);
        this.descriptionView = container;
        ScrollView scroller = new ScrollView(context);
        scroller.setTag("source:scroll");
        // The content keeps its natural height inside the scroll view instead of being stretched
        // to fill it.
        scroller.setFillViewport(false);
        scroller.addView(categoryMode);
        setTag("source:layout");
        setOrientation(LinearLayout.VERTICAL);
        setBackgroundColor(ThemeDrawables.currentPalette.background);
        addView(container, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        // Height 0 with weight 1 gives the scroll view all the height left between the header and
        // the action row.
        addView(scroller, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1.0f));
        addView(mode, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        mode.setOrientation(LinearLayout.HORIZONTAL);
        // Pushes the actions to the end side.
        mode.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        Configuration configuration = context.getResources().getConfiguration();
        Intrinsics.checkNotNullExpressionValue(configuration, "getConfiguration(...)");
        // Styled once at construction from the current configuration; onConfigurationChanged
        // repeats this later.
        applyConfiguration(configuration);
    }
}
