package app.core;

import java.util.ArrayList;
import java.util.Map;
import kotlin.jvm.internal.Intrinsics;

/**
 * Kind 0 lists the request's source channels as viewer channels. Any other kind fetches opened
 * catalogue entries for that source.
 */
public final class RecordingQuery implements ResultTask {
    public final int kind;
    public final MultiViewDialog this$0;
    public final SourceInfo $request;

    public RecordingQuery(MultiViewDialog multiViewDialog, SourceInfo sourceInfo, int i) {
        this.kind = i;
        this.this$0 = multiViewDialog;
        this.$request = sourceInfo;
    }

    @Override
    public final Object call() {
        int i = this.kind;
        MultiViewDialog multiViewDialog = this.this$0;
        SourceInfo sourceInfo = this.$request;
        switch (i) {
            case 0: {
                SourceRepository sourceRepository = multiViewDialog.sources;
                String sourceId = sourceInfo.sourceId;
                SourceState sourceState = sourceRepository.lookup(sourceId);
                // The source must be available before channels are read. Otherwise the call fails
                // with IllegalStateException.
                if (!sourceState.isAvailable()) {
                    throw new IllegalStateException("Check failed.");
                }
                Iterable channels = ChannelFilters.bySource(sourceRepository.channels(), sourceId);
                // After a refresh the lookup runs once more. If it is still empty, the result is
                // an empty list, not an error.
                if (((ArrayList) channels).isEmpty()) {
                    // Nothing cached for this source yet: refresh it and look again.
                    SourceRepository.refresh(sourceRepository, sourceState);
                    ThreadLocal current = ScopedContext.CURRENT;
                    // Work pending in the current scoped context, if there is one, is flushed
                    // before the channels are read again.
                    ScopedContext scopedContext = ContextLookup.current();
                    if (scopedContext != null) {
                        scopedContext.flush();
                    }
                    channels = ChannelFilters.bySource(sourceRepository.channels(), sourceId);
                }
                ChannelMapper channelMapper = multiViewDialog.mapperFactory.create();
                ArrayList result = new ArrayList();
                for (Channel channel : (Iterable<Channel>) channels) {
                    // Each channel is adapted and given the viewer role. Channels for which
                    // withRole returns null are left out.
                    Channel viewerChannel = channelMapper.withRole(channelMapper.adapt(channel, sourceState.isAvailable()), Audience2.VIEWER);
                    if (viewerChannel != null) {
                        result.add(viewerChannel);
                    }
                }
                return result;
            }
            default: {
                Catalogue2 catalogue2 = multiViewDialog.catalogue;
                String sourceId = sourceInfo.sourceId;
                ItemType itemType = ItemType.SERIES;
                ItemType itemType2 = ItemType.MOVIE;
                // Only a mode named exactly "series" selects series. Every other mode falls back
                // to movies.
                if (!Intrinsics.areEqual(multiViewDialog.mode.name, "series")) {
                    itemType = itemType2;
                }
                // Only entries in the OPENED state are fetched, and the transformed result is cast
                // to Map.
                return (Map) ArrayCopies.transform(catalogue2.fetch(new CatalogScope(sourceId, itemType), EntryState.OPENED, new ValueSupplier2(1)), CheckActiveAction.INSTANCE);
            }
        }
    }
}
