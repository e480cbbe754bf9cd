/*
 * Pairs a Format with a timestamp in microseconds. Construction throws IllegalArgumentException
 * for a format without colorInfo or with a width or height of zero or less, and the message
 * includes the bad value.
 */
package app.core;

import com.google.common.base.Preconditions;

public final class TimedFormat {
   public final Format format;
   public final long timeUs;

   public TimedFormat(Format format, long timeUs) {
      Preconditions.checkArgument(format.colorInfo != null, "format colorInfo must be set");
      int width = format.width;
      Preconditions.checkArgument(width > 0, "format width must be positive, but is: %s", width);
      int height = format.height;
      Preconditions.checkArgument(height > 0, "format height must be positive, but is: %s", height);
      this.format = format;
      this.timeUs = timeUs;
   }
}
