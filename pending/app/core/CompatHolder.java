/*
 * A final handler that only passes its descriptor up to BaseArgHandler.
 */
package app.core;

public final class CompatHolder extends BaseArgHandler {
   public CompatHolder(HandlerDescriptor descriptor) {
      super(descriptor);
   }
}
