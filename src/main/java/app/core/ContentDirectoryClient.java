/*
 * Client for a UPnP ContentDirectory service. Browse, Search and metadata calls send SOAP requests
 * to controlUrl over the given transport, and HTTP 500 replies become provider errors. Browse and
 * Search go through fetchSorted, which tries sort strings from the full one down to single parts,
 * moving to the next only on HTTP 500 via browseWithRetry. The sort that worked is remembered per
 * action and requested sort in the two maps of orders, so a substitute that succeeds on two calls
 * in a row is tried first on later calls.
 */
package app.core;

import java.util.concurrent.ConcurrentHashMap;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;
import kotlin.ranges.IntRange;

public final class ContentDirectoryClient {
    /**
     * Inclusive range, 502 through 504.
     */
    public static final IntRange GATEWAY_ERRORS = new IntRange(502, 504);

    public final Transport transport;
    public final String controlUrl;
    /**
     * first holds confirmed sort substitutes and second holds substitutes seen once; both are
     * ConcurrentHashMaps keyed by action, a newline, and the requested sort.
     */
    public final DataHolder orders;

    public ContentDirectoryClient(Transport transport, String controlUrl, DataHolder orders) {
        Intrinsics.checkNotNullParameter(transport, "transport");
        Intrinsics.checkNotNullParameter(controlUrl, "controlUrl");
        Intrinsics.checkNotNullParameter(orders, "orders");
        this.transport = transport;
        this.controlUrl = controlUrl;
        this.orders = orders;
    }

    /**
     * Tries the head of list with converter. On HTTP 500 with candidates left it recurses on the
     * tail, so each candidate is tried at most once. Any other failure, or a 500 on the last
     * candidate, is rethrown. list must be non-empty, since first throws on an empty list.
     */
    public static final BrowseResult browseWithRetry(List list, Converter converter) throws ProviderException {
        try {
            // lets the checked exception be caught around the converter call
            if (false) {
                throw (ProviderException) null;
            }
            BrowseResult page = (BrowseResult) converter.convert(CollectionsKt.first(list));
            String order = (String) CollectionsKt.first(list);
            List objects = page.objects;
            int numberReturned = page.numberReturned;
            int totalMatches = page.totalMatches;
            String updateId = page.updateId;
            Intrinsics.checkNotNullParameter(objects, "objects");
            Intrinsics.checkNotNullParameter(updateId, "updateId");
            Intrinsics.checkNotNullParameter(order, "order");
            // The page is rebuilt with order set to the sort string that succeeded, which
            // fetchSorted then records.
            return new BrowseResult(objects, numberReturned, totalMatches, updateId, order);
        } catch (ProviderException ex) {
            if (list.size() != 1) {
                Integer status = HttpUtils.getHttpStatusCode(ex);
                if (status != null && status.intValue() == 500) {
                    return browseWithRetry(CollectionsKt.drop(list, 1), converter);
                }
            }
            throw ex;
        }
    }

    public final BrowseResult browse(int startIndex, int requestedCount, String objectId, String sort) {
        try {
            Intrinsics.checkNotNullParameter(objectId, "objectId");
            Intrinsics.checkNotNullParameter(sort, "sort");
            try {
                return fetchSorted("Browse", sort, new DispatchTask3(this, objectId, startIndex, requestedCount));
            } catch (ProviderException ex) {
                Integer status = HttpUtils.getHttpStatusCode(ex);
                // Reaching here with a 500 means every sort candidate failed, and the error is
                // reported as the folder being gone.
                if (status != null && status.intValue() == 500) {
                    throw new ProviderException(ErrorType.UNSUPPORTED, "provider.media_server.folder_gone");
                }
                throw ex;
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /** One page of the objects under containerId that match the search criteria. */
    public final BrowseResult search(String containerId, String criteria, int startIndex, int requestedCount, String sort) {
        try {
            // Unlike browse and getMetadata, a final HTTP 500 is rethrown unchanged.
            return fetchSorted("Search", sort, new CloudQueryFunction(this, containerId, criteria, startIndex, requestedCount, 0));
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public final DidlObject getMetadata(String objectId) {
        try {
            Intrinsics.checkNotNullParameter(objectId, "objectId");
            ResultTask task = new DispatchTask6(22, this, objectId);
            Object result;
            try {
                // lets the checked exception be caught around the task call
                if (false) {
                    throw (ProviderException) null;
                }
                result = task.call();
            } catch (ProviderException ex) {
                Integer status = HttpUtils.getHttpStatusCode(ex);
                // A 500 from the metadata call is reported as not found.
                if (status != null && status.intValue() == 500) {
                    throw new ProviderException(ErrorType.UNSUPPORTED, "provider.media_server.not_found");
                }
                throw ex;
            }
            return (DidlObject) result;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public final BrowseResult fetchSorted(String action, String criteria, Converter converter) throws ProviderException {
        Object sortMap = SortOptions.SORT_MAP;
        DataHolder dataHolder = this.orders;
        dataHolder.getClass();
        Intrinsics.checkNotNullParameter(criteria, "criteria");
        ConcurrentHashMap concurrentHashMap = (ConcurrentHashMap) dataHolder.first;
        // A confirmed substitute, when one exists, replaces the requested sort as the starting
        // string.
        String remembered = (String) concurrentHashMap.get(action + "\n" + criteria);
        String effective = remembered == null ? criteria : remembered;
        // Splits on commas only; the empty pieces are filtered out next.
        Iterable parts = StringsKt.split(effective, new char[]{','}, false, 0);
        ArrayList arrayList = new ArrayList();
        for (Object part : parts) {
            if (((String) part).length() > 0) {
                arrayList.add(part);
            }
        }
        Iterable rest = CollectionsKt.drop(arrayList, 1);
        ArrayList arrayList2 = new ArrayList();
        for (Object part : rest) {
            if (!Intrinsics.areEqual((String) part, SortOptions.DEFAULT_SORT)) {
                arrayList2.add(part);
            }
        }
        // The full string comes first, then later non-empty parts other than DEFAULT_SORT, then
        // the first part. Empty strings and duplicates are removed: "a,b,c" gives ["a,b,c", "b",
        // "c", "a"]. An empty sort string is tried as itself.
        Iterable candidates = CollectionsKt.minus(CollectionsKt.plus(CollectionsKt.plus(CollectionsKt.listOf(effective), arrayList2), CollectionsKt.take(arrayList, 1)), "");
        List distinctCandidates = CollectionsKt.distinct(candidates);
        BrowseResult result = browseWithRetry(distinctCandidates.isEmpty() ? CollectionsKt.listOf(effective) : distinctCandidates, converter);
        String taken = result.order;
        ConcurrentHashMap concurrentHashMap2 = (ConcurrentHashMap) dataHolder.second;
        Intrinsics.checkNotNullParameter(taken, "taken");
        String key = action + "\n" + criteria;
        // A result in the requested sort clears any pending entry. A substitute that matches the
        // pending entry becomes confirmed, and any other substitute becomes the new pending entry.
        // Example: if "a,b" fails and "b" works on two calls, the second call stores "b" in first.
        if (taken.equals(criteria)) {
            concurrentHashMap2.remove(key);
        } else if (Intrinsics.areEqual(concurrentHashMap2.remove(key), taken)) {
            concurrentHashMap.put(key, taken);
        } else {
            concurrentHashMap2.put(key, taken);
        }
        return result;
    }

    /**
     * Inserts params verbatim inside the action element, so params must already be escaped XML.
     * The SOAPAction header names the same action, the body is sent as UTF-8 text/xml, and the raw
     * response body is returned.
     */
    public final byte[] buildBrowseRequest(String actionName, String params) {
        String body = StringBuilders.concat(
                CommonUtils.buildLabel(
                        "<?xml version=\"1.0\" encoding=\"utf-8\"?><s:Envelope xmlns:s=\"http://schemas.xmlsoap.org/soap/envelope/\" s:encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\"><s:Body><u:",
                        actionName,
                        " xmlns:u=\"urn:schemas-upnp-org:service:ContentDirectory:1\">",
                        params,
                        "</u:"),
                actionName,
                "></s:Body></s:Envelope>");
        Map headers = CommonUtils.mapOf(
                "SOAPAction",
                StringBuilders.concatAll(
                        "\"urn:schemas-upnp-org:service:ContentDirectory:1#",
                        actionName,
                        "\""));
        byte[] bytes = body.getBytes(kotlin.text.Charsets.UTF_8);
        Intrinsics.checkNotNullExpressionValue(bytes, "getBytes(...)");
        return HttpClient.request(
                        this.transport, this.controlUrl, headers, bytes, "text/xml; charset=\"utf-8\"", 32)
                .body;
    }

    // rethrows any throwable without declaring checked exceptions
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
