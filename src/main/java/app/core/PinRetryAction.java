package app.core;

/**
 * Asks the source's provider for one page of its catalogue (kind 2: the fetch a catalogue load
 * falls back on when no fresh saved page serves): the page of the request, of the item kind.
 */
public final class PinRetryAction implements ResultTask {
    public final int kind;
    public final CatalogueService catalogue;
    public final Config source;
    public final ItemType itemKind;
    public final CatalogRequest request;
    public final boolean refresh;

    public PinRetryAction(int kind, CatalogueService catalogue, Config source, ItemType itemKind, CatalogRequest request, boolean refresh) {
        this.kind = kind;
        this.catalogue = catalogue;
        this.source = source;
        this.itemKind = itemKind;
        this.request = request;
        this.refresh = refresh;
    }

    @Override
    public final Object call() {
        MediaProvider provider = this.catalogue.store.resolveSource(this.source);
        return provider.getPagedItems(this.itemKind, this.request);
    }
}
