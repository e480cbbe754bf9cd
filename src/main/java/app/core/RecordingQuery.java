/*
 * A ResultTask whose kind picks one of two jobs for a source in a MultiViewDialog. Kind 0 loads
 * the source's channels and keeps only those the viewer may see, in order. Any other kind fetches
 * the source's catalogue as series or movies, depending on the dialog cursor, and returns it as a
 * Map.
 */
package app.core;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import kotlin.jvm.internal.Intrinsics;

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
                // The source's channels as the viewer may see them; locked or hidden ones are left
                // out.
                SourceRepository sourceRepository = multiViewDialog.repository;
                List channels = sourceRepository.loadSourceChannels(sourceInfo.id, new ValueSupplier2(1));
                // The policy is fetched once before the loop, so every channel in one call is
                // checked against the same policy object.
                ChannelAccessPolicy policy = multiViewDialog.channels.current();
                ArrayList result = new ArrayList();
                for (Channel channel : (Iterable<Channel>) channels) {
                    // Each channel is first mapped through toFound and then looked up for the
                    // VIEWER audience; a null result drops it.
                    Channel viewerChannel = policy.findChannel(policy.toFound(channel, true), RequestAudience.VIEWER);
                    if (viewerChannel != null) {
                        result.add(viewerChannel);
                    }
                }
                return result;
            }
            default: {
                CatalogueService catalogue2 = multiViewDialog.catalogue;
                String sourceId = sourceInfo.id;
                ItemType itemType = ItemType.SERIES;
                ItemType itemType2 = ItemType.MOVIE;
                // Only the exact string "series" selects SERIES. Any other value, null included
                // since areEqual is null-safe, selects MOVIE.
                if (!Intrinsics.areEqual(multiViewDialog.cursor.kind, "series")) {
                    itemType = itemType2;
                }
                // The fetched result goes through CheckActiveReference and is cast to Map, so a
                // non-Map result throws ClassCastException.
                return (Map) CatalogAwait.transform(catalogue2.fetch(new CatalogScope(sourceId, itemType), SearchAudienceMode.OPENED, new ValueSupplier2(1)), CheckActiveReference.INSTANCE);
            }
        }
    }
}
