/*
 * Draws the parts of a channel row in a programme guide onto a Canvas: badges, a clock icon, time
 * and text layouts, a progress bar and title text that can scroll. All helpers share three static
 * paints made once in the static block. Each helper sets the color, size, typeface and alignment
 * it needs before drawing, and restores alignment or style where it changes them, so calls can
 * follow each other. Sizes given in sp or dp are turned into pixels through DeviceUtils or the
 * display density and then multiplied by the view's text scale.
 */
package app.core;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.SystemClock;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;

import bg.orbit.tv.R;

import java.text.DateFormat;
import java.util.Date;

public abstract class EpgPainter {
   public static final TextPaint boldTextPaint;
   public static final TextPaint textPaint;
   public static final Paint strokePaint;

   public static void drawClockIcon(Canvas canvas, float centerX, float centerY, float scale, int color) {
      // Every size is a multiple of scale. Example: scale 2 gives a radius of 10 and a stroke
      // width of 2.8.
      float radius = 5.0F * scale;
      Paint paint = strokePaint;
      paint.setColor(color);
      paint.setStyle(Paint.Style.STROKE);
      paint.setStrokeWidth(1.4F * scale);
      float left = centerX - radius;
      float top = centerY - radius;
      // Angles run clockwise from three o'clock, so the 290 degree arc from 145 degrees ends at 75
      // degrees and leaves a gap at the lower left.
      canvas.drawArc(left, top, centerX + radius, centerY + radius, 145.0F, 290.0F, false, paint);
      float arrowY = centerY + scale;
      canvas.drawLine(left, top, left, arrowY, paint);
      canvas.drawLine(left, arrowY, left + scale * 4.0F, arrowY, paint);
      float handLength = 2.0F * scale;
      float handEnd = centerY + handLength;
      canvas.drawLine(centerX, centerY - handLength, centerX, handEnd, paint);
      canvas.drawLine(centerX, handEnd, centerX + 3.0F * scale, handEnd, paint);
      // The paint goes back to FILL because the other helpers draw filled rounded rectangles with
      // this same paint.
      paint.setStyle(Paint.Style.FILL);
   }

   public static void drawBadges(ChannelRowView view, Canvas canvas, float left, float top, float size, float scale) {
      int number = view.getNumber();
      // Numbers of zero or below give no text, so no badge is drawn.
      String numberText = number > 0 ? Integer.toString(number) : null;
      TextPaint paint = textPaint;
      // channel number badge at the bottom left
      if (numberText != null) {
         Context context = view.getContext();
         float textSize = DeviceUtils.spToPx(context, 11.0F);
         paint.setTextSize(view.getTextScale() * textSize);
         // The badge is 8dp wider than the number's text, which is drawn centered in it.
         float badgeWidth = paint.measureText(numberText) + DeviceUtils.dpToPx(context, 8);
         int background;
         if (view.getActive()) {
            background = ThemeDrawables.currentPalette.activeBackground;
         } else {
            background = ThemeDrawables.currentPalette.inactiveBackground;
         }

         Paint badgePaint = strokePaint;
         badgePaint.setColor(background);
         float bottom = top + size;
         float radius = 4.0F * scale;
         // The badge is 16dp tall and sits on the bottom edge of the square of side size that
         // starts at top.
         canvas.drawRoundRect(left, bottom - DeviceUtils.dpToPx(context, 16), left + badgeWidth, bottom, radius, radius, badgePaint);
         int textColor;
         if (view.getActive()) {
            textColor = ThemeDrawables.currentPalette.activeText;
         } else {
            textColor = ThemeDrawables.currentPalette.inactiveText;
         }

         paint.setColor(textColor);
         paint.setTextAlign(Paint.Align.CENTER);
         canvas.drawText(numberText, left + badgeWidth / 2.0F, bottom - DeviceUtils.dpToPx(context, 4), paint);
         // The shared paint is set back to left alignment so later text is not drawn centered.
         paint.setTextAlign(Paint.Align.LEFT);
      }

      // favorite star at the top right
      if (view.getFavorite() && view.getLogo() != null) {
         paint.setColor(ThemeDrawables.currentPalette.accent);
         Context context = view.getContext();
         float textSize = DeviceUtils.spToPx(context, 13.0F);
         paint.setTextSize(view.getTextScale() * textSize);
         paint.setTextAlign(Paint.Align.CENTER);
         // The star is centered 6dp inside the right edge, with its baseline 8dp below the top.
         float starX = left + size - DeviceUtils.dpToPx(context, 6);
         float starY = top + DeviceUtils.dpToPx(context, 8);
         canvas.drawText("\u2605", starX, starY, paint);
         paint.setTextAlign(Paint.Align.LEFT);
      }

   }

   public static void drawProgrammeTime(ChannelRowView view, Canvas canvas, Programme programme, float left, float right, float top, int color) {
      Context context = view.getContext();
      DateFormat timeFormat = android.text.format.DateFormat.getTimeFormat(context);
      String text = context.getString(R.string.programme_time, timeFormat.format(new Date(programme.getStartTime())), timeFormat.format(new Date(programme.getEndTime())));
      // top is in dp and is multiplied by density after 14 is taken off. Example: top 40 at
      // density 2 gives y = 52.
      float y = (top - 14.0F) * context.getResources().getDisplayMetrics().density;
      float textSize = DeviceUtils.spToPx(context, 14.0F);
      textSize *= view.getTextScale();
      TextPaint paint = textPaint;
      paint.setColor(color);
      paint.setTextSize(textSize);
      paint.setTypeface(Typeface.create("sans-serif", Typeface.NORMAL));
      int length = text.length();
      int width = (int)(right - left);
      // StaticLayout needs a positive width, so a zero or negative span becomes 1 pixel.
      if (width < 1) {
         width = 1;
      }

      // The start and end times stay on one line and are cut with an ellipsis at the end when too
      // wide.
      StaticLayout layout = StaticLayout.Builder.obtain(text, 0, length, paint, width).setMaxLines(1).setEllipsize(TextUtils.TruncateAt.END).setIncludePad(false).build();
      canvas.save();
      canvas.translate(left, y);
      layout.draw(canvas);
      canvas.restore();
   }

   public static int drawTextLayout(ChannelRowView view, Canvas canvas, String text, float left, float right, float top, float textSizeSp, int color, int maxLines) {
      // An empty or reversed span draws nothing and reports a height of 0.
      if (right <= left) {
         return 0;
      } else {
         TextPaint paint = textPaint;
         paint.setColor(color);
         Context context = view.getContext();
         float textSize = DeviceUtils.spToPx(context, textSizeSp);
         paint.setTextSize(view.getTextScale() * textSize);
         paint.setTypeface(Typeface.create("sans-serif", Typeface.NORMAL));
         int length = text.length();
         int width = (int)(right - left);
         if (width < 1) {
            width = 1;
         }

         StaticLayout layout = StaticLayout.Builder.obtain(text, 0, length, paint, width).setMaxLines(maxLines).setEllipsize(TextUtils.TruncateAt.END).setIncludePad(false).build();
         canvas.save();
         canvas.translate(left, top * view.getContext().getResources().getDisplayMetrics().density);
         layout.draw(canvas);
         canvas.restore();
         // Returns the laid-out height in pixels, up to maxLines lines, so a caller can place what
         // comes below the text.
         return layout.getHeight();
      }
   }

   public static void drawProgressBar(Canvas canvas, Programme programme, long now, float left, float right, int bottom, float scale, boolean selected) {
      // Programmes with no positive duration are skipped, which also keeps the division below from
      // using zero.
      if (programme != null && programme.getEndTime() > programme.getStartTime()) {
         long start = programme.getStartTime();
         // The bar only shows while now is in [start, end) and the span has width.
         if (now < programme.getEndTime() && start <= now && !(right <= left)) {
            // Example: start 1000, end 5000, now 2000 gives progress 0.25, so the bar fills a
            // quarter of the width.
            float progress = CoreUtils.clamp((float)(now - programme.getStartTime()) / (programme.getEndTime() - programme.getStartTime()), 0.0F, 1.0F);
            int color = selected ? ThemeDrawables.currentPalette.activeText : ThemeDrawables.currentPalette.accent;
            Paint paint = strokePaint;
            paint.setColor(color);
            float barTop = bottom - 3.0F * scale;
            // The bar is 2 * scale tall, its top 3 * scale above bottom, with corners of radius
            // scale.
            canvas.drawRoundRect(left, barTop, (right - left) * progress + left, 2.0F * scale + barTop, scale, scale, paint);
         }
      }
   }

   public static void drawScrollingText(ChannelRowView view, Canvas canvas, String text, float left, float right, float centerY, float textSizeSp, int color, boolean scroll, String key) {
      if (right <= left) {
         return;
      }

      TextPaint paint = boldTextPaint;
      paint.setColor(color);
      Context context = view.getContext();
      float textSize = DeviceUtils.spToPx(context, textSizeSp);
      paint.setTextSize(view.getTextScale() * textSize);
      String family;
      // Text of 18sp or more uses the medium family, and smaller text uses the regular one.
      if (textSizeSp >= 18.0F) {
         family = "sans-serif-medium";
      } else {
         family = "sans-serif";
      }

      paint.setTypeface(Typeface.create(family, Typeface.NORMAL));
      float baseline = view.getContext().getResources().getDisplayMetrics().density * centerY;
      float textWidth = paint.measureText(text);
      float available = right - left;
      // A positive overflow is how many pixels of text do not fit in the span.
      float overflow = textWidth - available;

      // Scrolling needs the scroll flag, text that does not fit and an active view. Any other case
      // draws the text cut with an ellipsis below.
      if (scroll && overflow > 0.0F && view.getActive()) {
         float offset;
         if (view.touchScrollEnabled) {
            // A new key starts the scroll timer again from the beginning.
            if (!key.equals(view.touchScrollKey)) {
               view.touchScrollKey = key;
               view.touchScrollStarted = SystemClock.uptimeMillis();
            }

            float density = view.getResources().getDisplayMetrics().density;
            // scrolls at 24dp per second, waiting 1s before and 1.6s after the scroll
            long scrollDuration = (long)(overflow / (density * 24.0F) * 1000.0F);
            // Example: an overflow of 96 at density 2 takes 2000ms to scroll, so the cycle is
            // 4600ms long.
            long period = (scrollDuration < 1L ? 1L : scrollDuration) + 2600L;
            long elapsed = (SystemClock.uptimeMillis() - view.touchScrollStarted) % period;
            if (view.isShown()) {
               // Redraws every 32ms while the view is shown, so the animation keeps running.
               view.postInvalidateDelayed(32L);
            }

            long scrolled = elapsed - 1000L;
            if (scrolled < 0L) {
               scrolled = 0L;
            }

            float position = (float)scrolled * 24.0F * density / 1000.0F;
            // In the example, 1500ms into the cycle gives a shift of 500 * 24 * 2 / 1000 = 24
            // pixels. Past 3000ms the shift is held at 96 until the cycle starts again.
            offset = position > overflow ? overflow : position;
         } else {
            offset = 0.0F;
         }

         canvas.save();
         // The clip keeps the shifted text inside left to right over the view's full height.
         canvas.clipRect(left, 0.0F, right, (float)view.getHeight());
         float ascent = paint.ascent();
         // Moving the baseline by half of ascent plus descent centers the glyphs on centerY.
         canvas.drawText(text, left - offset, baseline - (paint.descent() + ascent) / 2.0F, paint);
         canvas.restore();
         return;
      }

      String ellipsized = TextUtils.ellipsize(text, paint, available, TextUtils.TruncateAt.END).toString();
      float ascent = paint.ascent();
      canvas.drawText(ellipsized, left, baseline - (paint.descent() + ascent) / 2.0F, paint);

   }

   static {
      // Only boldTextPaint begins with the medium family, but every text helper sets its typeface
      // again before drawing.
      TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
      paint.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
      boldTextPaint = paint;
      paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
      paint.setTypeface(Typeface.create("sans-serif", Typeface.NORMAL));
      textPaint = paint;
      strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
   }
}
