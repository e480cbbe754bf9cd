/*
 * Collects characters into a styled line buffer and turns each newline into a finished
 * SpannableString, which is kept in a short rolling history. Style and color runs are tracked as
 * start offsets, where -1 means no run is open. updateStyles and updateColors close a run by
 * setting a span on the live buffer, and open a new one at the current length. buildLine snapshots
 * the buffer and applies every still-open run up to its end. After a newline the buffer is emptied
 * and open runs restart at offset 0, so a style carries over into the next line.
 */
package app.core;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;

import java.util.ArrayList;

public final class StyledTextBuffer {
    /**
     * The static block below fills BACKGROUND_COLORS, FLAG_VISIBLE and COLOR_SPANS; with the four
     * int tables declared here, all hold seven entries that share one index.
     */
    public static final int[] BACKGROUND_COLORS;
    public static final boolean[] FLAG_VISIBLE;
    public static final int[] UNDERLINE_MASK = {0, 0, 0, 0, 0, 2, 0};
    public static final int[] BOLD_MASK = {0, 0, 0, 0, 0, 0, 2};
    public static final int[] FLAG_LEVELS = {3, 3, 3, 3, 3, 3, 1};
    public static final int[] FOREGROUND_INDEXES = {0, 1, 2, 3, 4, 3, 4};
    public static final int[] STYLE_SPANS = {0, 0, 0, 0, 0, 3, 3};
    public static final int[] COLOR_SPANS;
    /**
     * makeColor(2, 2, 2, 0) gives opaque white, and NO_COLOR below is opaque black. Both
     * initializers must stay above the static block, which reads NO_COLOR, because Java runs
     * static initializers in textual order.
     */
    public static final int DEFAULT_COLOR = makeColor(2, 2, 2, 0);
    public static final int NO_COLOR = makeColor(0, 0, 0, 0);
    public final SpannableStringBuilder buffer = new SpannableStringBuilder();
    public int currentBackground;
    public int foregroundColor;
    public int backgroundColor;
    /**
     * Offset in buffer where the open bold run began, or -1 when none is open; underlineStart,
     * foregroundStart and backgroundStart follow the same rule.
     */
    public int boldStart;
    public int underlineStart;
    public int foregroundStart;
    public int backgroundStart;
    public int lineCount;
    public boolean underlineActive;
    public boolean boldActive;
    public int fontSize;
    public boolean hidden;
    public int cursorLine;
    public int cursorColumn;
    public int scrollOffset;
    public int maxLines;
    public int pendingStart;
    public int pendingEnd;
    public int pendingFlags;
    /**
     * Finished lines, oldest first; appendChar trims the list so its size stays below both
     * maxLines and 15.
     */
    public final ArrayList lines = new ArrayList();

    static {
        int transparent = makeColor(0, 0, 0, 3);
        FLAG_VISIBLE = new boolean[]{false, false, false, true, true, true, false};
        BACKGROUND_COLORS = new int[]{NO_COLOR, transparent, NO_COLOR, NO_COLOR, transparent, NO_COLOR, NO_COLOR};
        COLOR_SPANS = new int[]{NO_COLOR, NO_COLOR, NO_COLOR, NO_COLOR, NO_COLOR, transparent, transparent};
    }

    public StyledTextBuffer() {
        reset();
    }

    /**
     * Each channel becomes 255 when above 1 and 0 otherwise; blend 0 or 1 gives alpha 255, 2 gives
     * 127 and 3 gives 0. Every argument first goes through RangeChecks.checkIndex with bound 4.
     * Example: makeColor(3, 0, 1, 2) gives argb(127, 255, 0, 0).
     */
    public static int makeColor(int r, int g, int b, int blend) {
        RangeChecks.checkIndex(r, 4);
        RangeChecks.checkIndex(g, 4);
        RangeChecks.checkIndex(b, 4);
        RangeChecks.checkIndex(blend, 4);
        int i = 255;
        if (blend != 0 && blend != 1) {
            i = blend == 2 ? 127 : blend == 3 ? 0 : 255;
        }
        return Color.argb(i, r > 1 ? 255 : 0, g > 1 ? 255 : 0, b > 1 ? 255 : 0);
    }

    public final void appendChar(char c) {
        SpannableStringBuilder spannableStringBuilder = this.buffer;
        if (c != '\n') {
            spannableStringBuilder.append(c);
            return;
        }
        // The snapshot holds the spans already closed on the buffer, plus each open run up to the
        // current length. clear() then drops the text and its spans, so open runs are moved to
        // offset 0 to continue on the next line.
        SpannableString line = buildLine();
        ArrayList arrayList = this.lines;
        arrayList.add(line);
        spannableStringBuilder.clear();
        if (this.boldStart != -1) {
            this.boldStart = 0;
        }
        if (this.underlineStart != -1) {
            this.underlineStart = 0;
        }
        if (this.foregroundStart != -1) {
            this.foregroundStart = 0;
        }
        if (this.backgroundStart != -1) {
            this.backgroundStart = 0;
        }
        // Drops the oldest lines until the count is below both limits; with maxLines 15, adding a
        // fifteenth line evicts the first and leaves 14.
        while (true) {
            if (arrayList.size() >= this.maxLines || arrayList.size() >= 15) {
                arrayList.remove(0);
            } else {
                this.lineCount = arrayList.size();
                return;
            }
        }
    }

    /**
     * Copies the buffer with its spans, so applying the open runs leaves the live buffer and its
     * start offsets untouched. Flag 33 is SPAN_EXCLUSIVE_EXCLUSIVE, and StyleSpan(2) is
     * Typeface.ITALIC. An empty buffer gets no open-run spans.
     */
    public final SpannableString buildLine() {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(this.buffer);
        int length = spannableStringBuilder.length();
        if (length > 0) {
            if (this.boldStart != -1) {
                spannableStringBuilder.setSpan(new StyleSpan(2), this.boldStart, length, 33);
            }
            if (this.underlineStart != -1) {
                spannableStringBuilder.setSpan(new UnderlineSpan(), this.underlineStart, length, 33);
            }
            if (this.foregroundStart != -1) {
                spannableStringBuilder.setSpan(new ForegroundColorSpan(this.foregroundColor), this.foregroundStart, length, 33);
            }
            if (this.backgroundStart != -1) {
                spannableStringBuilder.setSpan(new BackgroundColorSpan(this.backgroundColor), this.backgroundStart, length, 33);
            }
        }
        return new SpannableString(spannableStringBuilder);
    }

    public final void reset() {
        this.lines.clear();
        this.buffer.clear();
        this.boldStart = -1;
        this.underlineStart = -1;
        this.foregroundStart = -1;
        this.backgroundStart = -1;
        this.lineCount = 0;
        this.underlineActive = false;
        this.boldActive = false;
        this.fontSize = 4;
        this.hidden = false;
        this.cursorLine = 0;
        this.cursorColumn = 0;
        this.scrollOffset = 0;
        this.maxLines = 15;
        this.pendingStart = 0;
        this.pendingEnd = 0;
        this.pendingFlags = 0;
        this.currentBackground = NO_COLOR;
        this.foregroundColor = DEFAULT_COLOR;
        this.backgroundColor = NO_COLOR;
    }

    /**
     * Reacts only to changes: a run opens when its flag turns true, and closes as a span up to the
     * current length when the flag turns false. Example: with "ab" buffered, updateStyles(true,
     * false) opens bold at 2; after "cd", updateStyles(false, false) sets a span over 2..4.
     */
    public final void updateStyles(boolean bold, boolean underline) {
        if (this.boldStart != -1) {
            if (!bold) {
                this.buffer.setSpan(new StyleSpan(2), this.boldStart, this.buffer.length(), 33);
                this.boldStart = -1;
            }
        } else if (bold) {
            this.boldStart = this.buffer.length();
        }
        if (this.underlineStart == -1) {
            if (underline) {
                this.underlineStart = this.buffer.length();
            }
        } else if (!underline) {
            this.buffer.setSpan(new UnderlineSpan(), this.underlineStart, this.buffer.length(), 33);
            this.underlineStart = -1;
        }
    }

    /**
     * A run is closed only when its color changes, and a new one opens only for a non-default
     * color (DEFAULT_COLOR for foreground, NO_COLOR for background). Example: at length 3,
     * updateColors(red, NO_COLOR) opens red at 3; at length 7, updateColors(DEFAULT_COLOR,
     * NO_COLOR) sets red over 3..7 and leaves no run open.
     */
    public final void updateColors(int fg, int bg) {
        if (this.foregroundStart != -1 && this.foregroundColor != fg) {
            this.buffer.setSpan(new ForegroundColorSpan(this.foregroundColor), this.foregroundStart, this.buffer.length(), 33);
        }
        if (this.foregroundColor != fg || this.foregroundStart == -1) {
            this.foregroundStart = fg != DEFAULT_COLOR ? this.buffer.length() : -1;
            this.foregroundColor = fg;
        }
        if (this.backgroundStart != -1 && this.backgroundColor != bg) {
            this.buffer.setSpan(new BackgroundColorSpan(this.backgroundColor), this.backgroundStart, this.buffer.length(), 33);
        }
        if (this.backgroundColor != bg || this.backgroundStart == -1) {
            this.backgroundStart = bg != NO_COLOR ? this.buffer.length() : -1;
            this.backgroundColor = bg;
        }
    }
}
