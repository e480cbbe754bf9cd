package app.core;

/**
 * Thrown when the input has a format that can't be handled.
 */
public final class UnsupportedFormatException extends Exception {

  public final AudioFormat2 format;

  public UnsupportedFormatException(AudioFormat2 format) {
    // The message is the fixed prefix, a space, then the format's string form.
    this("Unhandled input format:", format);
  }

  public UnsupportedFormatException(String query, AudioFormat2 format) {
    super(query + " " + format);
    this.format = format;
  }
}
