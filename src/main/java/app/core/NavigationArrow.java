package app.core;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

/** A back or forward button of the navigation bar: an arrow that runs its action when pressed. */
public final class NavigationArrow extends TextView {
    public final boolean forward;

    public NavigationArrow(Context context, boolean forward, ResultTask onClick) {
        super(context);
        this.forward = forward;
        setText(forward ? "\u203A" : "\u2039");
        setTextSize(28f);
        setGravity(Gravity.CENTER);
        setTextColor(ThemeDrawables.currentPalette.textColor);
        setFocusable(true);
        setClickable(true);
        setOnClickListener(view -> onClick.call());
    }
}
