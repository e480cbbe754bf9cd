/*
 * File-store contract for opening, copying, moving and listing entries, with two static helpers:
 * one collects entry names and one rejects unsafe file names.
 */
package app.core;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public interface HttpSession extends FileStore {

    RecordingEntry openFile(String relativePath);

    void copyFile(String relativePath, String data) throws IOException;

    void moveFile(String data, String relativePath) throws IOException;

    CloseableIterator listFiles() throws IOException;

    /** The names of the store's entries. */
    static ArrayList collectValues(HttpSession httpSession) {
        Iterable records = httpSession.listNames();
        // The starting capacity is the collection size when listNames returns a Collection, and 10
        // otherwise. Each element must be a RecordingEntry, or the cast throws.
        ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(records, 10));
        Iterator it = records.iterator();
        while (it.hasNext()) {
            arrayList.add(((RecordingEntry) it.next()).name);
        }
        return arrayList;
    }

    static void validateFilename(String value) {
        Intrinsics.checkNotNullParameter(value, "value");
        // Blank names, "." and ".." are rejected before the character scan. For example, "clip.ts"
        // passes, while "a/b" or a name containing a backslash or NUL throws
        // IllegalArgumentException.
        if (!StringsKt.isBlank(value) && !ArraysKt.toSet(new String[]{".", ".."}).contains(value)) {
            boolean valid = true;
            for (int i = 0; i < value.length(); i++) {
                char c = value.charAt(i);
                if (c == '/' || c == '\\' || c == '\0') {
                    valid = false;
                    break;
                }
            }
            if (valid) {
                return;
            }
        }
        throw new IllegalArgumentException("provider.record.invalid_filename");
    }
}
