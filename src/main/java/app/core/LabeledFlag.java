/*
 * Holds a kind, a label and an enabled flag; only kind 0 has its own string form, "{label}"
 * followed by the flag, e.g. {wifi}true.
 */
package app.core;

public final class LabeledFlag {
   public final int kind;
   public final String label;
   public final boolean enabled;

   public LabeledFlag(int kind, String label, boolean enabled) {
      this.kind = kind;
      this.label = label;
      this.enabled = enabled;
   }

   @Override
   public String toString() {
      switch(this.kind) {
      default:
         return super.toString();
      case 0:
         String label = this.label;
         // The extra 7 chars cover the two braces plus "false"; a null label prints as null.
         StringBuilder builder = (new StringBuilder(String.valueOf(label).length() + 7)).append('{');
         return builder.append(label).append('}').append(this.enabled).toString();
      }
   }
}
