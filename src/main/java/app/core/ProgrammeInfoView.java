/*
 * Row that shows a programme's title, subtitle and meta text as one focusable, clickable,
 * button-like item, laid out by input mode and listing mode. The constructor fixes the layout
 * once. bindText fills the text, hides empty meta and builds the spoken description;
 * setMarqueeActive switches the title between wrapped and scrolling; setOverlaySurface swaps the
 * background. With touch input a 48 dp details button sits at the end of the row, and with D-pad
 * input the subtitle moves into a side column unless the row is a search result.
 */
package app.core;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import bg.orbit.tv.R;

import java.util.ArrayList;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;

public final class ProgrammeInfoView extends LinearLayout {
    /**
     * True when the metrics report D-pad input. It selects the side-column layout, the D-pad
     * background and the title's line limits.
     */
    public final boolean dpadMode;
    public ResultTask onDetails;
    public boolean overlaySurface;
    public final boolean searchResult;
    /**
     * Present only with touch input and null for any other input; each use checks for null.
     */
    public final LinearLayout detailsButton;
    public final TextView titleView;
    public final TextView subtitleView;
    public final TextView metaView;

    public ProgrammeInfoView(Context context, ScreenMetrics metrics) {
        this(context, metrics, ListingMode.DEFAULT);
    }

    /**
     * name and key are checked for null, and subtitle and meta must be non-null too because their
     * lengths are read. Title and subtitle are reset only when the shown text differs, while meta
     * is always set.
     */
    public final void bindText(String name, String subtitle, String key, String meta) {
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(key, "key");
        TextView tv = this.titleView;
        if (!Intrinsics.areEqual(tv.getText().toString(), name)) {
            tv.setText(name);
        }
        TextView tv2 = this.subtitleView;
        if (!Intrinsics.areEqual(tv2.getText().toString(), subtitle)) {
            tv2.setText(subtitle);
        }
        TextView tv3 = this.metaView;
        tv3.setText(meta);
        boolean z = true;
        tv3.setVisibility(meta.length() == 0 ? View.GONE : View.VISIBLE);
        // In D-pad mode an unfocused title gets one line in search results or when meta is shown,
        // and two lines otherwise. A focused title keeps its current limit.
        if (this.dpadMode && !hasFocus()) {
            tv.setMaxLines(this.searchResult || meta.length() != 0 ? 1 : 2);
        }
        // The description reads subtitle, name and meta in that order, skipping empty parts:
        // subtitle "", name "News" and meta "20:00" give "News, 20:00". A limit of -1 means no
        // limit, so "..." is never appended.
        String[] strArr = new String[3];
        strArr[0] = subtitle;
        strArr[1] = name;
        strArr[2] = meta;
        Iterable<String> list = CollectionsKt.listOf(strArr);
        ArrayList<String> arrayList = new ArrayList<>();
        for (String str : list) {
            if (str.length() > 0) {
                z = true;
            } else {
                z = false;
            }
            if (z) {
                arrayList.add(str);
            }
        }
        setContentDescription(CollectionsKt.joinToString(arrayList, ", ", "", "", -1, "...", null));
        LinearLayout linearLayout = this.detailsButton;
        if (linearLayout != null) {
            linearLayout.setContentDescription(getContext().getString(R.string.programme_details_for, new Object[]{name}));
        }
        if (linearLayout != null) {
            linearLayout.setTag("programme:info:" + key);
        }
    }

    /**
     * Active turns the title into a single-line marquee and marks the subtitle selected; inactive
     * restores end ellipsis. The title gets one line when active, in search results, or in D-pad
     * mode with meta visible, and two lines otherwise. maxLines is set after setSingleLine so that
     * this limit is the one that stays.
     */
    public final void setMarqueeActive(boolean active) {
        boolean z;
        this.subtitleView.setSelected(active);
        TextView tv = this.titleView;
        tv.setSingleLine(active);
        boolean z3 = active;
        if (!z3) {
            z3 = true;
            if (!this.searchResult && (!this.dpadMode || this.metaView.getVisibility() != View.VISIBLE)) {
                z3 = false;
            }
        }
        tv.setMaxLines(z3 ? 1 : 2);
        tv.setEllipsize(active ? TextUtils.TruncateAt.MARQUEE : TextUtils.TruncateAt.END);
        if (active) {
            Context context = getContext();
            Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
            // A marquee TextView scrolls only while selected or focused. The title is therefore
            // selected only when active and on a device DeviceChecks treats as a television.
            z = DeviceChecks.isTelevision(context);
        } else {
            z = false;
        }
        tv.setSelected(z);
    }

    /**
     * Makes accessibility services present the row as a button.
     */
    @Override
    public CharSequence getAccessibilityClassName() {
        return "android.widget.Button";
    }

    public final ResultTask getOnDetails() {
        return this.onDetails;
    }

    public final boolean getOverlaySurface() {
        return this.overlaySurface;
    }

    public final void setOnDetails(ResultTask resultTask) {
        this.onDetails = resultTask;
    }

    /**
     * Rebuilds the background only on a real change. An overlay surface uses colour 0, which is
     * fully transparent; otherwise it uses the same D-pad or touch surface colour the constructor
     * chose.
     */
    public final void setOverlaySurface(boolean overlaySurface) {
        if (this.overlaySurface != overlaySurface) {
            this.overlaySurface = overlaySurface;
            ColorPalette colorPalette = ThemeDrawables.currentPalette;
            Context context = getContext();
            Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
            setBackground(ThemeDrawables.createStateDrawable(context, overlaySurface ? 0 : this.dpadMode ? ThemeDrawables.currentPalette.dpadSurface : ThemeDrawables.currentPalette.touchSurface));
        }
    }

    public ProgrammeInfoView(Context context, ScreenMetrics screenMetrics, ListingMode listingMode) {
        super(context);
        Intrinsics.checkNotNullParameter(screenMetrics, "metrics");
        float scaledPx = screenMetrics.bodyTextSize;
        Intrinsics.checkNotNullParameter(listingMode, "presentation");
        Object obj = screenMetrics.inputSource;
        // Input that is neither DPAD nor TOUCH gets the touch layout but no details button.
        boolean z = obj == InputMode.DPAD;
        this.dpadMode = z;
        boolean z2 = listingMode == ListingMode.SEARCH_RESULT;
        this.searchResult = z2;
        LinearLayout localLinearLayout = null;
        if (obj == InputMode.TOUCH) {
            IconSymbol remoteKEY = IconSymbol.INFO;
            String startString = context.getString(R.string.programme_details);
            Intrinsics.checkNotNullExpressionValue(startString, "getString(...)");
            localLinearLayout = DeviceUtils.createActionButton(context, remoteKEY, startString, new TaskRunner7(28, this));
        }
        this.detailsButton = localLinearLayout;

        TextView titleTextView = DeviceUtils.createLabel(context, "", screenMetrics.titleTextSize, 4);
        titleTextView.setMaxLines(2);
        titleTextView.setEllipsize(TextUtils.TruncateAt.END);
        // -1 makes the marquee repeat without end once it has started.
        titleTextView.setMarqueeRepeatLimit(-1);
        ColorPalette currentPalette = ThemeDrawables.currentPalette;
        titleTextView.setTextColor(ThemeDrawables.chipColors());
        // Duplicating the parent's state lets these labels' colour state lists follow the row's
        // focus and press state.
        titleTextView.setDuplicateParentStateEnabled(true);
        titleView = titleTextView;

        TextView subtitleTextView = DeviceUtils.createLabel(context, "", scaledPx, 4);
        subtitleTextView.setMaxLines(1);
        subtitleTextView.setEllipsize(TextUtils.TruncateAt.END);
        subtitleTextView.setTextColor(ThemeDrawables.chipColors());
        subtitleTextView.setDuplicateParentStateEnabled(true);
        subtitleView = subtitleTextView;

        TextView metaTextView = DeviceUtils.createColoredLabel(context, "", scaledPx, ThemeDrawables.currentPalette.secondaryText);
        metaTextView.setMaxLines(1);
        metaTextView.setEllipsize(TextUtils.TruncateAt.END);
        metaTextView.setTextColor(ThemeDrawables.chipColors());
        metaTextView.setDuplicateParentStateEnabled(true);
        metaView = metaTextView;

        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setFocusable(true);
        setClickable(true);
        setBackground(ThemeDrawables.createStateDrawable(context, z ? ThemeDrawables.currentPalette.dpadSurface : ThemeDrawables.currentPalette.touchSurface));
        setPadding(DeviceUtils.dp(context, 12), DeviceUtils.dp(context, 6), DeviceUtils.dp(context, 12), DeviceUtils.dp(context, 6));

        LinearLayout textColumn = new LinearLayout(context);
        textColumn.setOrientation(LinearLayout.VERTICAL);
        textColumn.setDuplicateParentStateEnabled(true);
        // Search results stack the title, then the subtitle with a 2 dp gap. Otherwise touch rows
        // put the subtitle above the title with a 6 dp gap, and D-pad rows leave the subtitle out
        // of this column. Meta always comes last.
        if (z2) {
            textColumn.addView(titleView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            LinearLayout.LayoutParams subtitleParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            subtitleParams.topMargin = DeviceUtils.dp(context, 2);
            textColumn.addView(subtitleView, subtitleParams);
        } else {
            if (!z) {
                textColumn.addView(subtitleView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            if (!z) {
                titleParams.topMargin = DeviceUtils.dp(context, 6);
            }
            textColumn.addView(titleView, titleParams);
        }
        textColumn.addView(metaView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // In D-pad lists the subtitle sits in its own fixed-width column left of the text
        if (z && !z2) {
            // The width is 56 dp scaled by uiScale and truncated to an int: uiScale 1.25 gives 70
            // dp and 1.5 gives 84 dp.
            ViewGroup.MarginLayoutParams sideParams = new LinearLayout.LayoutParams(DeviceUtils.dp(context, (int) (56 * screenMetrics.uiScale)), ViewGroup.LayoutParams.WRAP_CONTENT);
            sideParams.setMarginEnd(DeviceUtils.dp(context, 8));
            addView(subtitleView, sideParams);
        }
        // Zero width with weight 1 lets the text column take all the width left beside the side
        // column and the button.
        addView(textColumn, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f));
        if (detailsButton != null) {
            addView(detailsButton, new LinearLayout.LayoutParams(DeviceUtils.dp(context, 48), DeviceUtils.dp(context, 48)));
        }
    }
}
