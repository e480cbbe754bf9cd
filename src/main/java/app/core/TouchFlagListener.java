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
        // Flag on press, return false so the view still gets the event.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            this.target.keyHandled = true;
            return false;
        }
        return false;
    }
}
