/*
 * Splits a DataHolder pair, casting its halves to byte data and SourceInfo2.
 */
package app.core;

public final class ByteBundle2 {
    public final byte[] data;
    public final SourceInfo2 source;

    public ByteBundle2(DataHolder dataHolder) {
        this.data = (byte[]) dataHolder.first;
        this.source = (SourceInfo2) dataHolder.second;
    }
}
