/*
 * Mutable selection whose equality and hash use name, label and items, all null-safe through
 * Objects. Changing a field while stored in a hash-based collection changes its hash.
 */
package app.core;

import java.util.Objects;

import java.util.List;

public final class Selection2 {
    public String name;
    public List items;
    public String label;

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Selection2)) {
            return false;
        }

        Selection2 selection = (Selection2) other;
        return Objects.equals(this.name, selection.name)
                && Objects.equals(this.label, selection.label)
                && Objects.equals(this.items, selection.items);
    }

    public int hashCode() {
        return Objects.hash(name, label, items);
    }
}
