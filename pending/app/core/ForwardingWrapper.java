/*
 * Passes its default message instance to BaseArgHandler and adds nothing else.
 */
package app.core;

public final class ForwardingWrapper extends BaseArgHandler {
   public ForwardingWrapper(ProtoMessage defaultInstance) {
      super(defaultInstance);
   }
}
