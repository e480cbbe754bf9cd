package app.core;

import android.view.MotionEvent;
import android.view.View;

public final class TouchFlagListener implements View.OnTouchListener {

    public final CatalogScreen target;

    public TouchFlagListener(CatalogScreen target) {
        this.target = target;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Action 0 is ACTION_DOWN; flag on press, return false so the view still gets the event.
        if (event.getAction() == 0) {
            this.target.keyHandled = true;
            return false;
        }
        return false;
    }
}
