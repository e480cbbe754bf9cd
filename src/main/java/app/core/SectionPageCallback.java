package app.core;

import java.util.Collection;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;

/**
 * Takes a section page the loader fetched: the page's items join the items kept from before
 * (keepExisting, a further page) or replace them, and the new state is published; a failure goes
 * to the loader's error display.
 */
public final class SectionPageCallback implements Converter {
    public final SectionLoader loader;
    public final ContentCategory section;
    public final boolean keepExisting;
    public final List previous;

    public SectionPageCallback(SectionLoader loader, ContentCategory section, boolean keepExisting, List previous) {
        this.loader = loader;
        this.section = section;
        this.keepExisting = keepExisting;
        this.previous = previous;
    }

    @Override
    public final Object convert(Object result) {
        Object value = ((Outcome4) result).value;
        SectionLoader loader = this.loader;
        if (!(value instanceof kotlin.Result.Failure)) {
            CallbackPayload payload = (CallbackPayload) value;
            List items = this.keepExisting ? CollectionsKt.plus((Collection) this.previous, (Iterable) payload.items) : payload.items;
            loader.loadState = new MyListInventory(this.section, items, payload.page, payload.hasMore, false);
            loader.store.apply(loader.loadState);
        }
        Throwable error = Outcome4.exceptionOf(value);
        if (error != null) {
            loader.onLoadFailed(this.section, error);
        }
        return Unit.INSTANCE;
    }
}
