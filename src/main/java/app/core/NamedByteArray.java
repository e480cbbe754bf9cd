package app.core;

/** A name paired with a byte payload. */
public final class NamedByteArray {

  public final String name;

  public final byte[] data;

  public NamedByteArray(String name, byte[] data) {
    this.name = name;
    // The array is stored as passed, so later writes to it show here.
    this.data = data;
  }
}
