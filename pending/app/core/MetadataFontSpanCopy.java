package app.core;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.style.ReplacementSpan;

import java.nio.ByteBuffer;

/**
 * Emoji2's TypefaceEmojiSpan as the app carried it (draws one emoji glyph from the metadata font),
 * moved here unchanged. Only emoji2 copies use it (MediaCodecHelperCopy's span deletion, and the
 * key-delete handling kept in DataHolderCopy); the app uses the real library, so this copy stays in
 * pending/ and is not built.
 */
final class MetadataFontSpanCopy {
    /** MetadataFontSpan as it stood. */
/**
 * Draws one glyph from the metadata's char array in the metadata's typeface, scaled so its height
 * matches the paint's line height.
 */
public final class MetadataFontSpan extends ReplacementSpan {

    public final GlyphRequest metadata;

    public float scale;

    public final Paint.FontMetricsInt fontMetrics;

    public MetadataFontSpan(GlyphRequest metadata) {
        this.fontMetrics = new Paint.FontMetricsInt();
        this.scale = 1.0F;
        MediaUtils.checkNotNullArg(metadata, "metadata cannot be null");
        this.metadata = metadata;
    }

    @Override
    public final void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        PageCacheManager.getInstance().getClass();
        GlyphRequest metadata = this.metadata;
        EventBus repo = metadata.repo;
        Typeface typeface = (Typeface) repo.store;
        Typeface typeface2 = paint.getTypeface();
        // The paint is shared with the surrounding text, so its typeface is swapped only for this
        // draw and restored afterwards.
        paint.setTypeface(typeface);
        int i = metadata.index;
        // Each glyph takes two chars, so index 3 draws chars 6 and 7.
        canvas.drawText((char[]) repo.target, i * 2, 2, x, (float) y, paint);
        paint.setTypeface(typeface2);
    }

    @Override
    public final int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        paint.getFontMetricsInt(this.fontMetrics);
        Paint.FontMetricsInt fontMetricsInt = this.fontMetrics;
        // Line height runs from ascent to descent. Ascent is negative, so ascent -20 and descent 5
        // give 25.
        float lineHeight = Math.abs(fontMetricsInt.descent - fontMetricsInt.ascent) * 1.0f;
        // Entry fields are read from the table: 14 holds the glyph height, 12 its width.
        TableEntry entry = this.metadata.getEntry();
        int heightOffset = entry.offset(14);
        // Stored for use in the width below; line height 25 with glyph height 50 gives 0.5.
        this.scale = lineHeight / (heightOffset != 0 ? ((ByteBuffer) entry.buffer).getShort(heightOffset + entry.position) : (short) 0);
        TableEntry entry2 = this.metadata.getEntry();
        int heightOffset2 = entry2.offset(14);
        if (heightOffset2 != 0) {
            ((ByteBuffer) entry2.buffer).getShort(heightOffset2 + entry2.position);
        }
        TableEntry entry3 = this.metadata.getEntry();
        int widthOffset = entry3.offset(12);
        // Width is scaled the same way, then truncated: width 30 at scale 0.5 gives 15.
        short previousValue = (short) (int) ((widthOffset != 0 ? ((ByteBuffer) entry3.buffer).getShort(widthOffset + entry3.position) : (short) 0) * this.scale);
        // fm may be null when only the width is wanted. Otherwise the span reports the paint's own
        // vertical metrics.
        if (fm != null) {
            fm.ascent = this.fontMetrics.ascent;
            fm.descent = this.fontMetrics.descent;
            fm.top = this.fontMetrics.top;
            fm.bottom = this.fontMetrics.bottom;
        }
        return previousValue;
    }
}
}
