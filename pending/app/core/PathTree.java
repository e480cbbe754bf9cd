/*
 * A concurrent tree of path segments compared without case, where each node can hold a PathEntry.
 * put lowercases each segment from an Iterator, creates missing children, and stores the entry
 * where the segments run out. find follows existing children as far as it can and returns the
 * entry of the deepest node it reaches, which may be null. evictExpired walks a segment list. At
 * the first node whose entry has expired and is not ROOT, it clears that entry and everything
 * below it.
 */
package app.core;

import java.util.concurrent.ConcurrentHashMap;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public final class PathTree {

    public static final AtomicReferenceFieldUpdater valueUpdater =
            AtomicReferenceFieldUpdater.newUpdater(PathTree.class, PathEntry.class, "b");

    public final ConcurrentHashMap children = new ConcurrentHashMap();
    // Looked up by name through valueUpdater.
    public volatile PathEntry b;

    public final void put(Iterator it, PathEntry entry) {
        if (it.hasNext()) {
            String key = ((String)it.next()).toLowerCase();
            PathTree child = (PathTree) children.get(key);
            if (child == null) {
                child = new PathTree();
                // If two threads add the same new segment at once, putIfAbsent leaves them sharing
                // one child, and the node that lost is thrown away.
                PathTree prev = (PathTree) children.putIfAbsent(key, child);
                if (prev != null) {
                    child = prev;
                }
            }
            child.put(it, entry);
            return;
        }

        // Storing at a node with children leaves those children in place.
        valueUpdater.set(this, entry);
    }

    public final void evictExpired(List segments) {
        if (b != null) {
            PathEntry v = b;
            // Expiry compares the wall clock in milliseconds with expiresAt, so a ROOT entry is
            // never evicted here.
            if (System.currentTimeMillis() > v.expiresAt && v.kind != NodeKind.ROOT) {
                children.clear();
                valueUpdater.set(this, null);
                return;
            }
        }

        if (segments != null && !segments.isEmpty()) {
            String key = ((String)segments.get(0)).toLowerCase();
            PathTree child = (PathTree) children.get(key);
            if (child != null) {
                // The path is followed only while children exist; a missing segment ends the walk
                // and nothing is evicted.
                child.evictExpired(segments.subList(1, segments.size()));
            }
        }
    }

    public final PathEntry find(Iterator it) {
        if (it.hasNext()) {
            String key = ((String)it.next()).toLowerCase();
            PathTree child = (PathTree) children.get(key);
            if (child != null) {
                return child.find(it);
            }
        }
        // If no child matches a segment, the entry of the current node is returned as the closest
        // match.
        return (PathEntry)valueUpdater.get(this);
    }
}
