/*
 * Draws the guide header for a two-hour window from windowStart, with channelWidth pixels kept on
 * the left for the label. onDraw formats five half-hour times, spaces them evenly from the column
 * edge to the right edge, and places the now dot with timeToX, which maps a millisecond time onto
 * the same span. The setters only store values and do not request a redraw, so callers must
 * invalidate the view after changing them.
 */
package app.core;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;

import bg.orbit.tv.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.text.StringsKt;


/**
 * Header row of the guide: the date label or group name on the left,
 * half-hour time labels across the rest, and a dot marking the current time.
 */
public final class TimeAxisView extends View {
    /**
     * Milliseconds since the epoch, compared with System.currentTimeMillis; the first time label
     * shows this instant.
     */
    public long windowStart;
    /**
     * Pixel width of the left column, 196dp by default; time labels and the now dot start at this
     * x.
     */
    public int channelWidth;
    public String groupName;
    /**
     * Shown in place of groupName unless blank.
     */
    public String dateTimeLabel;
    public final TextPaint labelPaint;
    public final SimpleDateFormat timeFormat;
    /**
     * One Date reused for every label instead of allocating five per draw.
     */
    public final Date tempDate;

    public TimeAxisView(Context context) {
        super(context);
        this.channelWidth = DeviceUtils.dpToPx(context, 196);
        String string = context.getString(R.string.guide_all_channels);
        Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
        this.groupName = string;
        this.dateTimeLabel = "";
        this.labelPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        this.timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
        this.tempDate = new Date();
        setTag("guide:axis");
    }

    public final int getChannelWidth() {
        return this.channelWidth;
    }

    public final String getDateTimeLabel() {
        return this.dateTimeLabel;
    }

    public final String getGroupName() {
        return this.groupName;
    }

    public final long getWindowStart() {
        return this.windowStart;
    }

    @Override // android.view.View
    public final void onDraw(Canvas canvas) {
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        Context context = getContext();
        Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
        float textSizeF = DeviceUtils.spToPx(context, 12.0f);
        TextPaint textPaint = this.labelPaint;
        textPaint.setTextSize(textSizeF);
        textPaint.setColor(ThemeDrawables.currentPalette.axisLabelColor);
        // Baseline that centres the text vertically, since ascent is negative: with height 48,
        // ascent -11 and descent 3 it is (48 + 11 - 3) / 2 = 28.
        float height = ((getHeight() - textPaint.ascent()) - textPaint.descent()) / 2;
        String label = this.dateTimeLabel;
        if (StringsKt.isBlank(label)) {
            label = this.groupName;
        }
        String shown = label;
        float f = this.channelWidth;
        Context context2 = getContext();
        Intrinsics.checkNotNullExpressionValue(context2, "getContext(...)");
        // Cut with an ellipsis to the column width less 22dp and drawn 10dp in, so the label stays
        // inside the column.
        String ellipsized = TextUtils.ellipsize(shown, textPaint, f - DeviceUtils.dpToPx(context2, 22), TextUtils.TruncateAt.END).toString();
        Context context4 = getContext();
        Intrinsics.checkNotNullExpressionValue(context4, "getContext(...)");
        canvas.drawText(ellipsized, DeviceUtils.dpToPx(context4, 10), height, textPaint);
        TimeZone timeZoneDefault = TimeZone.getDefault();
        SimpleDateFormat simpleDateFormat = this.timeFormat;
        // Setting the default timezone on each draw makes a zone change show on the next redraw.
        simpleDateFormat.setTimeZone(timeZoneDefault);
        ArrayList arrayList = new ArrayList(5);
        // Times at windowStart plus 0, 30, 60, 90 and 120 minutes, the two hours timeToX spans.
        for (int i = 0; i < 5; i++) {
            long j = (i * 1800000L) + this.windowStart;
            Date date = this.tempDate;
            date.setTime(j);
            arrayList.add(simpleDateFormat.format(date));
        }
        int width = getWidth();
        int i2 = this.channelWidth;
        List list = EmptyList.INSTANCE;
        ArrayList arrayList2 = new ArrayList(CollectionsKt.collectionSizeOrDefault(arrayList, 10));
        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
            arrayList2.add(Float.valueOf(textPaint.measureText((String) it.next())));
        }
        Context context5 = getContext();
        Intrinsics.checkNotNullExpressionValue(context5, "getContext(...)");
        int labelPadding = DeviceUtils.dpToPx(context5, 10);
        if (!arrayList2.isEmpty()) {
            int size = arrayList2.size() - 1;
            if (size < 1) {
                size = 1;
            }
            // The time area split into four gaps: with width 1000 and channelWidth 200, each half
            // hour gets 200 px.
            float f2 = (float) (width - i2) / size;
            ArrayList arrayList3 = new ArrayList(CollectionsKt.collectionSizeOrDefault(arrayList2, 10));
            Iterator it2 = arrayList2.iterator();
            int i3 = 0;
            while (true) {
                if (!it2.hasNext()) {
                    break;
                }
                Object next = it2.next();
                int nextIndex = i3 + 1;
                if (i3 < 0) {
                    CollectionsKt.throwIndexOverflow();
                    throw null;
                }
                float labelWidth = ((Number) next).floatValue();
                float f3 = (i3 * f2) + i2 + labelPadding;
                float f4 = (width - labelWidth) - labelPadding;
                // Keeps a label inside the right edge: for the last label with width 40 and
                // padding 10, 4*200 + 200 + 10 = 1010 exceeds 1000 - 40 - 10 = 950, so it is drawn
                // at 950.
                if (f3 > f4) {
                    f3 = f4;
                }
                arrayList3.add(Float.valueOf(f3));
                i3 = nextIndex;
            }
            list = arrayList3;
        }
        int i4 = 0;
        for (Object obj : arrayList) {
            int i5 = i4 + 1;
            if (i4 < 0) {
                CollectionsKt.throwIndexOverflow();
                throw null;
            }
            canvas.drawText((String) obj, ((Number) list.get(i4)).floatValue(), height, textPaint);
            i4 = i5;
        }
        float nowX = timeToX(getWidth(), this.channelWidth, this.windowStart, System.currentTimeMillis());
        float f5 = this.channelWidth;
        // The dot is drawn only when now lies between the column edge and the view's width.
        if (nowX <= getWidth() && f5 <= nowX) {
            // This recolours the shared paint; the next onDraw resets the label colour before
            // drawing text.
            textPaint.setColor(ThemeDrawables.currentPalette.nowMarkerColor);
            float height2 = getHeight();
            Context context6 = getContext();
            Intrinsics.checkNotNullExpressionValue(context6, "getContext(...)");
            // Centre 3dp above the bottom with radius 3dp, so the dot rests on the bottom edge.
            float f6 = height2 - DeviceUtils.dpToPx(context6, 3);
            Context context7 = getContext();
            Intrinsics.checkNotNullExpressionValue(context7, "getContext(...)");
            canvas.drawCircle(nowX, f6, DeviceUtils.dpToPx(context7, 3), textPaint);
        }
    }

    /**
     * Where time falls across the two hours from windowStart, drawn right of the channel column
     * of the given width; a time outside the window falls outside that span.
     */
    public static float timeToX(int width, int channelWidth, long windowStart, long time) {
        // Linear over 7,200,000 ms: with width 1000, channelWidth 200 and time one hour after
        // windowStart, 200 + 3,600,000 * 800 / 7,200,000 = 600.
        return channelWidth + (time - windowStart) * (width - channelWidth) / 7200000f;
    }

    public final void setChannelWidth(int channelWidth) {
        this.channelWidth = channelWidth;
    }

    public final void setDateTimeLabel(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.dateTimeLabel = str;
    }

    public final void setGroupName(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.groupName = str;
    }

    public final void setWindowStart(long j) {
        this.windowStart = j;
    }
}
