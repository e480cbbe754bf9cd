package app.core;

import java.util.List;

/**
 * One page of a storage folder listing: the folder path shown, how many entries the folder holds
 * in all, and the entries of this page (RecordingEntry, folders marked directory).
 */
public final class TreePage {
    public final List path;
    public final int total;
    public final List items;

    public TreePage(List path, int total, List items) {
        this.path = path;
        this.total = total;
        this.items = items;
    }
}
