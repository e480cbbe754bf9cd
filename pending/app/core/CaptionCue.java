/*
 * Wraps caption text and its layout settings in a Cue and keeps the caption's text position next
 * to it. Every Cue argument that is not passed in gets a fixed value here.
 */
package app.core;

import android.text.Layout;
import android.text.SpannableStringBuilder;

public final class CaptionCue {
    public static final CaptionStyle DEFAULT_STYLE = new CaptionStyle(2);
    public final Cue cue;
    public final int textPosition;

    public CaptionCue(SpannableStringBuilder text, Layout.Alignment alignment, float line, int lineType, float position, int positionAnchor, boolean windowColorSet, int windowColor, int textPosition) {
        // When no window colour was given, the background uses the fixed value -16777216 instead.
        int backgroundColor = windowColorSet ? windowColor : -16777216;
        // The slots not set from parameters get 0, Integer.MIN_VALUE or -3.4028235E38f (minus
        // Float.MAX_VALUE). windowColorSet is passed on together with the background colour chosen
        // above.
        this.cue = new Cue(text, alignment, null, null, line, 0, lineType, position, positionAnchor, Integer.MIN_VALUE, -3.4028235E38f, -3.4028235E38f, -3.4028235E38f, windowColorSet, backgroundColor, Integer.MIN_VALUE, 0.0f, 0);
        this.textPosition = textPosition;
    }
}
