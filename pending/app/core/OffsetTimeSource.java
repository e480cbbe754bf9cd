/*
 * Adds offsets.e, multiplied by 1000, to the base position and never reports a negative result.
 */
package app.core;

public final class OffsetTimeSource extends PlayerBase {
     public final OffsetConfig offsets;

     public OffsetTimeSource(AudioSink audioSink, OffsetConfig offsetConfig) {
          super(7, audioSink);
          this.offsets = offsetConfig;
     }

     @Override // app.core.PlayerBase
     public final long getPositionUs(boolean z) {
          long positionUs = super.getPositionUs(z);
          // Long.MIN_VALUE passes through as is instead of being shifted into an ordinary value.
          if (positionUs == Long.MIN_VALUE) {
               return positionUs;
          }
          long j = this.offsets.e * 1000L + positionUs;
          // Example: e of -2 and a position of 1500 give -500, which is returned as 0.
          if (j < 0) {
               return 0L;
          }
          return j;
     }
}
