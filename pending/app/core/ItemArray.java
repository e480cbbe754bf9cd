/*
 * Holds a fixed array of EncodingBuffer items, passed in as varargs.
 */
package app.core;

public final class ItemArray {
    public final EncodingBuffer[] items;

    public ItemArray(EncodingBuffer... encodingBufferArr) {
        this.items = encodingBufferArr;
    }
}
