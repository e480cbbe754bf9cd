/*
 * Holds a listing's name, timestamp, files and folders. Both lists are wrapped read-only, so they
 * cannot be changed through this object, though later changes to the passed lists still show
 * through.
 */
package app.core;

import java.util.Collections;

import java.util.ArrayList;
import java.util.List;

public final class ListingResult {
    public final List files;
    public final List folders;
    public final String name;
    public final long timestamp;

    public ListingResult(String name, long timestamp, ArrayList files, List folders) {
        this.name = name;
        this.timestamp = timestamp;
        this.files = Collections.unmodifiableList(files);
        this.folders = Collections.unmodifiableList(folders);
    }
}
