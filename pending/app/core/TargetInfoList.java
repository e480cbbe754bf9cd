/*
 * Keeps an unordered ArrayList of s9 entries, each matched by comparing its a field with ==
 * against a given id. It supports lookup, membership tests and replace-or-append, and prints as
 * TargetInfo{...}.
 */
package app.core;

import java.util.ArrayList;

import app.core.XR;
import app.core.s9;

public final class TargetInfoList {
    public static final Logger2 LOG = XR.b(TargetInfoList.class);
    public ArrayList entries = new ArrayList();

    public final s9 findEntry(PayloadBase avId) {
        for (Object item : entries) {
            s9 entry = (s9) item;
            // This is reference equality, so an equal but distinct id object does not match.
            if (entry.a == avId) return entry;
        }
        return null;
    }

    public final boolean containsEntry(PayloadBase avId) {
        for (Object item : entries) {
            if (((s9) item).a == avId) return true;
        }
        return false;
    }

    // Drops the first entry with the same id, then appends the new one.
    public final void replaceEntry(s9 entry) {
        for (Object item : entries) {
            s9 e = (s9) item;
            if (e.a == entry.a) {
                // Removing during the for-each is safe from ConcurrentModificationException only
                // because the break leaves the loop before the iterator advances again.
                this.entries.remove(e);
                break;
            }
        }
        this.entries.add(entry);
    }

    @Override
    public final String toString() {
        return "TargetInfo{targetInfo=" + this.entries + "}";
    }
}
