package app.core;

import android.graphics.Rect;
import android.view.View;
import kotlin.Pair;
import kotlin.ranges.IntRange;

/** Playback-controls overlay with groups, focus and status lines. */
public interface PlayerOverlay {

  boolean getController();

  void clearState();

  void showInfo(String categoryName, String programTitle, String lastRefresh, boolean error);

  /**
   * Open or close the control groups.
   */
  void setGroupsOpen(boolean open);

  void setNavigationListener(GuideState listener);

  /** setNavigationListener, under the name the guide's handlers call it by. */
  default void setListener(GuideState state) {
    setNavigationListener(state);
  }

  void setCallbacks(ScreenMetrics callbacks);

  BrowserShape getPlayer();

  void reset();

  View getView();

  void showError(String error);

  void setStatus(String status);

  void setActive(boolean active);

  Pair getHeader();

  boolean isActive();

  void setIndex(int count);

  void dismiss();

  IndexedActions getAdapter();

  void setPosition(int position);

  void refresh();

  void setEpgStatus(String epgStatus);

  void setShown(boolean shown);

  Rect getBounds();

  boolean isLocked();

  void close();

  void pause();

  IntRange getControls();

  /**
   * closeGroups decides whether open groups are closed as focus moves; FocusMoveTo carries the
   * same pair of values.
   */
  void moveFocus(FocusPlace focus, boolean closeGroups);

  FocusPlace getFocus();

  void scrollTo(int offset, int position);

  boolean isAnimating();

  boolean isGroupSelected(int letter);

  void toggleVisibility();
}
