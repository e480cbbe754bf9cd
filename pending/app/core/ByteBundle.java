/*
 * Record of an owner, a version number and byte data passed through CommonUtils2.copyBytes, with a
 * checksum field that is always null.
 */
package app.core;

public final class ByteBundle implements KeyParams {
    public final BundleOwner owner;
    public final byte[] data;
    public final int version;
    public final byte[] checksum = null;

    public ByteBundle(BundleOwner owner, int version, byte[] data) {
        this.owner = owner;
        this.data = CommonUtils2.copyBytes(data);
        this.version = version;
    }
}
