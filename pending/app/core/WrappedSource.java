/*
 * Adds nothing to DelegatingSource and hands the upstream and options straight to its constructor.
 */
package app.core;

public final class WrappedSource extends DelegatingSource {
   public WrappedSource(Upstream upstream, SourceOptions options) {
      super(upstream, options);
   }
}
