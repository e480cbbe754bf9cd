/*
 * Pairs a FlagSet2 built from an int with the request buffer it carries.
 */
package app.core;

public final class PendingRequest extends FlagSet2 {
    public final ByteBuffer2 request;

    public PendingRequest(int i, ByteBuffer2 byteBuffer2) {
        super(i);
        request = byteBuffer2;
    }
}
