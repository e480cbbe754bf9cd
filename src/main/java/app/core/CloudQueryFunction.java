/*
 * A two-mode Converter that returns one page of a listing: mode 0 sends a ContentDirectory Search
 * request for a container and parses the reply, and any other mode lists a local recording folder.
 * Context, target and items are untyped and cast per mode, while offset and count select the page
 * in both. Any throwable is rethrown unchanged through sneakyThrow, so checked provider errors
 * leave convert without a throws clause.
 */
package app.core;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class CloudQueryFunction implements Converter {
    public final int mode;
    public final Object context;
    public final Object target;
    public final Object items;
    public final int offset;
    public final int count;

    public CloudQueryFunction(Object context, Object target, Object items, int offset, int count, int mode) {
        this.mode = mode;
        this.context = context;
        this.target = target;
        this.items = items;
        this.offset = offset;
        this.count = count;
    }

    @Override
    public final Object convert(Object progress) {
        try {
            switch (this.mode) {
                case 0: {
                    ContentDirectoryClient contentDirectory = (ContentDirectoryClient) this.context;
                    String containerId = (String) this.target;
                    String searchCriteria = (String) this.items;
                    // In mode 0 the argument is the sort order; it and the two stored strings are
                    // XML-escaped before going into the argument body.
                    String sortOrder = (String) progress;
                    Intrinsics.checkNotNullParameter(sortOrder, "order");
                    String escapedId = DummyDrmSupport.escapeXml(containerId);
                    String escapedCriteria = DummyDrmSupport.escapeXml(searchCriteria);
                    String escapedOrder = DummyDrmSupport.escapeXml(sortOrder);
                    // Builds the Search arguments with Filter fixed to *, so every property is
                    // requested; offset 0 and count 50 give
                    // <StartingIndex>0</StartingIndex><RequestedCount>50</RequestedCount>.
                    StringBuilder args = CommonUtils.buildLabel("<ContainerID>", escapedId, "</ContainerID><SearchCriteria>", escapedCriteria, "</SearchCriteria><Filter>*</Filter><StartingIndex>");
                    args.append(this.offset).append("</StartingIndex><RequestedCount>").append(this.count).append("</RequestedCount><SortCriteria>");
                    args.append(escapedOrder);
                    args.append("</SortCriteria>");
                    return DummyDrmSupport.parseBrowseResponse(contentDirectory.buildBrowseRequest("Search", args.toString()));
                }
                default: {
                    RecordingStore recordingStore = (RecordingStore) this.context;
                    StorageRegistry repository = recordingStore.store;
                    MarkerInterface parent = (MarkerInterface) this.target;
                    // Here the argument is only null-checked as a ProgressReporter and is
                    // otherwise unused.
                    Intrinsics.checkNotNullParameter((ProgressReporter) progress, "it");
                    RecordingDestination root = null;
                    // A Place is opened through the repository under StorageTarget.LOGOS, a
                    // Destination carries its own root, a NamedDestination is resolved by the
                    // recording store, and any other type raises UnsupportedException.
                    if (parent instanceof Place) {
                        ResolvedPlace ref = repository.openReference(((Place) parent).ref, StorageTarget.LOGOS);
                        if (ref != null) {
                            root = ref.destination;
                        }
                    } else if (parent instanceof Destination) {
                        root = ((Destination) parent).destination;
                    } else {
                        if (!(parent instanceof NamedDestination)) {
                            throw new UnsupportedException(false);
                        }
                        root = recordingStore.resolveDestination(((NamedDestination) parent).destination);
                    }
                    // A Place reference that can't be opened and a name resolving to null both end
                    // here as volume_unavailable.
                    if (root == null) {
                        throw new ProviderException(ErrorType.NETWORK, "provider.record.volume_unavailable");
                    }
                    StorageFolder folder = new StorageFolder(root, (List) this.items);
                    folder.validate();
                    Iterable itemsList = repository.readPlaces(folder);
                    ArrayList filtered = new ArrayList();
                    Iterator iterator = itemsList.iterator();
                    while (iterator.hasNext()) {
                        Object element = iterator.next();
                        Object item = element;
                        // Symbolic-link entries are dropped before sorting, counting and paging.
                        if (!((RecordingEntry) item).symbolicLink) {
                            filtered.add(element);
                        }
                    }
                    Comparator2 sorter = new Comparator2(5);
                    List sorted = CollectionsKt.sortedWith(filtered, new FieldComparator(16, sorter));
                    // The 50000-entry cap applies to the filtered list, so an oversized folder
                    // fails only after the full read and sort.
                    if (sorted.size() > 50000) {
                        throw new IllegalArgumentException("folder_too_large");
                    }
                    // The total count covers the whole filtered list, while items and hasMore come
                    // from the slice at offset with count entries.
                    PageSlice page = Paging.slice(this.offset, this.count, sorted);
                    List path = folder.getPath();
                    int totalCount = sorted.size();
                    List items = page.items;
                    boolean hasMore = page.hasMore;
                    return new Listing(path, totalCount, items, hasMore);
                }
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
