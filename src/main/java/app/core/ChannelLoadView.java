/*
 * Horizontal status row with a spinner, a title and detail text, and a retry chip, all colored
 * from the current theme palette. The constructor builds the row hidden. applyMetrics resizes the
 * text and the chip. bind shows the row for a non-null state and picks a loading or error title
 * that includes the source name. It takes the detail line from the error or the received count,
 * and shows the spinner or the retry chip depending on whether the state is loading.
 */
package app.core;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import bg.orbit.tv.R;
import kotlin.jvm.internal.Intrinsics;

/**
 * Status row shown while a channel list loads or after it failed, with an optional retry button.
 */
public final class ChannelLoadView extends LinearLayout {
    public final boolean showRetry;
    public final ProgressBar progressBar;
    public final TextView titleView;
    public final TextView detailView;
    public final ActionButton retryButton;

    public ChannelLoadView(Context context, ResultTask retry, boolean retryEnabled) {
        super(context);
        this.showRetry = retryEnabled;
        progressBar = new ProgressBar(context);
        progressBar.setIndeterminate(true);
        progressBar.setIndeterminateTintList(ColorStateList.valueOf(ThemeDrawables.currentPalette.accent));
        // The spinner is decorative for accessibility; the title's polite live region carries
        // status changes to screen readers instead.
        progressBar.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        titleView = DeviceUtils.createTextViewDefaultSize(context, "", 15f, 4);
        titleView.setTag("guide:channelLoadTitle");
        titleView.setMaxLines(2);
        titleView.setAccessibilityLiveRegion(View.ACCESSIBILITY_LIVE_REGION_POLITE);
        detailView = DeviceUtils.createStyledTextView(context, "", 12f, ThemeDrawables.currentPalette.secondaryText);
        detailView.setTag("guide:channelLoadDetail");
        detailView.setMaxLines(2);
        // The detail line is kept out of live announcements, so count updates are not spoken each
        // time they change.
        detailView.setAccessibilityLiveRegion(View.ACCESSIBILITY_LIVE_REGION_NONE);
        retryButton = DeviceUtils.createDefaultChipFromResource(R.string.guide_channel_load_retry, context, retry);
        retryButton.setTag("guide:channelLoadRetry");
        retryButton.setId(View.generateViewId());
        // The chip stays hidden until bind sees a non-loading state with retry enabled.
        retryButton.setVisibility(GONE);
        setTag("guide:channelLoad");
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setPadding(DeviceUtils.dpToPx(context, 12), DeviceUtils.dpToPx(context, 8), DeviceUtils.dpToPx(context, 12), DeviceUtils.dpToPx(context, 8));
        setBackgroundColor(ThemeDrawables.currentPalette.panelBackground);
        LinearLayout.LayoutParams progressParams = new LayoutParams(DeviceUtils.dpToPx(context, 28), DeviceUtils.dpToPx(context, 28));
        progressParams.setMarginEnd(DeviceUtils.dpToPx(context, 12));
        addView(progressBar, progressParams);
        ViewGroup textLayout = DeviceUtils.createVerticalLayout(context);
        textLayout.addView(titleView);
        textLayout.addView(detailView);
        // Zero width with weight 1 lets the text column take all space left between the spinner
        // and the chip.
        addView(textLayout, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        LinearLayout.LayoutParams retryParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        retryParams.setMarginStart(DeviceUtils.dpToPx(context, 12));
        addView(retryButton, retryParams);
        setVisibility(GONE);
    }

    public final void applyMetrics(ScreenMetrics metrics) {
        Intrinsics.checkNotNullParameter(metrics, "metrics");
        float textSize = metrics.textSize;
        titleView.setTextSize(textSize);
        detailView.setTextSize(metrics.detailTextSize);
        // Button height comes in dp and is converted to pixels; text sizes are passed as given,
        // which setTextSize treats as sp.
        int minHeight = DeviceUtils.dpToPx(getContext(), metrics.buttonHeightDp);
        retryButton.setMinHeight(minHeight);
        retryButton.setTextSize(textSize);
    }

    /**
     * Shows the loading or failure status of a channel list, or hides the row when the state is null.
     */
    public final void bind(ChannelLoadState state) {
        int requestsCount = 0;
        setVisibility(state == null ? GONE : VISIBLE);
        if (state == null) return;
        requestsCount = state.received;
        String title = getContext().getString(state.isLoading() ? R.string.guide_channel_load_title : R.string.guide_channel_load_error, state.sourceName);
        // Title text is replaced only when it differs, so repeated binds with the same state do
        // not re-trigger the polite live region.
        if (!Intrinsics.areEqual(titleView.getText().toString(), title)) {
            titleView.setText(title);
        }
        // An error message wins. Otherwise a positive received count picks a plural string, e.g.
        // received 3 formats the quantity string for 3, and a count of 0 shows the connecting
        // text.
        String detail = state.error;
        if (detail == null) {
            detail = requestsCount > 0
                    ? getContext().getResources().getQuantityString(R.plurals.guide_channel_load_received, requestsCount, requestsCount)
                    : getContext().getString(R.string.guide_channel_load_connecting);
        }
        detailView.setText(detail);

        progressBar.setVisibility(state.isLoading() ? VISIBLE : GONE);
        retryButton.setVisibility(showRetry && !state.isLoading() ? VISIBLE : GONE);
    }
}
