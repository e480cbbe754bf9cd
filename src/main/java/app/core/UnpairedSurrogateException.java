package app.core;

/** Exception thrown when a string contains an unpaired UTF-16 surrogate code unit. */
public final class UnpairedSurrogateException extends IllegalArgumentException {

  public UnpairedSurrogateException(int index, int length) {
    // The message joins index and length with the two fixed phrases.
    super(StringBuilders.formatPair(index, length, "Unpaired surrogate at index ", " of "));
  }
}
