/*
 * Value holder for one page of items and whether more follow, with equality, hashing and text
 * built from both fields.
 */
package app.core;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;


public final class TaskPage {
  public final List items;
  public final boolean hasMore;

  public TaskPage(List items, boolean hasMore) {
    this.items = items;
    this.hasMore = hasMore;
  }

  @Override
  public final boolean equals(Object obj) {
    if (this != obj) {
      if (obj instanceof TaskPage) {
        TaskPage page = (TaskPage) obj;
        if (Intrinsics.areEqual(this.items, page.items)) {
          return this.hasMore == page.hasMore;
        }
      }
      return false;
    }
    return true;
  }

  @Override
  public final int hashCode() {
    // Uses Boolean's hash constants. Example: an empty list (hash 1) with hasMore true gives 31 +
    // 1231 = 1262.
    return (this.items.hashCode() * 31) + (this.hasMore ? 1231 : 1237);
  }

  @Override
  public final String toString() {
    return "TaskPage(items=" + this.items + ", hasMore=" + this.hasMore + ")";
  }
}
