/*
 * Pairs a FolderCipher with a list of items. Closing the bundle closes only the cipher and leaves
 * the list untouched.
 */
package app.core;

import java.io.Closeable;
import java.util.ArrayList;

public final class ClosableBundle implements Closeable {
    public final ArrayList items;
    public final FolderCipher stream;

    public ClosableBundle(FolderCipher folderCipher, ArrayList arrayList) {
        this.stream = folderCipher;
        this.items = arrayList;
    }

    @Override
    public final void close() {
        this.stream.close();
    }
}
