package app.core;

public final class TimedFormat {
   public final Format format;
   public final long timeUs;

   /**
    * Rejects a format without colorInfo or with a non-positive width or height, so 0x1080 fails.
    */
   public TimedFormat(Format format, long timeUs) {
      Checks.checkArgument("format colorInfo must be set", format.colorInfo != null);
      int width = format.width;
      Checks.checkArgumentValue(width, "format width must be positive, but is: %s", width > 0);
      int height = format.height;
      Checks.checkArgumentValue(height, "format height must be positive, but is: %s", height > 0);
      this.format = format;
      this.timeUs = timeUs;
   }
}
