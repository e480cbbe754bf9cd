/*
 * Loads one page of VOD entries for a series listing from a StalkerProvider, as a function from
 * page index to SeriesRaw. A page stored earlier in the provider's pageState is handed out once,
 * but only when it was stored for the same series request and page and the request is not a
 * refresh. Any other call requests the ordered list for that page. The reply is turned into
 * catalog entries, returned together with a SERIES-only subset and whether more pages follow.
 */
package app.core;

import java.util.ArrayList;
import java.util.Map;
import kotlin.Triple;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ResultKt;

public final class SeriesPageReader extends ReflectiveFunction implements Converter {
    public final StalkerProvider provider;
    public final CatalogRequest request;
    public final ItemType kind3;
    public final CatalogRequest seriesRequest;
    public final Map extras;

    public SeriesPageReader(StalkerProvider provider, CatalogRequest request, ItemType kind3, CatalogRequest seriesRequest, Map extras) {
        super(1, MiscUtils.class, "read", "seriesPageUnderVod$read$74(Lbg/orbit/providers/StalkerProvider;Lbg/orbit/providers/CatalogRequest;Lbg/orbit/providers/MediaKind;Lbg/orbit/providers/CatalogRequest;Ljava/util/Map;I)Lbg/orbit/providers/StalkerProvider$SeriesRaw;", 0);
        this.provider = provider;
        this.request = request;
        this.kind3 = kind3;
        this.seriesRequest = seriesRequest;
        this.extras = extras;
    }

    @Override
    public final Object convert(Object obj) {
        try {
            int pageIndex = ((Number) obj).intValue();
            StalkerProvider stalkerProvider = this.provider;
            CatalogRequest catalogRequest = this.request;
            ItemType mediaKind = this.kind3;
            CatalogRequest seriesRequest = this.seriesRequest;
            Map extras = this.extras;
            Triple pageState = stalkerProvider.pageState;
            if (pageState != null) {
                // A refresh, a different series request or a different page index ignores the
                // cache for this call only, and pageState itself is left as it is.
                if (catalogRequest.isRefresh() || !Intrinsics.areEqual(pageState.getFirst(), seriesRequest) || ((Number) pageState.getSecond()).intValue() != pageIndex) {
                    pageState = null;
                }
                if (pageState != null) {
                    // The cached page is cleared as soon as it is used, so a second call for the
                    // same page sends a new request.
                    stalkerProvider.pageState = null;
                    return (SeriesRaw) pageState.getThird();
                }
            }
            // The request is copied with only the page index replaced, and then the sort
            // parameters for the vod module are built from it.
            JsonElement response = stalkerProvider.request(2097152, "vod", "get_ordered_list", AppUtils.buildSortParams("vod", CatalogRequest.copy$default(catalogRequest, null, pageIndex, null, null, false, 29)));
            // A bare boolean reply is logged through the redactor and then ends the call with an
            // UNSUPPORTED ProviderException.
            if (response instanceof JsonPrimitive && ((JsonPrimitive) response).isBoolean()) {
                String message = LogFormatter.describeEmptyPage(mediaKind, "vod", catalogRequest, response, ModuleKind.VOD, 0);
                Intrinsics.checkNotNullParameter(message, "message");
                try {
                    FileLogger.write("I", "Stalker", LogRedactor2.redact(message), null);
                } catch (Throwable th) {
                    // A failing log write is swallowed, so the ProviderException below is still
                    // thrown.
                    ResultKt.createFailure(th);
                }
                throw new ProviderException(ErrorType.UNSUPPORTED, "provider.stalker.group_unavailable");
            }
            ArrayList childObjects = HttpUtils.getChildObjects(response, "data");
            ArrayList arrayList = new ArrayList<>();
            for (Object child : childObjects) {
                // Children that toSeriesEntry returns as null are skipped.
                CatalogItem seriesEntry = StalkerProvider.toSeriesEntry(stalkerProvider, (JsonObject) child, "vod", mediaKind, extras);
                if (seriesEntry != null) {
                    arrayList.add(seriesEntry);
                }
            }
            ArrayList arrayList2 = new ArrayList<>();
            // All entries are returned, along with a second list that holds only the entries of
            // kind SERIES.
            for (Object entry : arrayList) {
                if (((CatalogItem) entry).getKind() == ItemType.SERIES) {
                    arrayList2.add(entry);
                }
            }
            boolean hasMore = StalkerProvider.hasMorePages(response, childObjects, pageIndex);
            return new SeriesRaw(response, arrayList, arrayList2, hasMore);
        } catch (Throwable thrown) {
            // Any throwable, checked or not, is rethrown unchanged, because convert declares no
            // checked exceptions.
            throw sneakyThrow(thrown);
        }
    }

    // rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
