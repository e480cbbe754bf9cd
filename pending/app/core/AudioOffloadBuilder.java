/*
 * Collects offload support flags and builds a FormatSupport from them, refusing any combination
 * where a secondary attribute is true while the primary format flag is false.
 */
package app.core;

public final class AudioOffloadBuilder {
   public boolean primaryFormatSupported;
   public boolean secondaryAttrOne;
   public boolean secondaryAttrTwo;

   public FormatSupport build() {
      if (!this.primaryFormatSupported && (this.secondaryAttrOne || this.secondaryAttrTwo)) {
         throw new IllegalStateException("Secondary offload attribute fields are true but primary isFormatSupported is false");
      } else {
         return new FormatSupport(this);
      }
   }
}
