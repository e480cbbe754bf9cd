/*
 * An abstract holder of a zero index, set in its static initializer.
 */
package app.core;

import java.util.regex.Pattern;

public abstract class PlaceholderPatterns {
  public static final int DEFAULT_INDEX;

  static {
    DEFAULT_INDEX = 0;
    Pattern.compile("\\$\\{(.*?)\\}");
  }
}
