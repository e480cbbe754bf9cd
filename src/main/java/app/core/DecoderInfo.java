/*
 * Value object describing one decoder: its name, an optional hardware flag, a video map and an
 * audio set. Equality and hashing cover all four fields, so two instances with equal content match
 * in hash-based collections.
 */
package app.core;

import java.util.HashSet;
import java.util.LinkedHashMap;
import kotlin.jvm.internal.Intrinsics;

public final class DecoderInfo {
   public final String name;
   public final Boolean hardware;
   public final LinkedHashMap video;
   public final HashSet audio;

   public DecoderInfo(String name, Boolean hardware, LinkedHashMap video, HashSet audio) {
      this.name = name;
      this.hardware = hardware;
      this.video = video;
      this.audio = audio;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else {
         if (other instanceof DecoderInfo) {
            DecoderInfo that = (DecoderInfo)other;
            // name, video and audio are dereferenced directly and must be non-null; hardware may
            // be null, and null equals only null.
            if (this.name.equals(that.name) && Intrinsics.areEqual(this.hardware, that.hardware) && this.video.equals(that.video) && this.audio.equals(that.audio)) {
               return true;
            }
         }

         return false;
      }
   }

   @Override
   public final int hashCode() {
      int nameHash = this.name.hashCode();
      Boolean hardware = this.hardware;
      int hardwareHash;
      if (hardware == null) {
         hardwareHash = 0;
      } else {
         hardwareHash = hardware.hashCode();
      }

      // This expands to ((name*31 + hardware)*31 + video)*31 + audio, with a null hardware
      // counting as 0.
      return this.audio.hashCode() + (this.video.hashCode() + (nameHash * 31 + hardwareHash) * 31) * 31;
   }

   @Override
   public final String toString() {
      StringBuilder builder = new StringBuilder("Decoder(name=");
      builder.append(this.name);
      builder.append(", hardware=");
      builder.append(this.hardware);
      builder.append(", video=");
      builder.append(this.video);
      builder.append(", audio=");
      builder.append(this.audio);
      builder.append(")");
      return builder.toString();
   }
}
