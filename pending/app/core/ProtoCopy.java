/*
 * Thin subclass that passes a generated message straight to BaseArgHandler's constructor.
 */
package app.core;

public final class ProtoCopy extends BaseArgHandler {
   public ProtoCopy(GeneratedMessageLite message) {
      super(message);
   }
}
