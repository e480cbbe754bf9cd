package app.core;

import java.util.List;

/**
 * Supplies the extra entries a catalogue's source picker (SourcesPanel) lists after the sources.
 */
public interface SourceProvider {
    /** The extras for the given catalogue sources (CatalogSource2), as ExtraSource entries. */
    Iterable extrasFor(List sources);
}
