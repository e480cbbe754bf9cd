/*
 * Draws a channel row that shows the channel heading, the current and next programme, the time
 * remaining, a progress bar, a logo or initials, and favorite and playing markers. refresh(now)
 * works out the text and progress from the programme list, sets the accessibility description and
 * invalidates. onDraw only reads those fields, so refresh must run again after the channel, the
 * programmes, the time or the locked flag change. On an active row, text wider than its slot
 * scrolls when marqueeEnabled is set; otherwise it is ellipsized.
 */
package app.core;

import android.content.Context;
import android.graphics.Canvas;
import android.text.TextUtils;

import bg.orbit.tv.R;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Objects;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

public final class ProgrammeView extends ChannelRowView {
    /**
     * Result of the last refresh: the now and next programmes, the progress fraction and the
     * remaining minutes. It is EMPTY while locked.
     */
    public NowNextProgress state = NowNextProgress.EMPTY;
    public String title = "";
    public String nextTitle = "";
    public String channelLine = "";
    public String remainingText = "";
    public boolean locked;
    public boolean showNextLine = true;
    public boolean marqueeEnabled;
    public boolean overlaySurface;
    /**
     * Holds channel id and current programme start while the row is active, and is empty
     * otherwise. A change resets lastChangeTime, so the marquee restarts from its left edge.
     */
    public String lastKey = "";
    public long lastChangeTime;
    public final android.text.TextPaint textPaint2 = new android.text.TextPaint(android.graphics.Paint.ANTI_ALIAS_FLAG);
    public final android.graphics.Paint paint2 = new android.graphics.Paint(android.graphics.Paint.ANTI_ALIAS_FLAG);
    public final android.graphics.RectF logoRect = new android.graphics.RectF();

    public ProgrammeView(Context context) {
        super(context);
    }

    /**
     * Accessibility services are told this row is a button rather than a plain view.
     */
    @Override
    public CharSequence getAccessibilityClassName() {
        return "android.widget.Button";
    }

    public final void refresh(long now) {
        // The marquee is turned on only on television devices.
        marqueeEnabled = DeviceChecks.isTelevision(getContext());
        NowNextProgress computedState;
        if (locked) {
            computedState = NowNextProgress.EMPTY;
        } else {
            // The programme list is prepared before the now and next entries are found. Progress
            // and remaining minutes fall back to 0 when there is no current programme or timing
            // yields no value.
            var nowNext = Schedules.findNowNext(now, Schedules.prepare(getProgrammes()));
            var current = nowNext.now;
            var progress = current != null ? Schedules.timing(current, now) : null;
            Float fraction = progress != null ? progress.progress : null;
            float progressValue = fraction != null ? fraction : 0f;
            Integer remaining = progress != null ? progress.remainingMinutes : null;
            int remainingValue = remaining != null ? remaining : 0;
            computedState = new NowNextProgress(nowNext, progressValue, remainingValue);
        }
        this.state = computedState;

        var channel = getChannel();
        var channelName = channel != null ? channel.getName() : null;
        // A missing channel or name gives an empty name rather than null in the heading.
        channelLine = ProfileUtils.getProgrammeChannelHeading(getContext(), getNumber(), channelName == null ? "" : channelName, getProviderName());

        String val1;
        if (locked) {
            val1 = getContext().getString(R.string.programme_locked);
        } else {
            var current = computedState.nowNext.now;
            val1 = current != null ? current.getTitle() : null;
            // With no current programme, or a null title, the guide's "no programme" text is used.
            if (val1 == null) {
                val1 = getContext().getString(R.string.guide_no_programme);
            }
        }
        title = val1;

        String val2;
        var next = computedState.nowNext.next;
        if (next != null) {
            // The next start time uses the device's time format, so it follows the user's 12 or 24
            // hour setting.
            DateFormat timeFormat = android.text.format.DateFormat.getTimeFormat(getContext());
            val2 = getContext().getString(R.string.programme_next, timeFormat.format(new Date(next.getStartTime())), next.getTitle());
        } else {
            val2 = null;
        }
        nextTitle = val2 != null ? val2 : "";

        // The plural form is chosen by the remaining minute count, and that count is also the
        // format argument. The text is empty when there is no current programme.
        remainingText = computedState.nowNext.now != null
                ? getResources().getQuantityString(
                        R.plurals.programme_remaining,
                        computedState.remaining,
                        computedState.remaining)
                : "";

        // The description lists the channel line, then the favorite and playing labels, then
        // title, remaining and next. Blank parts are dropped and the rest are joined with ", ".
        var bookmarks = CollectionsKt.createListBuilder();
        if (getFavorite()) bookmarks.add(getContext().getString(R.string.favorite));
        if (getPlaying()) bookmarks.add(getContext().getString(R.string.playing));
        var segments = CollectionsKt.plus(
                CollectionsKt.plus(CollectionsKt.listOf(channelLine), ResultUtils.copyBookmarks(bookmarks)),
                CollectionsKt.listOf(new String[]{title, remainingText, nextTitle}));
        var labels = new ArrayList<String>();
        for (var segment : segments) {
            if (!StringsKt.isBlank(segment)) {
                labels.add(segment);
            }
        }
        setContentDescription(String.join(", ", labels));

        // Requests a redraw so that onDraw picks up the new fields.
        invalidate();
    }

    /**
     * Draws one text slot between left and right, vertically centred on centerY. An empty or
     * inverted slot draws nothing.
     */
    public static void drawFittedText(ProgrammeView view, float density, Canvas canvas, String text, float left, float right, float centerY, float sizeSp, int color) {
        if (right <= left) {
            return;
        }
        view.textPaint2.setTextSize(DeviceUtils.spToPx(view.getContext(), sizeSp) * view.getTextScale());
        view.textPaint2.setColor(color);
        float textWidth = view.textPaint2.measureText(text);
        float availableWidth = right - left;
        float overflow = textWidth - availableWidth;
        // Scrolls only on the active row, when the text is wider than the slot and the marquee is
        // enabled; otherwise the text is cut with an ellipsis.
        boolean wide = view.getActive() && overflow > 0f && view.marqueeEnabled;
        if (!wide) {
            var ellipsized = android.text.TextUtils.ellipsize(text, view.textPaint2, availableWidth, TextUtils.TruncateAt.END);
            var textValue = ellipsized.toString();
            // The ascent is negative and the descent positive, so subtracting half their sum
            // centres the glyph box. For example, ascent -20 and descent 6 put the baseline 7 px
            // below centerY.
            float baseline = centerY - (view.textPaint2.ascent() + view.textPaint2.descent()) / 2;
            canvas.drawText(textValue, left, baseline, view.textPaint2);
        } else {
            // Scrolls the overflowing text at 24dp per second, holding 1.5 s at the start and 2 s at the end.
            float millis = 1000;
            // Example at density 2 with 48 px of overflow: speed is 48 px/s, the cycle is 1000 +
            // 3500 = 4500 ms, and the offset runs from -1500 to 2999. Negative offsets clamp to 0,
            // giving the start hold. Offsets 0 to 1000 scroll to 48 px. Later offsets stay clamped
            // at the overflow, giving the end hold.
            long offset = (android.os.SystemClock.uptimeMillis() - view.lastChangeTime) % ((long) (overflow / (24 * density) * millis) + 3500) - 1500;
            float progress = (offset < 0L ? 0L : offset) * 24 * density / millis;
            float drawShift = !(progress > overflow) ? progress : overflow;
            // The clip keeps the shifted text inside the slot, and restore removes the clip for
            // the later drawing.
            canvas.save();
            canvas.clipRect(left, 0f, right, view.getHeight());
            float baseline = centerY - (view.textPaint2.ascent() + view.textPaint2.descent()) / 2;
            canvas.drawText(text, left - drawShift, baseline, view.textPaint2);
            canvas.restore();
            // Keeps requesting frames only while the view is shown, so the animation stops when it
            // is hidden.
            if (view.isShown()) {
                view.postInvalidateOnAnimation();
            }
        }
    }

    @Override
    public final void onDraw(Canvas canvas) {
        var density = getResources().getDisplayMetrics().density;
        var margin = 12 * density;
        this.paint2.setStyle(android.graphics.Paint.Style.FILL);
        // Active rows use the focus colour on an overlay and the active row colour otherwise.
        // Inactive overlay rows get colour 0, and other rows get the normal row background.
        var surfaceColor = getActive()
                ? (overlaySurface ? ThemeDrawables.currentPalette.focus : ThemeDrawables.currentPalette.rowBackgroundActive)
                : (overlaySurface ? 0 : ThemeDrawables.currentPalette.rowBackground);
        this.paint2.setColor(surfaceColor);
        // Insets the fill by one dp at the top and bottom, leaving a thin gap between rows.
        canvas.drawRect(0f, density, getWidth(), getHeight() - density, this.paint2);
        // The focus outline is drawn only on an active row that is not on an overlay. The inset is
        // half the 3 dp stroke, so the whole stroke lies inside the view.
        if (getActive() && !overlaySurface) {
            this.paint2.setStyle(android.graphics.Paint.Style.STROKE);
            this.paint2.setStrokeWidth(3 * density);
            this.paint2.setColor(ThemeDrawables.currentPalette.focus);
            var pad = 1.5f * density;
            canvas.drawRect(pad, pad, getWidth() - pad, getHeight() - pad, this.paint2);
            // Resets the paint style to FILL because the later rectangles reuse this paint.
            this.paint2.setStyle(android.graphics.Paint.Style.FILL);
        }

        var logoSize = 32 * density;
        var bitmap = getLogo();
        if (bitmap != null) {
            // Fits the logo inside a 32 dp square, keeping its aspect, and centres it. At density
            // 2, a 64x32 bitmap gets scale min(1, 2) = 1, so it is drawn 64x32 and centred
            // vertically.
            float scaleX = logoSize / bitmap.getWidth();
            float scaleY = logoSize / bitmap.getHeight();
            float scale = Math.min(scaleX, scaleY);
            float drawWidth = bitmap.getWidth() * scale;
            float drawHeight = bitmap.getHeight() * scale;
            float top = (getHeight() - drawHeight) / 2;
            float bottom = (getHeight() + drawHeight) / 2;
            float left = margin + (logoSize - drawWidth) / 2;
            float right = margin + (logoSize + drawWidth) / 2;
            this.logoRect.set(left, top, right, bottom);
            this.paint2.setFilterBitmap(true);
            canvas.drawBitmap(bitmap, null, this.logoRect, this.paint2);
        } else {
            var top = (getHeight() - logoSize) / 2;
            this.paint2.setColor(ThemeDrawables.currentPalette.logoBackground);
            var radius = 4 * density;
            canvas.drawRoundRect(margin, top, margin + logoSize, top + logoSize, radius, radius, this.paint2);
            var channel = getChannel();
            var channelName = channel != null ? channel.getName() : null;
            var initials = StringsKt.take(channelName == null ? "" : channelName, 2).toUpperCase(java.util.Locale.ROOT);
            this.textPaint2.setTextSize(DeviceUtils.spToPx(getContext(), 11f) * getTextScale());
            this.textPaint2.setColor(ThemeDrawables.currentPalette.textPrimary);
            float baseline = (getHeight() / 2f) - (this.textPaint2.ascent() + this.textPaint2.descent()) / 2f;
            canvas.drawText(initials, margin + (logoSize - this.textPaint2.measureText(initials)) / 2, baseline, this.textPaint2);
        }

        var textLeft = margin + logoSize + margin;
        // A favorite row reserves 18 dp on the right for the star badge, and the text slots end
        // before it.
        float badgeWidth = getFavorite() ? (18 * density) : 0f;
        float textRight = getWidth() - margin - badgeWidth;
        var key = "";
        if (getActive()) {
            var channel = getChannel();
            var channelId = channel != null ? channel.getId() : null;
            var current = state.nowNext.now;
            // A null channel or programme shows up as "null" in the key. This still yields a
            // stable key for comparison.
            key = channelId + ":" + String.valueOf(current != null ? Long.valueOf(current.getStartTime()) : null);
        }
        // Any change, including the row becoming inactive, restarts the marquee timer.
        if (!Objects.equals(lastKey, key)) {
            lastKey = key;
            lastChangeTime = android.os.SystemClock.uptimeMillis();
        }

        // From 700 dp wide, the row splits at 32% of its width. Channel and remaining sit in the
        // left column; title and next sit in the right column.
        boolean wideLayout = getWidth() >= DeviceUtils.dpToPx(getContext(), 700);
        if (wideLayout) {
            float splitX = getWidth() * 0.32f;
            drawFittedText(this, density, canvas, channelLine, textLeft, splitX - margin, getHeight() * 0.35f,
                    13f, applyOverlayColor(getPlaying() ? ThemeDrawables.currentPalette.accent : ThemeDrawables.currentPalette.textPrimary));
            drawFittedText(this, density, canvas, remainingText, textLeft, splitX - margin, getHeight() * 0.70f,
                    11f, applyOverlayColor(ThemeDrawables.currentPalette.textSecondary));

            drawFittedText(this, density, canvas, title, splitX, textRight, showNextLine ? (getHeight() * 0.32f) : (getHeight() * 0.5f),
                    15f, applyOverlayColor(ThemeDrawables.currentPalette.textPrimary));
            if (showNextLine) {
                drawFittedText(this, density, canvas, nextTitle, splitX, textRight, getHeight() * 0.70f,
                        12f, applyOverlayColor(ThemeDrawables.currentPalette.textSecondary));
            }
        } else {
            // In the narrow layout, the remaining text is measured at 10 sp, its draw size, and
            // capped at 38% of the text width. The channel line gets the rest, minus an 8 dp gap.
            this.textPaint2.setTextSize(DeviceUtils.spToPx(getContext(), 10f) * getTextScale());
            float remainingWidth = Math.min(this.textPaint2.measureText(remainingText), (textRight - textLeft) * 0.38f);
            // Hiding the next line moves the other lines lower to fill the space.
            float metaTop = getHeight() * (showNextLine ? 0.19f : 0.30f);
            drawFittedText(this, density, canvas, channelLine, textLeft, textRight - remainingWidth - 8 * density, metaTop,
                    11f, applyOverlayColor(getPlaying() ? ThemeDrawables.currentPalette.accent : ThemeDrawables.currentPalette.textSecondary));
            drawFittedText(this, density, canvas, remainingText, textRight - remainingWidth, textRight, metaTop,
                    10f, applyOverlayColor(ThemeDrawables.currentPalette.textSecondary));
            drawFittedText(this, density, canvas, title, textLeft, textRight, showNextLine ? (getHeight() * 0.48f) : (getHeight() * 0.68f),
                    14f, applyOverlayColor(ThemeDrawables.currentPalette.textPrimary));
            if (showNextLine) {
                drawFittedText(this, density, canvas, nextTitle, textLeft, textRight, getHeight() * 0.78f,
                        11f, applyOverlayColor(ThemeDrawables.currentPalette.textSecondary));
            }
        }

        // The progress bar is 2 dp tall, sits 3 to 5 dp above the bottom and spans state.progress
        // of the text width.
        if (state.nowNext.now != null) {
            this.paint2.setColor(ThemeDrawables.currentPalette.accent);
            var progressWidth = (textRight - textLeft) * state.progress;
            canvas.drawRect(textLeft, getHeight() - 5 * density, textLeft + progressWidth, getHeight() - 3 * density, this.paint2);
        }
        if (getFavorite()) {
            this.textPaint2.setTextSize(DeviceUtils.spToPx(getContext(), 14f) * getTextScale());
            this.textPaint2.setColor(applyOverlayColor(ThemeDrawables.currentPalette.accent));
            // Centres the star inside the reserved badge width.
            float xCenter = getWidth() - margin - badgeWidth / 2f;
            float baseline = getHeight() / 2f - (this.textPaint2.ascent() + this.textPaint2.descent()) / 2f;
            canvas.drawText("★", xCenter - this.textPaint2.measureText("★") / 2f, baseline, this.textPaint2);
        }
        if (getPlaying()) {
            this.paint2.setColor(ThemeDrawables.currentPalette.playingIndicator);
            // The playing marker is a 3 dp bar on the left edge, inset 6 dp at the top and bottom.
            canvas.drawRect(0f, 6 * density, 3 * density, getHeight() - 6 * density, this.paint2);
        }
    }

    public final boolean getLocked() {
        return this.locked;
    }

    /**
     * Does not redraw. refresh reads this value, so call refresh after changing it.
     */
    public final void setLocked(boolean locked) {
        this.locked = locked;
    }

    public final boolean getShowNextLine() {
        return this.showNextLine;
    }

    /**
     * Does not invalidate, so the change shows on the next draw.
     */
    public final void setShowNextLine(boolean value) {
        this.showNextLine = value;
    }

    public final boolean getOverlaySurface() {
        return this.overlaySurface;
    }

    public final void setOverlaySurface(final boolean value) {
        this.overlaySurface = value;
    }

    /**
     * On an active overlay row the surface is the focus colour, so every text colour is swapped
     * for textOnFocus.
     */
    public final int applyOverlayColor(int color) {
        if (getActive() && overlaySurface)
            return ThemeDrawables.currentPalette.textOnFocus;
        else
            return color;
    }

}
