/*
 * Builds a full-screen page saying an app update is required, and fits it into the overlay
 * contract. The constructor builds everything: a scrolling, centred card with a title, a message,
 * hidden status and link lines, and one action button. When an install action is given, the button
 * runs it and the message says an update is required. When none is given, the button runs the exit
 * action and the message says the update is unavailable. getScreen runs the exit action and
 * reports HANDLED.
 */
package app.core;

import android.content.Context;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import bg.orbit.tv.MainActivity;
import bg.orbit.tv.R;

public final class UpdateRequiredView implements OverlayView {
    public final ActionButton actionButton;
    public final FrameLayout rootLayout;
    public final TextView statusView;
    public final TextView linkView;
    /**
     * The exit action; getScreen calls it, and the fallback button is wired to it.
     */
    public final MainActivityTask6 router;
    public UpdateRequiredView(MainActivity mainActivity, Action action, MainActivityTask6 exitAction) {
        this.router = exitAction;
        // The screen metrics supply the body text size and the title size used below.
        ScreenMetrics screenMetrics = ViewHelper.currentUiLayout(mainActivity);
        final float textSize = screenMetrics.textSize;
        LinearLayout page = DeviceUtils.createVerticalLayout(mainActivity);
        page.setTag("update:required");
        page.setGravity(Gravity.CENTER_HORIZONTAL);
        ColorPalette palette = ThemeDrawables.currentPalette;
        // Colours are read from ThemeDrawables.currentPalette while the page is built. A later
        // palette change does not recolour a page that already exists.
        page.setBackground(ThemeDrawables.roundedBackground(mainActivity, ThemeDrawables.currentPalette.cardColor, 16));
        int padding = DeviceUtils.dpToPx(mainActivity, 24);
        page.setPadding(padding, padding, padding, padding);
        ActionButton button;
        // With an install action, the button is an accent-coloured chip that runs that action,
        // with button text colours applied. Without one, it is a default chip that runs the exit
        // action.
        if (action != null) {
            button = DeviceUtils.createChipFromResource(
                    mainActivity,
                    R.string.app_update_install,
                    ThemeDrawables.currentPalette.accentColor,
                    action
            );
            button.setTextColor(ThemeDrawables.buttonColors());
        } else {
            button = DeviceUtils.createDefaultChipFromResource(
                    R.string.main_exit_orbit_tv_ef9e37,
                    mainActivity,
                    exitAction
            );
        }
        // The page tag equals the id that getId returns, and each child tag adds a suffix to it.
        button.setTag("update:required:action");
        button.setTextSize(textSize);
        // Kept in a field so that pause can move focus to it.
        this.actionButton = button;
        FrameLayout frame = new FrameLayout(mainActivity);
        frame.setBackgroundColor(ThemeDrawables.currentPalette.backgroundColor);
        // Being clickable, the frame consumes touches on the backdrop, so they do not reach views
        // behind it.
        frame.setClickable(true);
        ScrollView scrollView = new ScrollView(mainActivity);
        // fillViewport stretches the card to at least the scroll view's height when its content is
        // shorter.
        scrollView.setFillViewport(true);
        scrollView.addView(page);
        // Width is 520dp, capped to leave 16dp each side. For example, at 1080px and density 3,
        // 520dp is 1560px and 1080 − 96 is 984, so 984 wins. Height wraps content, and the gravity
        // centres the card.
        frame.addView(scrollView,
                new FrameLayout.LayoutParams(
                        Math.min(
                                DeviceUtils.dpToPx(mainActivity, 520),
                                mainActivity.getResources().getDisplayMetrics().widthPixels - DeviceUtils.dpToPx(mainActivity, 32)
                        ),
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        Gravity.CENTER
                ));
        this.rootLayout = frame;
        TextView statusText = DeviceUtils.createTextViewDefaultSize(mainActivity, "", textSize, 4);
        statusText.setTag("update:required:status");
        statusText.setGravity(Gravity.CENTER);
        // Status and link lines start empty and GONE, so they take no layout space, margins
        // included, until made visible.
        statusText.setVisibility(View.GONE);
        this.statusView = statusText;
        TextView linkText = DeviceUtils.createTextViewDefaultSize(mainActivity, "", textSize, 4);
        linkText.setTag("update:required:link");
        linkText.setGravity(Gravity.CENTER);
        linkText.setVisibility(View.GONE);
        this.linkView = linkText;
        TextView title = DeviceUtils.createTextViewFromResourceDefaults(mainActivity, R.string.app_update_required_title, screenMetrics.titleSize, 0, 4);
        title.setGravity(Gravity.CENTER);
        page.addView(title, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The message text follows the same choice as the button: the update text when an install
        // action exists, the unavailable text when it does not.
        int textResource = action != null
                ? R.string.app_update_required
                : R.string.app_update_required_unavailable;
        TextView message = DeviceUtils.createTextViewFromResource(
                mainActivity,
                textResource,
                textSize,
                ThemeDrawables.currentPalette.mutedTextColor
        );
        message.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams messageParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        messageParams.topMargin = DeviceUtils.dpToPx(mainActivity, 12);
        page.addView(message, messageParams);
        // Children stack top to bottom: title, then message at 12dp, status at 16dp, link at 12dp
        // and button at 20dp.
        LinearLayout.LayoutParams statusParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        statusParams.topMargin = DeviceUtils.dpToPx(mainActivity, 16);
        page.addView(this.statusView, statusParams);
        LinearLayout.LayoutParams linkParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        linkParams.topMargin = DeviceUtils.dpToPx(mainActivity, 12);
        page.addView(this.linkView, linkParams);
        LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        buttonParams.topMargin = DeviceUtils.dpToPx(mainActivity, 20);
        page.addView(this.actionButton, buttonParams);
    }
    @Override
    public final void attach(Context mainActivity) {
    }

    @Override
    public final void show() {
    }

    @Override
    public final void hide() {
    }

    @Override
    public final void resume() {
    }

    @Override
    public final void pause() {
        // This is the only lifecycle hook with a body; it moves focus to the action button.
        this.actionButton.requestFocus();
    }

    @Override
    public final void release() {
    }

    @Override
    public final void dismiss() {
    }

    @Override
    public final String getId() {
        return "update:required";
    }

    @Override
    public final FrameLayout.LayoutParams createLayoutParams(Context context) {
        // The overlay fills its container; the card is then sized and centred inside the frame.
        return CoreUtils.createFullSizeParams(context);
    }

    @Override
    public final boolean onKeyEvent(KeyEvent keyEvent) {
        // Key events are never consumed here, so they pass on to whatever handles them next.
        return false;
    }

    @Override
    public final boolean isDismissable() {
        return true;
    }

    @Override
    public final boolean isFocusable() {
        return true;
    }

    @Override
    public final boolean isReady() {
        // isReady, isShowing and isVisible each return false unconditionally; isSelected instead
        // asks CoreUtils.isReady about this view.
        return false;
    }

    @Override
    public final boolean isShowing() {
        return false;
    }

    @Override
    public final boolean isVisible() {
        return false;
    }

    @Override
    public final View getView() {
        return this.rootLayout;
    }

    @Override
    public final Object getData() {
        return null;
    }

    @Override
    public final void setData(Object obj) {
    }

    @Override
    public final boolean isEnabled() {
        return true;
    }

    @Override
    public final boolean isSelected() {
        return CoreUtils.isReady(this);
    }

    @Override
    public final BackResult getScreen() {
        // Each call runs the exit action before it returns HANDLED.
        this.router.call();
        return BackResult.HANDLED;
    }
}
