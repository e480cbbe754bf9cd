/*
 * Immutable pair of maximum width and height, with equals and hashCode over both values.
 */
package app.core;

import org.jetbrains.annotations.Nullable;

/** A maximum width and height for video. */
public final class VideoLimit {

  public final int maxWidth;
  public final int maxHeight;

  public VideoLimit(int maxWidth, int maxHeight) {
    this.maxWidth = maxWidth;
    this.maxHeight = maxHeight;
  }

  @Override
  public boolean equals(@Nullable Object obj) {
    if (this == obj) {
      return true;
    }
    if (!(obj instanceof VideoLimit)) {
      return false;
    }
    VideoLimit other = (VideoLimit) obj;
    return maxWidth == other.maxWidth && maxHeight == other.maxHeight;
  }

  @Override
  public int hashCode() {
    // For 1920 by 1080 the hash is 1920*31 + 1080 = 60600; overflow wraps silently.
    return maxWidth * 31 + maxHeight;
  }

  @Override
  public String toString() {
    return StringBuilders.formatPairWrapped(maxWidth, maxHeight, "VideoLimit(maxWidth=", ", maxHeight=", ")");
  }
}
