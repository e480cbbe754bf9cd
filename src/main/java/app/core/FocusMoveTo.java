/*
 * Immutable request to move the playback-controls focus to a FocusPlace, and to close open groups
 * if closeGroups is set. PlayerOverlay.moveFocus takes the same pair of values. Two moves are
 * equal when both fields match.
 */
package app.core;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import kotlin.jvm.internal.Intrinsics;


/**
 * Targeted focus move: put the playback-controls focus on {@link #focus}, optionally closing
 * the open groups ({@link #closeGroups}).
 */
public final class FocusMoveTo implements FocusMove {

  @NotNull
  public final FocusPlace focus;
  public final boolean closeGroups;

  /**
   * closeGroups defaults to false, so groups stay open.
   */
  public FocusMoveTo(@NotNull FocusPlace focus) {
    this.focus = focus;
    this.closeGroups = false;
  }

  public FocusMoveTo(@NotNull FocusPlace focus, boolean closeGroups) {
    this.focus = focus;
    this.closeGroups = closeGroups;
  }

  @NotNull
  public String toString() {
    return "To(focus=" + this.focus + ", closeGroups=" + this.closeGroups + ")";
  }

  public int hashCode() {
    // Follows the 31-multiplier scheme, adding the Boolean hash of closeGroups (1231 for true,
    // 1237 for false).
    return this.focus.hashCode() * 31 + (this.closeGroups ? 1231 : 1237);
  }

  public boolean equals(@Nullable Object other) {
    if (this == other) {
      return true;
    }
    if (!(other instanceof FocusMoveTo)) {
      return false;
    }
    FocusMoveTo key = (FocusMoveTo) other;
    if (!Intrinsics.areEqual(this.focus, key.focus)) {
      return false;
    }
    return this.closeGroups == key.closeGroups;
  }
}
