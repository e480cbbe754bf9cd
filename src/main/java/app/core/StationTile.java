/*
 * Station view that shows a channel logo, or the name text in its place when no bitmap comes back,
 * above programme and time lines. onMeasure turns the space offered into an ArtFit. Only when that
 * fit changes does it resize the logo frame, restyle the text, update visibility and reload the
 * logo at the new size. Logos come from a BitmapLoader that shares one process-wide MemoryCache,
 * and a detached tile drops its entry from the loader's request tracker.
 */
package app.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import bg.orbit.tv.MainActivity;

import java.util.IdentityHashMap;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.RangesKt;
import kotlin.text.StringsKt;

public final class StationTile extends FrameLayout {
    /**
     * While this is null, loadLogo returns early and the time line stays hidden.
     */
    public StationInfo station;
    public final ChannelLogoResolver imageSource;
    public final BitmapLoader imageCache;

    public final ImageView logoView;
    public final TextView nameView;
    public final TextView programmeView;
    public final TextView timeView;
    public final FrameLayout logoFrame;

    public ScreenMetrics metrics;
    /**
     * Current art size in dp and whether text fits; it starts at 128 with text and is replaced
     * only in onMeasure.
     */
    public ArtFit tileSpec;

    public StationTile(final MainActivity activity) {
        super(activity);

        imageSource = new ChannelLogoResolver(activity);
        final BytesFunction imageFunction = new BytesFunction(1, imageSource, ChannelLogoResolver.class, "bytes", "bytes(Ljava/lang/String;)[B", 0, 0, 4);
        final MemoryCache cache;
        // The shared cache is created lazily under MemoryCache.lock, so tiles built concurrently
        // get one instance; it is built from the application context rather than the activity.
        synchronized (MemoryCache.lock) {
            MemoryCache inst = MemoryCache.instance;
            if (inst == null) {
                final Context context = activity.getApplicationContext();
                Intrinsics.checkNotNullExpressionValue(context, "getApplicationContext(...)");
                inst = CacheFactory.create(context);
                MemoryCache.instance = inst;
            }
            cache = inst;
        }

        this.imageCache = BitmapLoader.create(160, imageFunction, cache, new ActionDispatcher4(23, this));

        final ImageView logo = new ImageView(activity);
        logo.setScaleType(ImageView.ScaleType.FIT_CENTER);
        logo.setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_NO);
        this.logoView = logo;

        final TextView name = new TextView(activity);
        name.setGravity(Gravity.CENTER);
        name.setTextColor(ThemeDrawables.currentPalette.textPrimary);
        name.setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_NO);
        this.nameView = name;

        final TextView programme = DeviceUtils.createStyledTextView(activity, "", ViewHelper.currentUiLayout(activity).primaryTextSize, ThemeDrawables.currentPalette.textPrimary);
        programme.setGravity(Gravity.CENTER);
        this.programmeView = programme;

        final int n = ThemeDrawables.currentPalette.textSecondary;
        final TextView time = DeviceUtils.createStyledTextView(activity, "", ViewHelper.currentUiLayout(activity).secondaryTextSize, n);
        time.setGravity(Gravity.CENTER);
        this.timeView = time;

        this.logoFrame = new FrameLayout(activity);

        final LinearLayout layout = DeviceUtils.createVerticalLayout(activity);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);
        this.metrics = ViewHelper.currentUiLayout(activity);
        // tileSpec must be set before setMetrics below, because updateTextSizes reads
        // tileSpec.artDp.
        this.tileSpec = new ArtFit(128, true);
        setTag("player:station");
        setBackgroundColor(Color.BLACK);
        // The tile starts GONE; no method here changes the tile's own visibility.
        setVisibility(GONE);

        final FrameLayout.LayoutParams centeredTop = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        // Name and logo share one frame; loadLogo shows exactly one of them, depending on whether
        // a bitmap came back.
        this.logoFrame.addView(this.nameView, centeredTop);
        this.logoFrame.addView(this.logoView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        this.setMetrics(ViewHelper.currentUiLayout(activity));

        final int artPx = DeviceUtils.dpToPx(activity, this.tileSpec.artDp);
        // The logo frame is square, 128 dp per side at first; onMeasure resizes it.
        layout.addView(this.logoFrame, new LinearLayout.LayoutParams(artPx, DeviceUtils.dpToPx(activity, this.tileSpec.artDp)));

        final LinearLayout.LayoutParams bodyParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        bodyParams.topMargin = DeviceUtils.dpToPx(activity, 20);
        layout.addView(this.programmeView, bodyParams);
        final LinearLayout.LayoutParams timeParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        timeParams.topMargin = DeviceUtils.dpToPx(activity, 6);
        layout.addView(this.timeView, timeParams);
        final FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        addView(layout, layoutParams);
    }

    public final void setMetrics(final ScreenMetrics metrics) {
        Intrinsics.checkNotNullParameter(metrics, "metrics");
        this.metrics = metrics;
        setBackgroundColor(Color.BLACK);
        final Context context = getContext();
        Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
        final int ambientColour = ThemeDrawables.currentPalette.surface;
        final GradientDrawable drawable = ThemeDrawables.roundedBackground(context, ambientColour, 12);
        this.logoFrame.setBackground(drawable);
        this.updateTextSizes();
    }

    public final void updateTextSizes() {
        final int nameColor = ThemeDrawables.currentPalette.textPrimary;
        // At artDp 128 the name is 1.8 times primaryTextSize; with primaryTextSize 16 and artDp 64
        // it is 16 × 1.8 × 64 / 128 = 14.4.
        nameView.setTextColor(nameColor);
        // the fallback name scales with the art size
        nameView.setTextSize(metrics.primaryTextSize * 1.8f * tileSpec.artDp / 128);

        final int programmeColor = ThemeDrawables.currentPalette.textPrimary;
        programmeView.setTextColor(programmeColor);
        programmeView.setTextSize(metrics.primaryTextSize);

        final int timeColor = ThemeDrawables.currentPalette.textSecondary;
        timeView.setTextColor(timeColor);
        this.timeView.setTextSize(this.metrics.secondaryTextSize);
    }

    public final void updateVisibility() {
        // Programme text follows tileSpec.text; the time line also needs a station whose detail is
        // non-null and not blank, and whitespace-only counts as blank.
        final boolean showText = tileSpec.text;
        final int textVisibility;
        if (showText) {
            textVisibility = VISIBLE;
        } else {
            textVisibility = GONE;
        }
        programmeView.setVisibility(textVisibility);
        final String timeText;
        if (showText) {
            final StationInfo station = this.station;
            if (station != null && ((timeText = station.detail) != null) && !StringsKt.isBlank(timeText)) {
                timeView.setVisibility(VISIBLE);
                return;
            }
        }
        timeView.setVisibility(GONE);
    }

    public final void loadLogo() {
        if (station == null) {
            return;
        }
        final Channel ch = station.channel;
        final Context context = getContext();
        Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
        // The bitmap is requested square at the current art size, so loadLogo has to run after
        // tileSpec changes.
        final int px = DeviceUtils.dpToPx(context, tileSpec.artDp);
        imageCache.setTargetSize(px, px);
        final Bitmap bitmap = imageCache.load(ChannelLogoResolver.channelLogoKey(ch), imageSource.logoLookupCandidates(ch), this);
        logoView.setImageBitmap(bitmap);
        logoView.setVisibility(bitmap == null ? GONE : VISIBLE);
        nameView.setVisibility(bitmap == null ? VISIBLE : GONE);
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Under the tracker's source lock, this view's entry is removed from the identity map, and
        // if it had a key, that key's count is decremented once.
        final MultiTask tracker = (MultiTask) imageCache.requestTracker;
        synchronized (tracker.source) {
            final String key = (String) ((IdentityHashMap) tracker.target).remove(this);
            if (key != null) {
                tracker.decrementCount(key);
            }
        }
    }

    @Override
    public final void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        final float density = getResources().getDisplayMetrics().density;
        // Measured sizes are converted to dp before the thresholds are applied.
        final int hDp = (int) (MeasureSpec.getSize(heightMeasureSpec) / density);
        final int wDp = (int) (MeasureSpec.getSize(widthMeasureSpec) / density);
        // text is shown only when the tile is large enough
        final boolean p = (hDp >= 194 && wDp >= 140);
        // Text needs at least 194 dp high and 140 dp wide and then reserves 66 dp of height; the
        // art is the smaller side less 16, clamped to 24..128. A space 200 wide and 300 high gives
        // min(234, 200) − 16 = 184, clamped to 128 with text; a space 100 wide and 150 high gives
        // 84 without text.
        final int dp = Math.min(p ? (hDp - 66) : hDp, wDp);
        final int artDp = RangesKt.coerceIn(dp - 16, 24, 128);
        final ArtFit complexArtFit = new ArtFit(artDp, p);
        // Work is skipped when the new fit equals the current one, so repeated measure passes do
        // not relayout or reload the logo.
        if (!Intrinsics.areEqual(complexArtFit, tileSpec)) {
            tileSpec = complexArtFit;
            final Context context = getContext();
            Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
            final int px = DeviceUtils.dpToPx(context, artDp);
            final View logoShell = this.logoFrame;
            ViewGroup.LayoutParams params;
            // The frame's layout params are edited in place before super.onMeasure, so this same
            // pass measures the new size.
            params = logoShell.getLayoutParams();
            params.width = px;
            params = logoShell.getLayoutParams();
            params.height = px;
            this.updateTextSizes();
            this.updateVisibility();
            this.loadLogo();
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

}
