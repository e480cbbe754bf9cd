/*
 * Adapts the controller's welcome view to the OverlayView contract. show and resume activate the
 * view, hide and pause deactivate it, and getView returns that same view. Key events are not
 * consumed, and the overlay reports itself as not enabled and not showing, yet visible, focusable,
 * dismissable and ready. It has no data: getData returns null, and attach, dismiss, release and
 * setData do nothing.
 */
package app.core;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * An {@link OverlayView} that shows the welcome screen.
 */
public final class WelcomeStateHandler implements OverlayView {
    /**
     * Owner of the welcome view. Each state change goes through its welcomeView field, so that
     * field must be set before show, resume, hide or pause is called.
     */
    public final ChannelGuideView controller;

    public WelcomeStateHandler(ChannelGuideView controller) {
        this.controller = controller;
    }

    @Override
    public final boolean onKeyEvent(KeyEvent event) {
        return false;
    }

    @Override
    public final boolean isEnabled() {
        return false;
    }

    @Override
    public final String getId() {
        return "welcome";
    }

    @Override
    public final Object getData() {
        return null;
    }

    @Override
    public final BackResult getScreen() {
        return BackResult.PASS;
    }

    @Override
    public final boolean isSelected() {
        // Whether the overlay is selected is decided by CoreUtils.isReady, with this overlay as
        // the argument.
        return CoreUtils.isReady(this);
    }

    @Override
    public final void attach(Context context) {
    }

    @Override
    public final FrameLayout.LayoutParams createLayoutParams(Context context) {
        return CoreUtils.createFullSizeParams(context);
    }

    @Override
    public final void dismiss() {
    }

    @Override
    public final boolean isShowing() {
        return false;
    }

    @Override
    public final boolean isDismissable() {
        return true;
    }

    @Override
    public final boolean isVisible() {
        return true;
    }

    @Override
    public final void hide() {
        // Hiding only deactivates the view and leaves it in place, so a later show or resume
        // reactivates the same view.
        this.controller.welcomeView.setActive(false);
    }

    @Override
    public final void pause() {
        this.controller.welcomeView.setActive(false);
    }

    @Override
    public final boolean isFocusable() {
        return true;
    }

    @Override
    public final View getView() {
        return this.controller.welcomeView;
    }

    @Override
    public final void resume() {
        this.controller.welcomeView.setActive(true);
    }

    @Override
    public final void release() {
    }

    @Override
    public final boolean isReady() {
        return true;
    }

    @Override
    public final void show() {
        this.controller.welcomeView.setActive(true);
    }

    @Override
    public final void setData(Object obj) {
    }
}
