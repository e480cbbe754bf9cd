package app.core;

// media3's Mp4OrientationData (a Metadata.Entry holding a video's rotation) as the app carried it, moved here
// unchanged: nothing in the app creates or reads it, and the types it implements and uses are media3's own.
// It stays in pending/ and is not built.

/** A {@link Descriptor2} implementation that holds the rotation of a frame in degrees. */
public final class Orientation implements Descriptor2 {

  /** The rotation in degrees: 0, 90, 180 or 270. */
  public final int degrees;

  /**
   * Constructs an Orientation instance.
   *
   * @param degrees The rotation in degrees.
   */
  public Orientation(int degrees) {
    // Only the four right angles pass; any other value, including negatives or 360, fails the
    // check before the field is set.
    Arguments.check(
        "Unsupported orientation",
        degrees == 0 || degrees == 90 || degrees == 180 || degrees == 270);
    this.degrees = degrees;
  }

  /**
   * Carries no transform info, key or digest contribution, so two instances differ only by
   * degrees.
   */
  @Override
  public StreamFormat getTransformInfo() {
    return null;
  }

  @Override
  public byte[] getKey() {
    return null;
  }

  @Override
  public void updateDigest(FrameSink2 frameHashes) {
    // Do nothing.
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (!(obj instanceof Orientation)) {
      return false;
    }
    Orientation other = (Orientation) obj;
    return degrees == other.degrees;
  }

  @Override
  public int hashCode() {
    int hash = 17;
    hash = hash * 31 + degrees;
    return hash;
  }

  @Override
  public String toString() {
    return "Orientation= " + degrees;
  }
}
