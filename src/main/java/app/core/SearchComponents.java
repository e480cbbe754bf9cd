package app.core;

import kotlin.jvm.internal.Intrinsics;

/**
 * What a search reads: the sources and their channels, the channel access rules, the guide, the
 * parental settings and the film and series catalogue.
 */
public final class SearchComponents {
    public final SourceRepository repository;
    public final ChannelAccess channels;
    public final GuideRepository guide;
    public final ParentalGate parental;
    public final CatalogueService catalogue;

    public SearchComponents(SourceRepository repository, ChannelAccess channels, GuideRepository guide, ParentalGate parental, CatalogueService catalogue) {
        Intrinsics.checkNotNullParameter(repository, "repository");
        Intrinsics.checkNotNullParameter(channels, "channels");
        Intrinsics.checkNotNullParameter(guide, "guide");
        Intrinsics.checkNotNullParameter(parental, "parental");
        Intrinsics.checkNotNullParameter(catalogue, "catalogue");
        this.repository = repository;
        this.channels = channels;
        this.guide = guide;
        this.parental = parental;
        this.catalogue = catalogue;
    }

    /** The source with this id; a source that was removed raises "provider.sources.removed". */
    public final Config source(String sourceId) {
        return repository.getSource(sourceId);
    }
}
