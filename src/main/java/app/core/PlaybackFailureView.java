/*
 * Centered overlay card shown when playback fails. It shows a title, the failure message, and
 * Retry and Guide actions. The constructor builds the card into container. release rebuilds the
 * card. pause puts focus on the retry action. getScreen, which handles back, runs the guide
 * action. Most other OverlayView hooks do nothing or return fixed values.
 */
package app.core;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import bg.orbit.tv.R;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;


/**
 * Center-screen card shown when playback fails, offering a Retry and a Guide action.
 */
public final class PlaybackFailureView implements OverlayView {

  public final Context context;
  public final String message;
  public final PlayerSupplier retryAction;
  public final PlayerSupplier guideAction;
  /**
   * Root view for the card; getView returns it, and buildLayout fills it.
   */
  public final CardContainer container;

  public PlaybackFailureView(
      Context context,
      String message,
      PlayerSupplier retryAction,
      PlayerSupplier guideAction) {
    Intrinsics.checkNotNullParameter(message, "message");
    this.context = context;
    this.message = message;
    this.retryAction = retryAction;
    this.guideAction = guideAction;
    CardContainer layout = new CardContainer(context, 1);
    this.container = layout;
    // The card is built in the constructor, so getView has content right away.
    buildLayout();
  }

  public final void buildLayout() {
    ColorPalette pal = ThemeDrawables.currentPalette;
    // The background colour is read from the current palette each time, so a rebuild picks up
    // palette changes.
    GradientDrawable bg = ThemeDrawables.roundedBackground(context, pal.cardColor, 16);
    container.setBackground(bg);
    container.setClipToOutline(true);
    // Old children are removed first, so calling buildLayout again does not stack a second card in
    // the container.
    container.removeAllViews();

    String title = context.getString(R.string.playback_failure_title);
    Intrinsics.checkNotNullExpressionValue(title, "getString(...)");
    String retryLabel = context.getString(R.string.playback_retry);
    Intrinsics.checkNotNullExpressionValue(retryLabel, "getString(...)");
    String guideLabel = context.getString(R.string.player_guide);
    Intrinsics.checkNotNullExpressionValue(guideLabel, "getString(...)");

    java.util.List<Action> actions = CollectionsKt.listOf(
          new Action[] {
                new Action("playback.retry", retryLabel, retryAction),
                new Action("playback.guide", guideLabel, guideAction),
          });
    Page page = new Page(title, message, actions, 8);
    View actionsView = MediaCodecHelper.buildActionsView(context, page);
    container.addView(actionsView);
  }

  @Override
  public View getView() {
    return container;
  }

  @Override
  public void attach(Context context) {
  }

  @Override
  public boolean isEnabled() {
    return false;
  }

  @Override
  public void setData(Object data) {
  }

  @Override
  public String getId() {
    return "playback:failure";
  }

  @Override
  public Object getData() {
    return null;
  }

  @Override
  public boolean isSelected() {
    // Result comes from CoreUtils.isReady called on this view.
    return CoreUtils.isReady(this);
  }

  @Override
  public boolean isReady() {
    return false;
  }

  public boolean isPersistent() {
    return false;
  }

  @Override
  public boolean isDismissable() {
    return true;
  }

  @Override
  public boolean isFocusable() {
    return true;
  }

  @Override
  public boolean isShowing() {
    return true;
  }

  @Override
  public void show() {
  }

  @Override
  public void dismiss() {
  }

  @Override
  public void hide() {
  }

  public void stop() {
  }

  /** stop, under the layer's name for it. */
  @Override
  public void resume() {
    // stop is empty, so resume has no effect.
    stop();
  }

  /** isPersistent, under the layer's name for it. */
  @Override
  public boolean isVisible() {
    // isPersistent always returns false, so this does too.
    return isPersistent();
  }

  @Override
  public void pause() {
    // Focuses the view tagged "action:playback.retry" if the container has one; otherwise focus is
    // left alone.
    View focusTarget = container.findViewWithTag("action:playback.retry");
    if (focusTarget != null) {
      focusTarget.requestFocus();
    }
  }

  @Override
  public void release() {
    // Releasing rebuilds the layout from scratch, with the current palette and strings.
    buildLayout();
  }

  @Override
  public boolean onKeyEvent(KeyEvent event) {
    return false;
  }

  @Override
  public BackResult getScreen() {
    // Each call runs the guide action and reports the back event as handled.
    guideAction.invoke();
    return BackResult.HANDLED;
  }

  @Override
  public FrameLayout.LayoutParams createLayoutParams(Context context) {
    DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
    int dpToPx = DeviceUtils.dpToPx(context, 560);
    int screenWidth = displayMetrics.widthPixels;
    int margin = DeviceUtils.dpToPx(context, 32);
    // Width is 560dp capped at screen width minus 32dp. For example, a 1920px screen at density 2
    // gives min(1120, 1856) = 1120px. The height wraps, and the card is centred.
    int width = Math.min(dpToPx, screenWidth - margin);
    return new FrameLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
  }
}
