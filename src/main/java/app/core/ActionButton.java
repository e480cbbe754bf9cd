package app.core;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

/**
 * The app's chip and button: a text view that takes focus from the remote and from touch, and
 * runs its click listener. DeviceUtils gives it its text, colours and action.
 */
public final class ActionButton extends TextView {
    public ActionButton(Context context) {
        super(context);
        setFocusable(true);
        setClickable(true);
        setGravity(Gravity.CENTER);
    }
}
