/*
 * Builds one caption cue from finished rows in lines, the row being typed in text, and style
 * markers in spans, each a CaptureSlot whose count is the offset where its style starts.
 * appendChar and deleteLast edit the current row and keep trailing markers in step. buildCue joins
 * the finished rows with the styled row from buildText, then derives position, anchor and line
 * from mode, row, baseColumn, tabOffset and rowCount.
 */
package app.core;

import android.text.Layout;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;

import java.util.ArrayList;

public final class CaptionBuilder {
    public final ArrayList spans = new ArrayList();
    public final ArrayList lines = new ArrayList();
    public final StringBuilder text = new StringBuilder();
    public int mode;
    public int row;
    public int baseColumn;
    public int tabOffset;
    public int rowCount;

    public CaptionBuilder(int mode, int newRowCount) {
        this.mode = mode;
        this.spans.clear();
        this.lines.clear();
        StringBuilder sb = this.text;
        sb.setLength(0);
        this.row = 15;
        this.baseColumn = 0;
        this.tabOffset = 0;
        this.rowCount = newRowCount;
    }

    public final void appendChar(char ch) {
        StringBuilder sb = this.text;
        // Characters past the 32nd are dropped, matching the 32-column grid that buildCue
        // positions against.
        if (sb.length() < 32) {
            sb.append(ch);
        }
    }

    /**
     * Pulls back each trailing marker that sat at the old length so it stays at the new end: "abc"
     * with a last marker at 3 becomes "ab" with that marker at 2. The scan stops at the first
     * marker elsewhere, and empty text is left alone.
     */
    public final void deleteLast() {
        StringBuilder sb = this.text;
        int length = sb.length();
        if (length > 0) {
            sb.delete(length - 1, length);
            ArrayList arrayList = this.spans;
            int i = arrayList.size() - 1;
            while (-1 < i) {
                CaptureSlot vkVar = (CaptureSlot) arrayList.get(i);
                if (vkVar.count != length) {
                    break;
                }
                vkVar.count--;
                i--;
            }
        }
    }

    /**
     * Returns null only when there are no finished lines and no current text. Any forcedPosition
     * other than Integer.MIN_VALUE replaces the anchor that would otherwise be chosen.
     */
    public final CaptionCue buildCue(int forcedPosition) {
        int i;
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        int i2 = 0;
        while (true) {
            ArrayList arrayList = this.lines;
            if (i2 < arrayList.size()) {
                spannableStringBuilder.append((CharSequence) arrayList.get(i2));
                spannableStringBuilder.append('\n');
                i2++;
            } else {
                spannableStringBuilder.append(buildText());
                if (spannableStringBuilder.length() == 0) {
                    return null;
                }
                int column = this.baseColumn + this.tabOffset;
                int left = 32 - column;
                // remaining counts the columns left after the text, measured over the whole
                // builder including earlier lines and their newlines. For example, column 4 with
                // 24 characters gives left 28, remaining 4 and snap 0.
                int remaining = left - spannableStringBuilder.length();
                int snap = column - remaining; // snap>0: text biased right, snap<0: biased left
                if (forcedPosition != Integer.MIN_VALUE) {
                    i = forcedPosition;
                } else if (this.mode == 2 && (Math.abs(snap) < 3 || remaining < 0)) {
                    i = 1; // center
                } else if (this.mode == 2 && snap > 0) {
                    i = 2; // right
                } else {
                    i = 0; // left
                }
                // The left anchor uses column/32 and the right anchor the text end, (32 -
                // remaining)/32. Column 8 anchored left gives 0.25, scaled to 0.3; remaining 7
                // anchored right gives 25/32, scaled to 0.725.
                float coef = i != 1 ? (i != 2 ? column : 32 - remaining) / ((float) 32) : 0.5f;
                float position = (coef * 0.8f) + 0.1f; // Scale the position into the 0.1-0.9 range
                int baseRow = this.row;
                // Rows above 7 become row minus 17, so the starting row 15 gives -2. Otherwise
                // mode 1 lifts the row by rowCount - 1 (row 5 with 3 rows gives 3), and other
                // modes use the row as is.
                int line = baseRow > 7 ? baseRow - 17 : this.mode == 1 ? baseRow - (this.rowCount - 1) : baseRow;

                return new CaptionCue(spannableStringBuilder, Layout.Alignment.ALIGN_NORMAL, null, null, line, 1, Integer.MIN_VALUE, position, i, Integer.MIN_VALUE, -3.4028235E38f, -3.4028235E38f, -3.4028235E38f, false, -16777216, Integer.MIN_VALUE, 0.0f, 0);
            }
        }
    }

    public final SpannableString buildText() {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder((CharSequence) this.text);
        int length = spannableStringBuilder.length();
        int underlineStart = -1;
        int italicStart = -1;
        // -1 is white, the default colour, which gets no span
        int color = -1;
        int nextColor = -1;
        int i4 = 0;
        int colorStart = 0;
        boolean italic = false;
        while (true) {
            ArrayList arrayList = this.spans;
            if (i4 >= arrayList.size()) {
                break;
            }
            CaptureSlot vkVar = (CaptureSlot) arrayList.get(i4);
            boolean z2 = vkVar.active;
            int i9 = vkVar.index;
            // Index 8 keeps both italic and colour, and 7 turns italic on while keeping the
            // colour. Any other index clears italic and takes its colour from
            // CaptionDecoder.STYLE_COLORS.
            if (i9 != 8) {
                italic = i9 == 7;
                if (i9 != 7) {
                    nextColor = CaptionDecoder.STYLE_COLORS[i9];
                }
            }
            int i10 = vkVar.count;
            i4++;
            // A marker whose run ends at the next marker's offset (or at the text end) is empty
            // and opens or closes nothing. Its italic and colour still carry on unless the next
            // marker overrides them.
            if (i10 == (i4 < arrayList.size() ? ((CaptureSlot) arrayList.get(i4)).count : length)) {
                continue;
            }
            if (underlineStart != -1 && !z2) {
                // Flag 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, and the StyleSpan(2) used below is
                // italic.
                spannableStringBuilder.setSpan(new UnderlineSpan(), underlineStart, i10, 33);
                underlineStart = -1;
            } else if (underlineStart == -1 && z2) {
                underlineStart = i10;
            }
            if (italicStart != -1 && !italic) {
                spannableStringBuilder.setSpan(new StyleSpan(2), italicStart, i10, 33);
                italicStart = -1;
            } else if (italicStart == -1 && italic) {
                italicStart = i10;
            }
            if (nextColor != color) {
                if (color != -1) {
                    spannableStringBuilder.setSpan(new ForegroundColorSpan(color), colorStart, i10, 33);
                }
                color = nextColor;
                colorStart = i10;
            }
        }
        if (underlineStart != -1 && underlineStart != length) {
            spannableStringBuilder.setSpan(new UnderlineSpan(), underlineStart, length, 33);
        }
        if (italicStart != -1 && italicStart != length) {
            spannableStringBuilder.setSpan(new StyleSpan(2), italicStart, length, 33);
        }
        if (colorStart != length && color != -1) {
            spannableStringBuilder.setSpan(new ForegroundColorSpan(color), colorStart, length, 33);
        }
        return new SpannableString(spannableStringBuilder);
    }

    public final boolean isEmpty() {
        return this.spans.isEmpty() && this.lines.isEmpty() && this.text.length() == 0;
    }
}
