package app.core;

import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * One source's provider (M3U, Xtream, Stalker, media server, DLNA), made by SourceRepository.getProvider.
 */
public interface MediaProvider {
    /** Hands the live channels to accept in batches and returns the EPG addresses. */
    List fetchChannels(Converter accept);

    /** All live channels at once, with the EPG addresses. */
    ChannelResult loadChannels();

    /** Radio stations, where the source lists them apart. */
    List getChannels();

    /** Options the provider learned (a new stream token, ...) to keep in the source's settings. */
    Map takeLearned();

    /** The ChannelKinds the source offers. */
    Set getFeatures();

    /** The number of streams the account may play at once, or null. */
    Integer getStreamLimit();

    /** The live stream of channel, or its catch-up stream when programme is given. */
    ResolvedStream openChannel(Channel channel, Programme programme);

    ResolvedStream openEntry(CatalogItem entry);

    CatalogItem fetchVodDetails(CatalogItem entry);

    SeriesDetails fetchSeriesDetails(CatalogItem series);

    Map loadCategoryMap(ItemType kind);

    String getCategoryTag(ItemType kind);

    /**
     * The category a catalogue of this kind starts from (getCategoryTag): "" for all of them, null
     * when the provider has no catalogue of the kind.
     */
    default String rootFor(ItemType kind) {
        return getCategoryTag(kind);
    }

    CatalogPage getPagedItems(ItemType kind, CatalogRequest request);

    GuideWindowResult getArchivePrograms(Channel channel, long startMs, long endMs, ResultTask checkActive);
}
