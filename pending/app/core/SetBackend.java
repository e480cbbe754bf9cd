/*
 * Declares the storage operations behind a set: adding, removing and testing elements, listing
 * keys, sizing and indexing stored messages, and encoding to or decoding from a stream.
 */
package app.core;

import java.io.IOException;

public interface SetBackend {
    void put(Object element, Object value);

    boolean sameKey(StoredMessage persistentSet0, StoredMessage persistentSet1);

    void write(Object unused, Downloader settings) throws EncodingException;

    void remove(Object value);

    boolean contains(Object value);

    void read(Object unused, InputReader buffer, DecodeContext decodeContext) throws IOException;

    int sizeOf(StoredMessage persistentSet);

    StoredMessage keys();

    int indexOf(StoredMessage persistentSet);
}
