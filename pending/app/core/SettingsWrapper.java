/*
 * Edits a ProtoSettingsMessage through the base handler: each setter calls copyOnWrite first, then
 * casts target and writes the type or the mode.
 */
package app.core;

public final class SettingsWrapper extends BaseArgHandler {
   public SettingsWrapper(GeneratedMessageLite generatedMessageLite) {
      super(generatedMessageLite);
   }

   public final void setPrimaryValue(int value) {
      this.copyOnWrite();
      ((ProtoSettingsMessage)this.target).setType(value);
   }

   public final void setSecondaryValue(int value) {
      this.copyOnWrite();
      ((ProtoSettingsMessage)this.target).setMode(value);
   }
}
