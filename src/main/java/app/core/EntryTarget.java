package app.core;

import java.util.Objects;

/**
 * What an external player is asked to play when it is a film or an episode: the catalogue entry.
 */
public final class EntryTarget implements Labeled {
    public final CatalogItem entry;

    public EntryTarget(CatalogItem entry) {
        this.entry = entry;
    }

    @Override
    public final String getLabel() {
        return this.entry.getTitle();
    }

    @Override
    public final boolean equals(Object other) {
        return this == other || (other instanceof EntryTarget && Objects.equals(this.entry, ((EntryTarget) other).entry));
    }

    @Override
    public final int hashCode() {
        return Objects.hashCode(this.entry);
    }

    @Override
    public final String toString() {
        return "EntryTarget(entry=" + this.entry + ')';
    }
}
