/*
 * Value object pairing a required model name with an optional map of string values. Equality,
 * hashing and text form are all based on both fields.
 */
package app.core;

import java.util.Map;
import kotlin.jvm.internal.Intrinsics;

public final class Preset {
   private final String model;
   private final Map<String, String> values;

   public Preset(String model, Map values) {
      // A null model throws here; values may be null, and equals, hashCode and toString handle
      // that.
      Intrinsics.checkNotNullParameter(model, "model");
      this.model = model;
      this.values = values;
   }

   public final String getModel() {
      return this.model;
   }

   public final Map getValues() {
      return this.values;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof Preset)) {
         return false;
      } else {
         Preset preset = (Preset)other;
         if (!Intrinsics.areEqual(this.model, preset.model)) {
            return false;
         } else if (!Intrinsics.areEqual(this.values, preset.values)) {
            return false;
         } else {
            return true;
         }
      }
   }

   @Override
   public final int hashCode() {
      // Computes the values hash (0 when values is null) plus 31 times the model hash. A model
      // hash of 2 with null values gives 62.
      return (this.values == null ? 0 : this.values.hashCode()) + this.model.hashCode() * 31;
   }

   @Override
   public final String toString() {
      StringBuilder builder = new StringBuilder();
      builder.append("Preset(model=");
      builder.append(this.model);
      builder.append(", values=");
      builder.append(this.values);
      builder.append(')');
      return builder.toString();
   }
}
