package app.core;

/**
 * Media3 player listener events with one boolean (0 reports skip-silence, anything else
 * suppression), as they stood in FlagCallback: a copy of the library's code that stays out of the
 * build with the other Media3 copies.
 */
public final class ListenerFlagEvent implements ActionConsumer {
   public final boolean flag;
   public final int mode;

   public ListenerFlagEvent(int mode, boolean flag) {
      this.mode = mode;
      this.flag = flag;
   }

   @Override
   public void accept2(Object listener) {
      switch (this.mode) {
         case 0:
            ((PlayerListener)listener).onSkipSilenceChanged(this.flag);
            return;
         default:
            ((PlayerListener)listener).onPlaybackSuppressionReasonChanged(this.flag);
      }
   }
}
