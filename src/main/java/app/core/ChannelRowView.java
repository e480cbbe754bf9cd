/*
 * Draws one row of a TV channel list or programme guide straight onto a Canvas. The host sets the
 * channel, programmes, window start, focus and display flags through the setters. onDraw picks one
 * of three layouts: a touch layout drawn mostly through EpgPainter, a grid that places programme
 * blocks on a two-hour time axis beside a channel column, or a list row showing the channel,
 * provider and current title. Text goes through drawScrollingText and measureText, which share one
 * TextPaint and two caches keyed by text, integer width and text size. Per-draw state such as the
 * marquee start, the filtered programmes and the decorated title lives in fields and is rebuilt
 * only when its inputs change.
 */
package app.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.SystemClock;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import kotlin.collections.EmptyList;
import kotlin.ranges.RangesKt;
import kotlin.text.StringsKt;

/**
 * A custom View whose public fields are both its configuration and the caches onDraw reuses
 * between frames, so the setters only store values and all of the work happens in onDraw.
 */
public class ChannelRowView extends View {
    public boolean active;
    public Channel channel;
    /**
     * Together with cachedArchived and cachedTitle, this is the memo for titleFor; it is compared
     * by reference, so the same Programme object with the same flag reuses cachedTitle.
     */
    public Programme cachedProgramme;
    public boolean cachedArchived;
    public String cachedTitle;
    /**
     * Time passed to HttpUtils.findActiveSchedule to choose the programme treated as current in
     * every layout.
     */
    public long cursor;
    public final Paint paint;
    public final TextPaint textPaint;
    /**
     * Start of the focused programme when the marquee last restarted, or Long.MIN_VALUE when the
     * row is unfocused or has no schedule; changing it resets marqueeStart.
     */
    public long currentProgrammeStart;
    public boolean favorite;
    public boolean grid;
    public Bitmap logo;
    public int number;
    public boolean playing;
    public ServerType sourceKind;
    public float textScale;
    public boolean touchCompact;
    public boolean touchColumns;
    public boolean touchLayout;
    /** Whether long names scroll on the touch layout; it follows touchLayout. */
    public boolean touchScrollEnabled;
    public String touchScrollKey;
    public long touchScrollStarted;
    public boolean twoLines;
    /**
     * Width in pixels of the channel column in grid mode, and the value timeToX uses as the left
     * edge of the time axis.
     */
    public int channelWidth;
    public String providerName;
    public List programmes;
    /**
     * Left edge of the visible two-hour window in epoch milliseconds, used both for filtering
     * programmes and for mapping times to x.
     */
    public long windowStart;
    public final RectF rect;
    /**
     * Caches TextMeasure results for measureText, while layoutCache holds the two-line
     * StaticLayouts; both are built with a size of 12.
     */
    public final TextCache textCache;
    public final TextCache layoutCache;
    /**
     * Id of the focused channel at the last marquee reset, or null when the row was not focused.
     */
    public String lastChannelKey;
    /**
     * SystemClock.uptimeMillis() at the last marquee reset; drawScrollingText measures the scroll
     * phase from it.
     */
    public long marqueeStart;
    /**
     * lastWindowStart and lastProgrammes record the inputs that produced visibleProgrammes, so the
     * two-hour filter reruns only when either one changes.
     */
    public long lastWindowStart;
    public List lastProgrammes;
    /**
     * Programmes overlapping the current window, held as an Object and cast back to List where it
     * is read.
     */
    public Object visibleProgrammes;

    public ChannelRowView(Context context) {
        super(context);
        this.cachedTitle = "";

        this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTypeface(Typeface.create("sans-serif", Typeface.NORMAL));
        this.textPaint = textPaint;

        this.textScale = 1.0f;

        this.providerName = "";

        // The shared empty list seeds both programmes and visibleProgrammes, so onDraw can iterate
        // them before any data arrives.
        EmptyList empty = EmptyList.INSTANCE;
        this.programmes = empty;

        // 196 dp converted to pixels once at construction; a later change of density is not
        // reflected unless setChannelWidth is called.
        this.channelWidth = DeviceUtils.dpToPx(context, 196);
        this.grid = true;

        this.sourceKind = ServerType.M3U;

        this.rect = new RectF();

        // Long.MIN_VALUE stands for no focused programme, matching the value onDraw computes for
        // an unfocused row, so the first unfocused draw does not restart the marquee.
        this.currentProgrammeStart = Long.MIN_VALUE;

        this.touchScrollKey = "";
        this.textCache = new TextCache(12);
        this.layoutCache = new TextCache(12);
        this.visibleProgrammes = empty;
    }

    public final long getCursor() {
        return this.cursor;
    }

    public final void setCursor(long j) {
        this.cursor = j;
    }

    public final boolean getActive() {
        return this.active;
    }

    public final void setActive(boolean z) {
        this.active = z;
    }

    public final int getNumber() {
        return this.number;
    }

    public final void setNumber(int i) {
        this.number = i;
    }

    public final boolean getFavorite() {
        return this.favorite;
    }

    public final void setFavorite(boolean z) {
        this.favorite = z;
    }

    public final Bitmap getLogo() {
        return this.logo;
    }

    public final void setLogo(Bitmap bitmap) {
        this.logo = bitmap;
    }

    public final boolean getPlaying() {
        return this.playing;
    }

    public final void setPlaying(boolean z) {
        this.playing = z;
    }

    public final Channel getChannel() {
        return this.channel;
    }

    public final void setChannel(Channel channel) {
        this.channel = channel;
    }

    public final String getProviderName() {
        return this.providerName;
    }

    public final void setProviderName(String str) {
        this.providerName = str;
    }

    public final List<Programme> getProgrammes() {
        return this.programmes;
    }

    public final void setProgrammes(List<Programme> list) {
        this.programmes = list;
    }

    public final int getChannelWidth() {
        return this.channelWidth;
    }

    public final void setChannelWidth(int i) {
        this.channelWidth = i;
    }

    public final long getWindowStart() {
        return this.windowStart;
    }

    public final void setWindowStart(long j) {
        this.windowStart = j;
    }

    public final boolean getGrid() {
        return this.grid;
    }

    public final void setGrid(boolean z) {
        this.grid = z;
    }

    public final ServerType getSourceKind() {
        return this.sourceKind;
    }

    public final void setSourceKind(ServerType sourceKind) {
        this.sourceKind = sourceKind;
    }

    public final boolean getTouchLayout() {
        return this.touchLayout;
    }

    public final void setTouchLayout(boolean z) {
        // Assigning touchLayout alone does not switch the drawing path; onDraw also needs grid to
        // be false before it uses the touch layout.
        this.touchLayout = z;
        this.touchScrollEnabled = z;
    }

    public final float getTextScale() {
        return this.textScale;
    }

    public final void setTextScale(float f) {
        this.textScale = f;
    }

    public final boolean getTouchColumns() {
        return this.touchColumns;
    }

    public final void setTouchColumns(boolean z) {
        this.touchColumns = z;
    }

    public final boolean getTwoLines() {
        return this.twoLines;
    }

    public final void setTwoLines(boolean z) {
        this.twoLines = z;
    }

    public final boolean getTouchCompact() {
        return this.touchCompact;
    }

    public final void setTouchCompact(boolean z) {
        this.touchCompact = z;
    }

    public final String getTouchScrollKey$app_release() {
        return this.touchScrollKey;
    }

    public final void setTouchScrollKey$app_release(String str) {
        this.touchScrollKey = str;
    }

    public final long getTouchScrollStarted$app_release() {
        return this.touchScrollStarted;
    }

    public final void setTouchScrollStarted$app_release(long j) {
        this.touchScrollStarted = j;
    }

    @Override
    public void onDraw(Canvas canvas) {
        // With no channel set, nothing is drawn at all, not even the background.
        Channel channel2 = this.channel;
        if (channel2 != null) {
            // Shared by every layout below, and null when no programme matches cursor; each branch
            // then falls back to the no-programme string.
            Programme schedule = HttpUtils.findActiveSchedule(this.cursor, this.programmes);
            long now = System.currentTimeMillis();
            // Touch list layout. The vertical offsets handed to EpgPainter here are in dp,
            // matching rowHeight, which is getHeight() divided by density.
            if (this.touchLayout && !this.grid) {
                Context context = getContext();
                float density = context.getResources().getDisplayMetrics().density;
                boolean active2 = getActive();
                // Focus wins over playing: a focused row that is also playing gets rowFocused, not
                // rowHighlight.
                int row = active2 ? ThemeDrawables.currentPalette.rowFocused : getPlaying() ? ThemeDrawables.currentPalette.rowHighlight : ThemeDrawables.currentPalette.rowBackground;
                Paint stroke = EpgPainter.strokePaint;
                // EpgPainter.strokePaint is shared outside this view, so its style and colour are
                // set again here instead of relying on a previous state.
                stroke.setStyle(Paint.Style.FILL);
                stroke.setColor(row);
                canvas.drawRect(0.0f, 0.0f, (float) getWidth(), (float) getHeight(), stroke);
                if (getPlaying()) {
                    stroke.setColor(ThemeDrawables.currentPalette.playingIndicator);
                    // A 3 dp wide playing bar on the left edge, inset 6 dp from the top and
                    // bottom.
                    canvas.drawRect(0.0f, DeviceUtils.dpToPx(context, 6), DeviceUtils.dpToPx(context, 3), ((float) getHeight()) - DeviceUtils.dpToPx(context, 6), stroke);
                }
                // When touchColumns is on, the channel block takes the left 43% and the programme
                // text starts after it; for a 1000 px wide row, info is 430 px.
                float info = getTouchColumns() ? ((float) getWidth()) * 0.43f : (float) getWidth();
                float logoLeft = DeviceUtils.dpToPx(context, 14);
                float logoSize = DeviceUtils.dpToPx(context, 44);
                // Centres the 44 dp logo slot vertically; an 88 px slot in a 120 px row starts 16
                // px down.
                float logoTop = (((float) getHeight()) - logoSize) / 2.0f;
                Bitmap logo2 = getLogo();
                // A zero-sized bitmap is treated like a missing logo, which also keeps the scale
                // division below from dividing by zero.
                if (logo2 == null || logo2.getWidth() <= 0 || logo2.getHeight() <= 0) {
                    stroke.setColor(getPlaying() ? ThemeDrawables.currentPalette.accent : ThemeDrawables.currentPalette.logoBackground);
                    float radius = density * 6.0f;
                    canvas.drawRoundRect(logoLeft, logoTop, logoLeft + logoSize, logoTop + logoSize, radius, radius, stroke);
                    // A favourite shows a star character; otherwise the badge is the first two
                    // characters of the name, uppercased with Locale.ROOT so the result does not
                    // depend on the device language.
                    String badge = getFavorite() ? "\u2605" : StringsKt.take(channel2.getName(), 2).toUpperCase(Locale.ROOT);
                    Paint text = EpgPainter.textPaint;
                    text.setColor(getPlaying() ? ThemeDrawables.currentPalette.textFocused : ThemeDrawables.currentPalette.textPrimary);

                    Context context2 = getContext();
                    text.setTextSize(getTextScale() * DeviceUtils.spToPx(context2, 14.0f));
                    text.setTextAlign(Paint.Align.CENTER);
                    float ascent = text.ascent();
                    // Adding half of (ascent + descent) shifts the baseline so the glyphs sit
                    // centred on the slot's middle, since ascent is negative.
                    canvas.drawText(badge, (logoSize / 2.0f) + logoLeft, ((logoSize / 2.0f) + logoTop) - ((text.descent() + ascent) / 2.0f), text);
                    // Resets the alignment on the shared paint so later users of
                    // EpgPainter.textPaint keep drawing left-aligned.
                    text.setTextAlign(Paint.Align.LEFT);
                    EpgPainter.drawBadges(this, canvas, logoLeft, logoTop, logoSize, density);
                } else {
                    // Fits the logo inside the square while keeping its aspect ratio; a 200×100
                    // logo in an 88 px slot gets scale 0.44, so it is drawn 88×44 and centred with
                    // 22 px above and below.
                    float scale = Math.min(logoSize / logo2.getWidth(), logoSize / logo2.getHeight());
                    float dstWidth = logo2.getWidth() * scale;
                    float dstHeight = logo2.getHeight() * scale;
                    RectF dst = new RectF((logoLeft + (logoSize - dstWidth) / 2.0f), (logoTop + (logoSize - dstHeight) / 2.0f), (logoLeft + (logoSize + dstWidth) / 2.0f), (logoTop + (logoSize + dstHeight) / 2.0f));
                    stroke.setFilterBitmap(true);
                    canvas.drawBitmap(logo2, null, dst, stroke);
                    EpgPainter.drawBadges(this, canvas, logoLeft, logoTop, logoSize, density);
                }
                // Text starts 14 dp after the logo, and channelNumberRight is the right edge for
                // the name and provider, leaving 14 dp before the programme column or the row end.
                float nameRight = logoLeft + logoSize + DeviceUtils.dpToPx(context, 14);
                float channelNumberRight = getTouchColumns() ? info - DeviceUtils.dpToPx(context, 14) : ((float) getWidth()) - DeviceUtils.dpToPx(context, 14);
                int titleColor = active2 ? ThemeDrawables.currentPalette.textFocused : ThemeDrawables.currentPalette.textPrimary;
                int providerColor = active2 ? ThemeDrawables.currentPalette.textFocused : ThemeDrawables.currentPalette.textSecondary;
                String trim = StringsKt.trim(getProviderName()).toString();
                // Column mode uses larger type: 20 and 18 sp instead of 18 and 16.
                float baseSize = getTouchColumns() ? 20.0f : 18.0f;
                float metaSize = getTouchColumns() ? 18.0f : 16.0f;
                if (getTouchColumns()) {
                    // Half the row height in dp; the name sits 12 dp above the middle when a
                    // provider line follows it, and the provider sits 15 dp below.
                    float height = (((float) getHeight()) / density) / 2.0f;
                    float channelName = height - (StringsKt.isBlank(trim) ? 0.0f : 12.0f);
                    // The channel key passed here identifies this name's scroll state inside
                    // EpgPainter, while the provider line passes an empty key.
                    EpgPainter.drawScrollingText(this, canvas, channel2.getName(), nameRight, channelNumberRight, channelName, baseSize, titleColor, true, ChannelKeys.buildKey("channel:", channel2.getId()));
                    if (!StringsKt.isBlank(trim)) {
                        EpgPainter.drawScrollingText(this, canvas, trim, nameRight, channelNumberRight, height + 15.0f, 14.0f, providerColor, false, "");
                    }
                    float textLeft = info + DeviceUtils.dpToPx(context, 18);
                    float textRight = ((float) getWidth()) - DeviceUtils.dpToPx(context, 16);
                    Context ctx = getContext();
                    String title = schedule != null ? schedule.getTitle() : null;
                    if (title == null) {
                        title = ctx.getString(bg.orbit.tv.R.string.guide_no_programme);
                    }
                    boolean airing = false;
                    if (schedule != null) {
                        Channel channel3 = getChannel();
                        if (ProgrammeStatus.isProgrammeAiring(channel3, schedule, getSourceKind(), now)) {
                            airing = true;
                        }
                    }
                    // Reserves 22 dp at the right for the clock icon only when the programme is
                    // reported as airing.
                    float contentRight = textRight - (airing ? DeviceUtils.dpToPx(ctx, 22) : 0.0f);
                    float d = ctx.getResources().getDisplayMetrics().density;
                    float rowHeight = ((float) getHeight()) / d;
                    // Allows two title lines only when the row minus 12 dp top, 20 dp meta and 6
                    // dp gap still fits 2.25 lines; with metaSize 18 that needs a row of at least
                    // 78.5 dp, so a 72 dp row gets one line.
                    int lines = rowHeight - 12.0f - 20.0f - 6.0f >= 2.25f * metaSize ? 2 : 1;
                    float titleHeight;
                    if (lines == 1) {
                        EpgPainter.drawScrollingText(this, canvas, title, textLeft, contentRight, (0.62f * metaSize) + 12.0f, metaSize, schedule != null ? titleColor : providerColor, false, "");
                        // A single line is counted as 1.25 times the text size, for example 22.5
                        // dp at 18 sp.
                        titleHeight = metaSize * 1.25f;
                    } else {
                        // drawTextLayout returns a height in pixels, so it is divided by density
                        // to stay in dp like the other offsets.
                        titleHeight = EpgPainter.drawTextLayout(this, canvas, title, textLeft, contentRight, 12.0f, metaSize, schedule == null ? providerColor : titleColor, lines) / d;
                    }
                    if (airing) {
                        EpgPainter.drawClockIcon(canvas, textRight - DeviceUtils.dpToPx(ctx, 8), DeviceUtils.dpToPx(ctx, 18), ctx.getResources().getDisplayMetrics().density, providerColor);
                    }
                    // The time line goes 6 dp below the title but never lower than 20 dp above the
                    // bottom; with a 22.5 dp title it would start at 40.5 dp, which a 56 dp row
                    // clamps to 36 dp.
                    float metaTopCl = 12.0f + titleHeight + 6.0f;
                    float maxMetaTop = rowHeight - 20.0f;
                    if (metaTopCl > maxMetaTop) {
                        metaTopCl = maxMetaTop;
                    }

                    if (schedule != null) {
                        EpgPainter.drawProgrammeTime(this, canvas, schedule, textLeft, textRight, metaTopCl + 14.0f, providerColor);
                    }
                    // The progress bar is drawn even when schedule is null, so
                    // EpgPainter.drawProgressBar receives the null case as well.
                    EpgPainter.drawProgressBar(canvas, schedule, now, textLeft, textRight, getHeight(), d, getActive());
                } else {
                    boolean compact = getTouchCompact();
                    // Name baseline in dp: 26 when compact, 25 when there is no provider line, 21
                    // when a provider line sits below at 41.
                    float channelName2 = compact ? 26.0f : StringsKt.isBlank(trim) ? 25.0f : 21.0f;
                    EpgPainter.drawScrollingText(this, canvas, channel2.getName(), nameRight, channelNumberRight, channelName2, baseSize, titleColor, true, ChannelKeys.buildKey("channel:", channel2.getId()));
                    if (!StringsKt.isBlank(trim)) {
                        EpgPainter.drawScrollingText(this, canvas, trim, nameRight, channelNumberRight, 41.0f, 14.0f, providerColor, false, "");
                    }
                    // Used only to place the clock icon, converted to pixels at the call below.
                    float programmeY = compact ? 56.0f : StringsKt.isBlank(trim) ? 51.0f : 59.0f;
                    String title2 = schedule != null ? schedule.getTitle() : null;
                    if (title2 == null) {
                        title2 = context.getString(bg.orbit.tv.R.string.guide_no_programme);
                    }
                    boolean airing2 = schedule != null && ProgrammeStatus.isProgrammeAiring(channel2, schedule, getSourceKind(), now);
                    float contentRight2 = channelNumberRight - (airing2 ? DeviceUtils.dpToPx(context, 22) : 0.0f);
                    float rowHeight2 = ((float) getHeight()) / density;
                    // Title offset in dp: 46 below a provider line, 41 when compact, 38 when there
                    // is no provider line.
                    float metaTop = 46.0f;
                    if (compact) {
                        metaTop = 41.0f;
                    } else if (StringsKt.isBlank(trim)) {
                        metaTop = 38.0f;
                    }
                    // Unlike the column branch, two lines also need twoLines; with metaSize 16 and
                    // metaTop 46 the row has to be at least 108 dp.
                    int lines2 = getTwoLines() && rowHeight2 - metaTop - 20.0f - 6.0f >= metaSize * 2.25f ? 2 : 1;
                    float titleHeight2;
                    if (lines2 == 2) {
                        titleHeight2 = EpgPainter.drawTextLayout(this, canvas, title2, nameRight, contentRight2, metaTop, metaSize, providerColor, lines2) / density;
                    } else {
                        EpgPainter.drawScrollingText(this, canvas, title2, nameRight, contentRight2, metaSize * 0.62f + metaTop, metaSize, providerColor, false, "");
                        titleHeight2 = metaSize * 1.25f;
                    }
                    if (airing2) {
                        EpgPainter.drawClockIcon(canvas, channelNumberRight - DeviceUtils.dpToPx(context, 8), context.getResources().getDisplayMetrics().density * (programmeY - 5.0f), density, providerColor);
                    }
                    float metaTopCl2 = metaTop + titleHeight2 + 6.0f;
                    float maxMetaTop2 = rowHeight2 - 20.0f;
                    if (metaTopCl2 > maxMetaTop2) {
                        metaTopCl2 = maxMetaTop2;
                    }
                    // Compact rows skip the time line but still draw the progress bar.
                    if (!compact && schedule != null) {
                        EpgPainter.drawProgrammeTime(this, canvas, schedule, nameRight, channelNumberRight, metaTopCl2 + 14.0f, providerColor);
                    }
                    EpgPainter.drawProgressBar(canvas, schedule, now, nameRight, channelNumberRight, getHeight(), density, active2);
                }
                stroke.setColor(ThemeDrawables.currentPalette.divider);
                // A 1 dp divider along the bottom edge; the return keeps the grid and list code
                // below from drawing over this layout.
                canvas.drawRect(0.0f, ((float) getHeight()) - DeviceUtils.dpToPx(context, 1), (float) getWidth(), (float) getHeight(), stroke);
                return;
            }
            // Grid and list layouts work in raw pixels multiplied by this density rather than in
            // the dp offsets used above.
            float d3 = getResources().getDisplayMetrics().density;
            float channelWidth2 = this.grid ? (float) this.channelWidth : ((float) getWidth()) * 0.43f;
            String activeChannelKey = this.active ? channel2.getId() : null;
            // When unfocused, both values fall back to null and Long.MIN_VALUE, so losing focus
            // also counts as a change and resets the marquee.
            long activeProgrammeStart = (this.active && schedule != null) ? schedule.getStart() : Long.MIN_VALUE;
            // Restart the marquee whenever the focused channel or its current programme changes
            if (!Objects.equals(activeChannelKey, this.lastChannelKey) || activeProgrammeStart != this.currentProgrammeStart) {
                this.lastChannelKey = activeChannelKey;
                this.currentProgrammeStart = activeProgrammeStart;
                this.marqueeStart = SystemClock.uptimeMillis();
            }
            // Grid layout: a channel column of channelWidth pixels on the left and a clipped
            // timeline of programme blocks on the right.
            if (this.grid) {
                drawBackgroundRect(d3, 0.0f, channelWidth2, this.active ? ThemeDrawables.currentPalette.rowHighlight : ThemeDrawables.currentPalette.rowBackground, canvas, this);
                // Numbers of zero or below are not drawn.
                String numberText = this.number > 0 ? Integer.toString(this.number) : null;
                if (numberText != null) {
                    // Mask 1792 sets bits 0x100, 0x200 and 0x400: no scrolling, vertically centred
                    // and no wrapping, with the 11 sp size given here.
                    drawScrollingText$default(this, d3, canvas, numberText, 10.0f * d3, 34.0f * d3, ThemeDrawables.currentPalette.textSecondary, 11.0f, false, 0.0f, 1792);
                }
                Bitmap logo4 = this.logo;
                float logoLeft3 = 46.0f * d3;
                if (logo4 != null) {
                    // Scales the logo to fit a 32×28 dp box, keeping its aspect ratio, then
                    // centres it in the slot that starts 46 dp from the left.
                    float scale3 = Math.min((32.0f * d3) / ((float) logo4.getWidth()), (28.0f * d3) / ((float) logo4.getHeight()));
                    float dstWidth3 = ((float) logo4.getWidth()) * scale3;
                    float dstHeight3 = ((float) logo4.getHeight()) * scale3;
                    this.rect.set(logoLeft3 + (((28.0f * d3) - dstWidth3) / 2.0f), (((float) getHeight()) - dstHeight3) / 2.0f, logoLeft3 + (((28.0f * d3) + dstWidth3) / 2.0f), (((float) getHeight()) + dstHeight3) / 2.0f);
                    this.paint.setFilterBitmap(true);
                    canvas.drawBitmap(logo4, null, this.rect, this.paint);
                } else {
                    this.paint.setColor(this.playing ? ThemeDrawables.currentPalette.accent : ThemeDrawables.currentPalette.rowHighlight);
                    canvas.drawRoundRect(logoLeft3, (((float) getHeight()) / 2.0f) - (11.0f * d3), logoLeft3 + (28.0f * d3), (((float) getHeight()) / 2.0f) + (11.0f * d3), 3.0f * d3, 3.0f * d3, this.paint);
                    String label = this.favorite ? "\u2605" : StringsKt.take(channel2.getName(), 2).toUpperCase(Locale.ROOT);
                    drawScrollingText$default(this, d3, canvas, label, logoLeft3 + (4.0f * d3), logoLeft3 + (26.0f * d3), this.playing ? ThemeDrawables.currentPalette.textFocused : ThemeDrawables.currentPalette.textPrimary, 10.0f, false, 0.0f, 1792);
                }
                float nameLeft = 85.0f * d3;
                // The name stops 28 dp short of the column edge when an archive icon follows it,
                // otherwise 9 dp. It is vertically centred, or placed at a third of the height
                // when a provider line sits at 75%. Mask 128 selects the 13 sp default size, and
                // only the focused row scrolls.
                drawScrollingText$default(this, d3, canvas, channel2.getName(), nameLeft, channelWidth2 - (channel2.getArchiveDays() > 0 ? 28 : 9) * d3, this.playing ? ThemeDrawables.currentPalette.accent : ThemeDrawables.currentPalette.textPrimary, 0.0f, this.active, StringsKt.isBlank(this.providerName) ? getHeight() / 2.0f : getHeight() * 0.33f, 128);
                if (!StringsKt.isBlank(this.providerName)) {
                    drawScrollingText$default(this, d3, canvas, this.providerName, nameLeft, channelWidth2 - 9.0f * d3, ThemeDrawables.currentPalette.textSecondary, 10.0f, false, getHeight() * 0.75f, 1280);
                }
                if (channel2.getArchiveDays() > 0) {
                    drawArchiveIcon(d3, channelWidth2 - 22.0f * d3, getHeight() / 2.0f, ThemeDrawables.currentPalette.accent, canvas, this);
                }
                if (this.playing) {
                    this.paint.setColor(ThemeDrawables.currentPalette.playingIndicator);
                    float f5 = 6.0f * d3;
                    canvas.drawRect(0.0f, f5, 2.0f * d3, ((float) getHeight()) - f5, this.paint);
                }
                canvas.save();
                // Clipping to the area right of the channel column keeps programme blocks and
                // their text from spilling into it; restore at the end pairs with this save.
                canvas.clipRect(channelWidth2, 0.0f, (float) getWidth(), (float) getHeight());
                // The timeline background takes the focused colour only when the row is focused
                // and has no current programme, so the empty state still shows focus.
                drawBackgroundRect(d3, channelWidth2, (float) getWidth(), this.active && schedule == null ? ThemeDrawables.currentPalette.rowFocused : ThemeDrawables.currentPalette.rowBackground, canvas, this);
                List list = this.programmes;
                // Keep only the programmes overlapping the visible two-hour window
                if (list != this.lastProgrammes || this.windowStart != this.lastWindowStart) {
                    this.lastProgrammes = list;
                    this.lastWindowStart = this.windowStart;
                    ArrayList visible = new ArrayList<>();
                    Iterator iterator = list.iterator();
                    while (iterator.hasNext()) {
                        Object item = iterator.next();
                        Programme programme = (Programme) item;
                        // 7200000 ms is two hours. A block is kept when it ends after the window
                        // start and starts before the window end; with a window from 20:00,
                        // 19:30–20:15 is kept and 22:00–23:00 is dropped.
                        if (programme.getEnd() > this.windowStart && programme.getStart() < this.windowStart + 7200000L) {
                            visible.add(item);
                        }
                    }
                    this.visibleProgrammes = visible;
                }
                Object visibleProgrammes2 = this.visibleProgrammes;
                if (((List) visibleProgrammes2).isEmpty()) {
                    String string = getContext().getString(bg.orbit.tv.R.string.guide_no_programme);
                    float padding = 12.0f * d3;
                    // Mask 1920 sets 0x80, 0x100, 0x200 and 0x400: 13 sp, no scrolling, centred
                    // and no wrapping.
                    drawScrollingText$default(this, d3, canvas, string, channelWidth2 + padding, getWidth() - padding, this.active ? ThemeDrawables.currentPalette.textFocused : ThemeDrawables.currentPalette.textSecondary, 0.0f, false, 0.0f, 1920);
                }
                for (Iterator iterator1 = ((Iterable) visibleProgrammes2).iterator(); iterator1.hasNext();) {
                    Programme programme = (Programme) iterator1.next();
                    // Only the programme equal to the current schedule, and only on the focused
                    // row, is drawn as focused and allowed to scroll.
                    boolean focused = this.active && Objects.equals(programme, schedule);
                    float left = timeToX(this, programme.getStart());
                    // Blocks that began before the window are cut at the channel column, and
                    // blocks running past the window are cut at the view's right edge.
                    if (left < channelWidth2) {
                        left = channelWidth2;
                    }
                    float right = timeToX(this, programme.getEnd());
                    float width = getWidth();
                    if (right > width) {
                        right = width;
                    }
                    drawBackgroundRect(d3, left, right, focused ? ThemeDrawables.currentPalette.rowFocused : ThemeDrawables.currentPalette.rowBackground, canvas, this);
                    boolean archived = ProgrammeStatus.isProgrammeAiring(channel2, programme, this.sourceKind, now);
                    // The archive icon appears only when ProgrammeStatus.isProgrammeAiring is true
                    // and the block is wider than 48 dp, and the title then starts 30 dp in
                    // instead of 12.
                    boolean showIcon = archived && right - left > 48.0f * d3;
                    if (showIcon) {
                        drawArchiveIcon(d3, 10.0f * d3 + left, getHeight() / 2.0f, focused ? ThemeDrawables.currentPalette.textFocused : ThemeDrawables.currentPalette.accent, canvas, this);
                    }
                    int color;
                    if (focused) {
                        color = ThemeDrawables.currentPalette.textFocused;
                    } else if (programme.getEnd() <= now && !archived) {
                        color = ThemeDrawables.currentPalette.textSecondary;
                    } else {
                        color = ThemeDrawables.currentPalette.textPrimary;
                    }
                    // Mask 640 sets 0x80 and 0x200: 13 sp and vertically centred, with wrapping
                    // left on; scrolling follows focus.
                    drawScrollingText$default(this, d3, canvas, programme.getTitle(), (showIcon ? 30 : 12) * d3 + left, right - 10.0f * d3, color, 0.0f, focused, 0.0f, 640);
                    long start = programme.getStart();
                    // Only the programme running now gets a bar, and because start <= now < end
                    // its duration is positive, so the division below cannot divide by zero.
                    if (now < programme.getEnd() && start <= now) {
                        this.paint.setColor(focused ? ThemeDrawables.currentPalette.textFocused : ThemeDrawables.currentPalette.accent);
                        // Elapsed fraction of the programme; 20:15 inside 20:00–21:00 gives 0.25.
                        float progress = (float) (now - programme.getStart()) / (programme.getEnd() - programme.getStart());
                        float barTop = getHeight() - 3.0f * d3;
                        float startX = timeToX(this, programme.getStart());
                        // The bar runs from the clipped left edge to the elapsed position, coerced
                        // into [left, right] so it stays inside the visible block, and sits
                        // between 3 dp and 1 dp above the bottom.
                        canvas.drawRect(left, barTop, RangesKt.coerceIn((timeToX(this, programme.getEnd()) - timeToX(this, programme.getStart())) * progress + startX, left, right), getHeight() - d3, this.paint);
                    }
                }
                canvas.restore();
                return;
            }
            // List layout: one background across the whole width, a 28 dp logo at 10 dp, then text
            // starting at 48 dp.
            drawBackgroundRect(d3, 0.0f, (float) getWidth(), this.active ? ThemeDrawables.currentPalette.rowHighlight : ThemeDrawables.currentPalette.rowBackground, canvas, this);
            Bitmap logo3 = this.logo;
            float logoLeft2 = 10.0f * d3;
            float logoSize2 = 28.0f * d3;
            float logoTop2 = (((float) getHeight()) - logoSize2) / 2.0f;
            if (logo3 != null) {
                float scale2 = Math.min(logoSize2 / ((float) logo3.getWidth()), logoSize2 / ((float) logo3.getHeight()));
                float dstWidth2 = ((float) logo3.getWidth()) * scale2;
                float dstHeight2 = ((float) logo3.getHeight()) * scale2;
                this.rect.set(logoLeft2 + ((logoSize2 - dstWidth2) / 2.0f), logoTop2 + ((logoSize2 - dstHeight2) / 2.0f), logoLeft2 + ((logoSize2 + dstWidth2) / 2.0f), logoTop2 + ((logoSize2 + dstHeight2) / 2.0f));
                this.paint.setFilterBitmap(true);
                canvas.drawBitmap(logo3, null, this.rect, this.paint);
            } else {
                this.paint.setColor(this.playing ? ThemeDrawables.currentPalette.accent : ThemeDrawables.currentPalette.logoBackground);
                float radius2 = 3.0f * d3;
                canvas.drawRoundRect(logoLeft2, logoTop2, logoLeft2 + logoSize2, logoSize2 + logoTop2, radius2, radius2, this.paint);
                String str = this.favorite ? "\u2605" : StringsKt.take(channel2.getName(), 2).toUpperCase(Locale.ROOT);
                drawScrollingText$default(this, d3, canvas, str, logoLeft2 + (4.0f * d3), logoLeft2 + (26.0f * d3), this.playing ? ThemeDrawables.currentPalette.textFocused : ThemeDrawables.currentPalette.textPrimary, 10.0f, false, 0.0f, 1792);
            }
            // twoLines spreads name, provider and programme title at 32%, 65% and 86% of the
            // height; otherwise drawColumnText places them at fixed dp baselines.
            if (this.twoLines) {
                String title3 = channel2.getName();
                float left = 48.0f * d3;
                float rightInset = 32.0f * d3;
                // Wrap is true here, so a long name in twoLines mode is laid out on up to two
                // ellipsized lines instead of scrolling.
                drawScrollingText(this, d3, canvas, title3, left, getWidth() - rightInset, this.playing ? ThemeDrawables.currentPalette.accent : ThemeDrawables.currentPalette.textPrimary, 13.0f, this.active, 0.32f * ((float) getHeight()), true);
                // Mask 1280 sets 0x100 and 0x400: no scrolling and no wrapping, at the 10 sp given
                // here.
                drawScrollingText$default(this, d3, canvas, this.providerName, left, getWidth() - rightInset, ThemeDrawables.currentPalette.textSecondary, 10.0f, false, 0.65f * ((float) getHeight()), 1280);
                drawScrollingText$default(this, d3, canvas, titleFor(channel2, schedule, now), left, getWidth() - rightInset, ThemeDrawables.currentPalette.textSecondary, 10.0f, false, 0.86f * ((float) getHeight()), 1280);
                if (channel2.getArchiveDays() > 0) {
                    drawArchiveIcon(d3, ((float) getWidth()) - (26.0f * d3), 0.32f * ((float) getHeight()), ThemeDrawables.currentPalette.accent, canvas, this);
                }
                if (this.playing) {
                    this.paint.setColor(ThemeDrawables.currentPalette.playingIndicator);
                    float f8 = 6.0f * d3;
                    canvas.drawRect(0.0f, f8, 2.0f * d3, ((float) getHeight()) - f8, this.paint);
                    return;
                }
            } else {
                drawColumnText(this, canvas, channel2, d3, channel2.getName(), 19.0f, this.playing ? ThemeDrawables.currentPalette.accent : ThemeDrawables.currentPalette.textPrimary, 13.0f);
                if (!StringsKt.isBlank(this.providerName)) {
                    drawColumnText(this, canvas, channel2, d3, this.providerName, 31.0f, ThemeDrawables.currentPalette.textSecondary, 10.0f);
                }
                // The title baseline moves up from 46 dp to 38 dp when there is no provider line.
                drawColumnText(this, canvas, channel2, d3, titleFor(channel2, schedule, now), StringsKt.isBlank(this.providerName) ? 38.0f : 46.0f, ThemeDrawables.currentPalette.textSecondary, 10.0f);
                if (channel2.getArchiveDays() > 0) {
                    drawArchiveIcon(d3, ((float) getWidth()) - (26.0f * d3), 19.0f * d3, ThemeDrawables.currentPalette.accent, canvas, this);
                }
                if (this.playing) {
                    this.paint.setColor(ThemeDrawables.currentPalette.playingIndicator);
                    float f7 = 6.0f * d3;
                    canvas.drawRect(0.0f, f7, 2.0f * d3, ((float) getHeight()) - f7, this.paint);
                }
            }
        }
    }

    /**
     * Insets the rectangle by margin at the top, bottom and right but not the left; callers pass
     * density, so adjacent blocks are separated by a 1 dp gap.
     */
    public static final void drawBackgroundRect(float margin, float left, float right, int color, Canvas canvas, ChannelRowView view) {
        Paint paint2 = view.paint;
        paint2.setColor(color);
        canvas.drawRect(left, margin, right - margin, ((float) view.getHeight()) - margin, paint2);
    }

    /**
     * Uses the same width, channel column and window start as the filter in onDraw, so block edges
     * line up with the visible window.
     */
    public static final float timeToX(ChannelRowView view, long time) {
        return TimeAxisView.timeToX(view.getWidth(), view.channelWidth, view.windowStart, time);
    }

    /**
     * Draws text between start and end in one of three ways: wrapped on two lines, ellipsized on
     * one line, or as a marquee. Nothing is drawn when end <= start.
     */
    public static final void drawScrollingText(ChannelRowView view, float density, Canvas canvas, String text, float start, float end, int color, float size, boolean scrolling, float centerY, boolean wrap) {
        if (!(end <= start)) {
            TextPaint paint2 = view.textPaint;
            TextCache cache = view.layoutCache;
            paint2.setColor(color);
            Context context2 = view.getContext();
            // size is in sp and is scaled by textScale, so the same size differs between devices
            // and user settings.
            paint2.setTextSize(DeviceUtils.spToPx(context2, size) * view.textScale);
            float available = end - start;
            TextMeasure measure = view.measureText(available, text);
            // The text width minus the available width: positive when the text overflows, zero or
            // negative when it fits.
            float overflow = measure.overflow;
            // A marquee needs scrolling and overflow, and is also ruled out when wrapping applies
            // in twoLines mode; every other case returns inside this block.
            if (!scrolling || !(overflow > 0.0f) || wrap && view.twoLines) {
                if (wrap && overflow > 0.0f && view.twoLines) {
                    int width = (int) available;
                    float textSizee = paint2.getTextSize();
                    // The cache's secondary key object is reused and overwritten for each lookup,
                    // so no key is allocated per frame.
                    TextCacheKey key = (TextCacheKey) cache.secondary;
                    key.label = text;
                    key.count = width;
                    key.weight = textSizee;
                    Layout layout = (StaticLayout) ((HashMap) cache.entries).get(key);
                    if (layout == null) {
                        float textSize1 = paint2.getTextSize();
                        // The width is kept at 1 or more because the builder does not accept a
                        // negative width; the layout holds at most two lines and ellipsizes the
                        // end of the second.
                        layout = StaticLayout.Builder.obtain(text, 0, text.length(), paint2, width >= 1 ? width : 1).setMaxLines(2).setEllipsize(TextUtils.TruncateAt.END).setIncludePad(false).build();
                        cache.cacheValue(text, width, textSize1, layout);
                    }
                    canvas.save();
                    // Moves the origin so the whole layout is centred on centerY rather than
                    // placing its first baseline there.
                    canvas.translate(start, centerY - layout.getHeight() / 2.0f);
                    layout.draw(canvas);
                    canvas.restore();
                    return;
                }
                // Text that fits is drawn unchanged, and overflowing text that may not scroll is
                // drawn with a trailing ellipsis from measureText.
                String display = measure.displayText;
                float plainFontMetric2 = paint2.ascent();
                canvas.drawText(display, start, centerY - ((paint2.descent() + plainFontMetric2) / 2.0f), paint2);
                return;
            }
            // Marquee at 24dp per second, holding 1.5 s before and 2 s after each pass
            float scrollMillis = overflow / (24.0f * density) * 1000.0f;
            // With that example the cycle is 2500 + 3500 = 6000 ms; 2000 ms after marqueeStart x
            // is 500, so the offset below is 24 px.
            long x = (SystemClock.uptimeMillis() - view.marqueeStart) % ((long) scrollMillis + 3500) - 1500;
            float offset = (x < 0L ? 0L : x) * 24 * density / 1000.0f;
            // Holding the offset at the overflow keeps the text end-aligned during the pause at
            // the end of each cycle.
            if (offset > overflow) {
                offset = overflow;
            }
            canvas.save();
            canvas.clipRect(start, 0.0f, end, (float) view.getHeight());
            float plainFontMetric = paint2.ascent();
            canvas.drawText(text, start - offset, centerY - ((paint2.descent() + plainFontMetric) / 2.0f), paint2);
            canvas.restore();
            if (view.isShown()) {
                // Schedules the next frame about 32 ms later, but only while the view is shown, so
                // hidden rows stop animating.
                view.postInvalidateDelayed(32L);
            }
        }
    }

    // Bits 0x80, 0x100 and 0x200 select the defaults for size, scrolling and centerY; text wraps unless 0x400 is set
    public static void drawScrollingText$default(ChannelRowView view, float density, Canvas canvas, String text, float start, float end, int color, float size, boolean scrolling, float centerY, int mask) {
        // Each set bit in mask replaces one argument with a default: 0x80 the size with 13 sp,
        // 0x100 scrolling with false, 0x200 centerY with half the height. wrap is true unless
        // 0x400 is set.
        drawScrollingText(view, density, canvas, text, start, end, color, (mask & 0x80) != 0 ? 13.0f : size, (mask & 0x100) != 0 ? false : scrolling, (mask & 0x200) != 0 ? view.getHeight() / 2.0f : centerY, (mask & 0x400) == 0);
    }

    public static final void drawColumnText(ChannelRowView view, Canvas canvas, Channel channel, float density, String text, float baselineDp, int color, float size) {
        Paint paint2 = view.textPaint;
        paint2.setColor(color);
        Context context2 = view.getContext();
        paint2.setTextSize(DeviceUtils.spToPx(context2, size) * view.textScale);
        // Text starts at 48 dp with its baseline at baselineDp, and is ellipsized to the row width
        // minus 84 dp when an archive icon takes the right side, or minus 62 dp otherwise.
        canvas.drawText(view.measureText(view.getWidth() - (channel.getArchiveDays() > 0 ? 84 : 62) * density, text).displayText, 48 * density, baselineDp * density, paint2);
    }

    public static final void drawArchiveIcon(float density, float x, float y, int color, Canvas canvas, ChannelRowView view) {
        float radius = 6 * density;
        Paint paint2 = view.paint;
        paint2.setColor(color);
        paint2.setStyle(Paint.Style.STROKE);
        paint2.setStrokeWidth(1.5f * density);
        float y2 = y - radius;
        // A 290° arc starting at 145° traces a circle of radius 6 dp with its left edge at x,
        // leaving a gap on the left side.
        canvas.drawArc(x, y2, 2 * radius + x, y + radius, 145.0f, 290.0f, false, paint2);
        // The first two lines form a hook from the top-left down to 1 dp below centre and 5 dp to
        // the right, and the last two form hands from the circle's centre.
        float y3 = 1 * density + y;
        canvas.drawLine(x, y2, x, y3, paint2);
        canvas.drawLine(x, y3, 5 * density + x, y3, paint2);
        float x3 = x + radius;
        canvas.drawLine(x3, y - radius / 2, x3, y, paint2);
        canvas.drawLine(x3, y, 3 * density + x3, y, paint2);
        // The paint is shared with drawBackgroundRect and the logo drawing, so it goes back to
        // FILL; the stroke width is left at 1.5 dp, which FILL drawing does not use.
        paint2.setStyle(Paint.Style.FILL);
    }

    /**
     * Returns the overflow and the ellipsized string for value at the current text size. The width
     * is truncated to an int for the key, so widths within the same whole pixel share an entry.
     */
    public final TextMeasure measureText(float width, String value) {
        int integerWidth = (int) width;
        TextPaint textPaint2 = this.textPaint;
        float textSizee = textPaint2.getTextSize();
        TextCache cache = this.textCache;
        TextCacheKey key = (TextCacheKey) cache.secondary;
        key.label = value;
        key.count = integerWidth;
        key.weight = textSizee;
        // Same lookup pattern as the layout cache: the reused secondary key is overwritten in
        // place and then used to look up entries.
        TextMeasure textMeasure = (TextMeasure) ((HashMap) cache.entries).get(key);
        if (textMeasure == null) {
            float textSize1 = textPaint2.getTextSize();
            // Both parts are computed with the paint's current size, so callers have to set the
            // text size before calling; otherwise the cached result is stored under the wrong
            // size.
            TextMeasure info = new TextMeasure(textPaint2.measureText(value) - width, TextUtils.ellipsize(value, textPaint2, width, TextUtils.TruncateAt.END).toString());
            cache.cacheValue(value, integerWidth, textSize1, info);
            return info;
        }
        return textMeasure;
    }

    /**
     * Gives the row's programme line: the no-programme string when there is no programme or no
     * title, otherwise the title, wrapped in the archive-prefix format when isProgrammeAiring is
     * true.
     */
    public final String titleFor(Channel channel2, Programme programme, long now) {
        String title;
        if (programme == null || (title = programme.getTitle()) == null) {
            // This fallback is not stored, so cachedProgramme keeps its last value and returns
            // once the same programme comes back.
            return getContext().getString(bg.orbit.tv.R.string.guide_no_programme);
        }
        boolean archived = ProgrammeStatus.isProgrammeAiring(channel2, programme, this.sourceKind, now);
        // Reformats only when the programme object or its archive flag changes, so repeated frames
        // reuse the same string.
        if (programme != this.cachedProgramme || archived != this.cachedArchived) {
            this.cachedProgramme = programme;
            this.cachedArchived = archived;
            if (archived) {
                title = getContext().getString(bg.orbit.tv.R.string.guide_archive_prefix, title);
            }
            this.cachedTitle = title;
        }
        return this.cachedTitle;
    }
}
