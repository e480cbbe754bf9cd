/*
 * Wrapper over a ProtoSource whose behaviour all comes from MediaItemInfo3.
 */
package app.core;

public final class ProtoWrapper extends MediaItemInfo3 {
    public ProtoWrapper(ProtoSource protoSource) {
        super(protoSource);
    }
}
