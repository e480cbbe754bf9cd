/*
 * Value pair of a codec name and a software-only flag, with equality, hashing, and a Codec(name=…,
 * softwareOnly=…) label.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public final class CodecInfo {

   public final String name;
   public final boolean softwareOnly;

   public CodecInfo(String name, boolean softwareOnly) {
      // The name must be non-null; the Kotlin check throws on null.
      Intrinsics.checkNotNullParameter(name, "name");
      this.name = name;
      this.softwareOnly = softwareOnly;
   }

   @Override
   public final boolean equals(Object other) {
      if(this == other) {
         return true;
      } else if(!(other instanceof CodecInfo)) {
         return false;
      } else {
         CodecInfo codec = (CodecInfo)other;
         if(!Intrinsics.areEqual(this.name, codec.name)) {
            return false;
         } else {
            return this.softwareOnly == codec.softwareOnly;
         }
      }
   }

   @Override
   public final int hashCode() {
      int nameHash = this.name.hashCode();
      int flagHash;
      if(this.softwareOnly) {
         flagHash = 1231;
      } else {
         flagHash = 1237;
      }

      // 1231 and 1237 are the values Boolean.hashCode gives for true and false. For example, name
      // "a" (hash 97) with the flag set gives 97 * 31 + 1231 = 4238.
      return nameHash * 31 + flagHash;
   }

   @Override
   public final String toString() {
      StringBuilder builder = new StringBuilder("Codec(name=");
      builder.append(this.name);
      builder.append(", softwareOnly=");
      builder.append(this.softwareOnly);
      builder.append(")");
      return builder.toString();
   }
}
