package app.core;

import org.jetbrains.annotations.Nullable;

import app.core.ImmutableList;
import app.core.ai0;

/** An immutable array of {@link TrackGroupHolder}s. */
public final class TrackGroupArray {

  public static final TrackGroupArray EMPTY = new TrackGroupArray();

  /**
   * Zero in radix 36, that is the key "0".
   */
  public static final String FIELD_TRACKS = Integer.toString(0, 36);

  /** The length of this array. */
  public final int length;

  public final ai0 trackGroups;

  public int cachedHashCode;

  public TrackGroupArray(TrackGroupHolder... trackGroups) {
    this.trackGroups = ImmutableList.o(trackGroups);
    this.length = trackGroups.length;

    // Duplicate groups are logged but still kept. The pairwise check grows with the square of the
    // group count.
    for (int i = 0; i < this.trackGroups.D; i++) {
      for (int j = i + 1; j < this.trackGroups.D; j++) {
        if (this.trackGroups.get(i).equals(this.trackGroups.get(j))) {
          CommonUtils3.logErrorWithThrowable("TrackGroupArray", "", new IllegalArgumentException(("Multiple identical TrackGroups added to one TrackGroupArray.")));
        }
      }
    }
  }

  /** Returns the {@link TrackGroupHolder} at a given index in the array. */
  public TrackGroupHolder getTrackGroup(int index) {
    return (TrackGroupHolder) trackGroups.get(index);
  }

  /**
   * Returns the index of a {@link TrackGroupHolder} in the array.
   *
   * @param trackGroup The group.
   * @return The index of the group, or -1 if no such group exists.
   */
  public int indexOf(TrackGroupHolder trackGroup) {
    int index = trackGroups.indexOf(trackGroup);
    // Any negative result from the list is reported as -1.
    return index >= 0 ? index : -1;
  }

  @Override
  public boolean equals(@Nullable Object obj) {
    if (this == obj) {
      return true;
    }
    if (obj == null || TrackGroupArray.class != obj.getClass()) {
      return false;
    }
    TrackGroupArray other = (TrackGroupArray) obj;
    return length == other.length && trackGroups.equals(other.trackGroups);
  }

  @Override
  public int hashCode() {
    // Zero means not yet computed. A list whose hash really is 0 is rehashed on every call and
    // gives the same value each time.
    if (cachedHashCode == 0) {
      cachedHashCode = trackGroups.hashCode();
    }
    return cachedHashCode;
  }

  @Override
  public String toString() {
    return trackGroups.toString();
  }
}
