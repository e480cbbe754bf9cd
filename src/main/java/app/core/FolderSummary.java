/*
 * An immutable value pairing a movie folder with a film count and a scan timestamp, with equality
 * and hashing over all three fields.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public final class FolderSummary {

  public final MovieFolder folder;

  public final int filmCount;

  public final long scannedTimestamp;

  public FolderSummary(MovieFolder folder, int filmCount, long scannedTimestamp) {
    // Rejects a null folder up front, because hashCode calls folder.hashCode() without a check.
    Intrinsics.checkNotNullParameter(folder, "folder");
    this.folder = folder;
    this.filmCount = filmCount;
    this.scannedTimestamp = scannedTimestamp;
  }

  @Override
  public final boolean equals(Object other) {
    if (this == other) return true;
    if (!(other instanceof FolderSummary)) return false;
    FolderSummary that = (FolderSummary) other;
    if (!Intrinsics.areEqual(folder, that.folder)) return false;
    if (filmCount != that.filmCount) return false;
    if (scannedTimestamp != that.scannedTimestamp) return false;

    return true;
  }

  @Override
  public final int hashCode() {
    int result = folder.hashCode();
    result = 31 * result + filmCount;
    // Folds the 64-bit timestamp into 32 bits by XOR of its halves, as Long.hashCode does.
    result = 31 * result + (int) (scannedTimestamp ^ (scannedTimestamp >>> 32));

    return result;
  }

  @Override
  public final String toString() {
    return "FolderSummary(folder=" + folder + ", films=" + filmCount + ", scanned=" + scannedTimestamp + ")";
  }
}
