package app.core;

import android.text.Layout;

/**
 * Collects the settings of a WebVTT cue and turns them into a {@link CueSpec}.
 *
 * <p>Float settings equal to {@code -3.4028235E38F} and int settings equal to
 * {@link Integer#MIN_VALUE} count as unset.
 */
public final class CueBuilder {

    /**
     * Creates a new {@code CueBuilder}.
     */
    public CueBuilder() {
    }

    public CharSequence text;

    public long startTime = 0L;

    public long endTime = 0L;

    // Alignment code (1 to 5), mapped to a Layout.Alignment in getCueTextAlignment.
    public int textAlignment = 2;

    /**
     * Unset by default. build() leaves the line unset unless lineType is 0, in which case the line
     * resolves to 1.0.
     */
    public float line = -3.4028235E38F;

    public int lineType = 1;

    public int lineAnchor = 0;

    public float position = -3.4028235E38F;

    public int positionAnchor = Integer.MIN_VALUE;

    public float size = 1.0F;

    public int verticalType = Integer.MIN_VALUE;

    /**
     * Build a cue based on the current settings.
     */
    public CueSpec build() {
        // Derive position and position anchor from the text alignment when they are unset.
        float position = this.position;
        // Textual alignment code 4 gives position 0.0 and code 5 gives 1.0. Every other code,
        // including unknown ones, gives 0.5.
        if (position == -3.4028235E38F) {
            if (textAlignment == 4) {
                position = 0.0F;
            } else if (textAlignment == 5) {
                position = 1.0F;
            } else {
                position = 0.5F;
            }
        }

        int positionAnchor = this.positionAnchor;
        // Codes 1 and 4 anchor at 0, and codes 3 and 5 anchor at 2. Anything else anchors at 1, so
        // a derived anchor always passes the switch below.
        if (positionAnchor == Integer.MIN_VALUE) {
            if (textAlignment == 1 || textAlignment == 4) {
                positionAnchor = 0;
            } else if (textAlignment == 3 || textAlignment == 5) {
                positionAnchor = 2;
            } else {
                positionAnchor = 1;
            }
        }

        CueSpec cue = new CueSpec();
        cue.textAlignment = getCueTextAlignment(textAlignment);

        // A fractional line outside [0, 1] falls back to 1.0.
        float resolvedLine = -3.4028235E38F;
        if (line != -3.4028235E38F && lineType == 0 && (line < 0.0F || line > 1.0F)) {
            resolvedLine = 1.0F;
        } else if (line != -3.4028235E38F) {
            resolvedLine = line;
        } else if (lineType == 0) {
            resolvedLine = 1.0F;
        }
        cue.line = resolvedLine;
        cue.lineType = lineType;
        cue.lineAnchor = lineAnchor;
        cue.position = position;
        cue.positionAnchor = positionAnchor;

        // The cue box may not extend beyond the viewport from its anchor.
        float maxSize;
        // Anchor 1 at position 0.3 allows 0.6, and at 0.8 it allows 0.4. An explicit
        // positionAnchor outside 0 to 2 throws.
        switch (positionAnchor) {
            case 0:
                maxSize = 1.0F - position;
                break;
            case 1:
                maxSize = position <= 0.5F ? position * 2.0F : (1.0F - position) * 2.0F;
                break;
            case 2:
                maxSize = position;
                break;
            default:
                throw new IllegalStateException(String.valueOf(positionAnchor));
        }
        // A size larger than the room left from the anchor is cut down to that room. A smaller
        // size is kept.
        cue.size = Math.min(size, maxSize);
        cue.verticalType = verticalType;

        // With null text, text and image keep whatever a new CueSpec starts with.
        if (text != null) {
            cue.text = text;
            cue.image = null;
        }
        return cue;
    }

    /**
     * Codes 4 and 5 share layout alignments with 1 and 3. Unknown codes are logged and give null.
     */
    private static Layout.Alignment getCueTextAlignment(int textAlignment) {
        switch (textAlignment) {
            case 1:
                return Layout.Alignment.ALIGN_NORMAL;
            case 2:
                return Layout.Alignment.ALIGN_CENTER;
            case 3:
                return Layout.Alignment.ALIGN_OPPOSITE;
            case 4:
                return Layout.Alignment.ALIGN_NORMAL;
            case 5:
                return Layout.Alignment.ALIGN_OPPOSITE;
            default:
                StringUtil.logWithValue(textAlignment, "Unknown textAlignment: ", "WebvttCueParser");
                return null;
        }
    }
}
