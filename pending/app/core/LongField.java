/*
 * Holds one long-valued setting: a fixed default and a volatile current value, read as a boxed
 * Long and written through a cast to Long.
 */
package app.core;

public final class LongField extends BaseField {
   public final long defaultValue;
   public volatile long value;

   public LongField(String key, FieldKind kind, long defaultValue) {
      super(key, kind);
      this.defaultValue = defaultValue;
   }

   @Override
   public final Object getDefaultValue() {
      return this.defaultValue;
   }

   @Override
   public final Object parseValue(String text) {
      // Non-numeric or out-of-range text throws NumberFormatException.
      return Long.parseLong(text);
   }

   @Override
   public final Object castValue(Object raw) {
      return (Long) raw;
   }

   @Override
   public final Object getValue() {
      return this.value;
   }

   @Override
   public final void setValue(Object newValue) {
      // A null argument fails when it is unboxed.
      this.value = (Long) newValue;
   }
}
