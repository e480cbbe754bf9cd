/*
 * Page loader, called with (offset, limit), that browses the source object's parent through the
 * ContentDirectoryClient with the stored tag. A page at offset 0 or below is always fetched; later
 * pages are fetched only while the provider's clock reads below deadline, so offset 50 after the
 * deadline returns an empty BrowseResult.
 */
package app.core;

import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function2;

public final class PairResolver implements Function2 {
    public final DlnaMediaProvider clock;
    public final long deadline;
    public final ContentDirectoryClient resolver;
    public final DidlObject source;
    public final String tag;

    public PairResolver(DlnaMediaProvider clock, long deadline, ContentDirectoryClient contentDirectoryClient, DidlObject didlObject, String tag) {
        this.clock = clock;
        this.deadline = deadline;
        this.resolver = contentDirectoryClient;
        this.source = didlObject;
        this.tag = tag;
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        int offset = ((Number) obj).intValue();
        int limit = ((Number) obj2).intValue();
        if (offset <= 0 || ((Number) this.clock.clock.call()).longValue() < this.deadline) {
            return this.resolver.browse(offset, limit, this.source.parentId, this.tag);
        }
        return new BrowseResult(EmptyList.INSTANCE, 0, 0, "", "");
    }
}
