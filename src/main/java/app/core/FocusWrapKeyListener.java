package app.core;

import android.view.KeyEvent;
import android.view.View;
import java.util.List;

/**
 * Lets D-pad up and down leave a single-line field of a vertical form: down goes to the next view
 * of the list (after the last, to the form's action view), up to the one before it.
 */
public final class FocusWrapKeyListener implements View.OnKeyListener {
    public final List views;
    public final int index;
    public final View after;
    public final View field;

    public FocusWrapKeyListener(List views, int index, View after, View field) {
        this.views = views;
        this.index = index;
        this.after = after;
        this.field = field;
    }

    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        if (event.getAction() != KeyEvent.ACTION_DOWN) {
            return false;
        }
        View target;
        if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
            target = this.index < this.views.size() - 1 ? (View) this.views.get(this.index + 1) : this.after;
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
            target = this.index > 0 ? (View) this.views.get(this.index - 1) : null;
        } else {
            return false;
        }
        return target != null && target.requestFocus();
    }
}
