package app.core;

import kotlin.text.StringsKt;

/**
 * Resolves the stream of a film to download. A film of the app's own library (a "folder:" source)
 * opens from its folder; any other takes one of its source's stream slots for the request first,
 * so the download counts against the provider's connection limit, and opens there.
 */
public final class DownloadStep implements ResultTask {
    public final SourceRepository repository;
    public final CatalogItem item;
    public final RequestHandle request;
    public final AppComponent component;
    public final Wrapper session;
    public final int kind;

    public DownloadStep(SourceRepository repository, CatalogItem item, RequestHandle request, AppComponent component, Wrapper session, int kind) {
        this.repository = repository;
        this.item = item;
        this.request = request;
        this.component = component;
        this.session = session;
        this.kind = kind;
    }

    @Override
    public final Object call() {
        request.throwIfCancelled();
        if (StringsKt.startsWith(item.getSourceId(), "folder:", false)) {
            return new MovieLibrary(component.context).openPlayback(item);
        }
        repository.acquireStream(item.getSourceId(), request);
        ResolvedStream stream = repository.openEntryStream(item);
        request.throwIfCancelled();
        return stream;
    }
}
