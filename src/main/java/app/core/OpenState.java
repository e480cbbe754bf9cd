/*
 * Value state holding the viewings list and, if any, the time the last viewing ended. viewings
 * must be non-null, and lastEnded is null when none is recorded. equals and hashCode cover both
 * fields.
 */
package app.core;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import kotlin.jvm.internal.Intrinsics;


/**
 * Open state: the viewings list and the time the last one ended, if any.
 */
public final class OpenState extends FormatSupport2 {

  @NotNull
  public final List viewings;

  @Nullable
  public final Long lastEnded;

  /**
   * The list is stored as passed, so later changes to it show through this state.
   */
  public OpenState(@NotNull List viewings, @Nullable Long lastEnded) {
    Intrinsics.checkNotNullParameter(viewings, "viewings");
    this.viewings = viewings;
    this.lastEnded = lastEnded;
  }

  @NotNull
  public String toString() {
    return "Open(viewings=" + this.viewings + ", lastEnded=" + this.lastEnded + ")";
  }

  /**
   * With a null lastEnded the hash is just viewings.hashCode() * 31.
   */
  public int hashCode() {
    int viewingsHash = this.viewings.hashCode() * 31;
    Long ended = this.lastEnded;
    int endedHash;
    if (ended == null) {
      endedHash = 0;
    } else {
      endedHash = ended.hashCode();
    }

    return viewingsHash + endedHash;
  }

  public boolean equals(@Nullable Object other) {
    if (this == other) {
      return true;
    } else if (!(other instanceof OpenState)) {
      return false;
    } else {
      OpenState state = (OpenState) other;
      // Intrinsics.areEqual compares with equals and treats two nulls as equal.
      if (!Intrinsics.areEqual(this.viewings, state.viewings)) {
        return false;
      } else if (!Intrinsics.areEqual(this.lastEnded, state.lastEnded)) {
        return false;
      } else {
        return true;
      }
    }
  }
}
