package app.core;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

public interface OverlayView {
    void attach(Context context);

    void dismiss();

    BackResult getScreen();

    String getId();

    boolean isEnabled();

    boolean isShowing();

    boolean isVisible();

    boolean isSelected();

    boolean isFocusable();

    boolean isDismissable();

    boolean isReady();

    Object getData();

    void setData(Object data);

    boolean onKeyEvent(KeyEvent event);

    View getView();

    void show();

    void hide();

    void pause();

    void resume();

    void release();

    FrameLayout.LayoutParams createLayoutParams(Context context);

    /** Called once the layer is on screen and laid out: it shows itself. */
    default void onPushed() {
        show();
    }

    /** The layer goes for good. */
    default void destroy() {
        dismiss();
    }
}
