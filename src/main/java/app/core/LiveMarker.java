package app.core;

/** Marker for the live state; all instances are equal. */
public final class LiveMarker {
  public static final LiveMarker LIVE = new LiveMarker();

  @Override
  public boolean equals(Object other) {
    if (this == other) {
      return true;
    }
    // Any LiveMarker equals any other, so hashCode must return the same fixed value for every
    // instance.
    if (!(other instanceof LiveMarker)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    return -1368063544;
  }

  @Override
  public String toString() {
    return "Live";
  }
}
