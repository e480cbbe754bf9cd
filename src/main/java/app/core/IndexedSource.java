package app.core;

/** A {@link CharSequenceSource} that provides further sources by position. */
public interface IndexedSource extends CharSequenceSource {

  /**
   * Returns the source at the specified position.
   *
   * @param position The requested position.
   * @return The source instance.
   */
  CharSequenceSource sourceAt(int position);

  /**
   * Returns the alternative source at the specified position.
   *
   * @param position The requested position.
   * @return The source instance.
   */
  CharSequenceSource altSourceAt(int position);
}
