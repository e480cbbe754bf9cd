package app.core;

import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

/**
 * The end of a recordings page load started by PagedLoader.startLoad. When appending, the page's recordings follow
 * the ones already listed and its source names join theirs; otherwise the page alone is listed. The page's
 * revision is stored before the new state is emitted; a failure goes to the loader's error report.
 */
public final class PageAppender implements Converter {
    public final PagedLoader loader;
    public final boolean append;
    public final List items;
    public final Map sourceNames;

    public PageAppender(PagedLoader loader, boolean append, List items, Map sourceNames) {
        this.loader = loader;
        this.append = append;
        this.items = items;
        this.sourceNames = sourceNames;
    }

    @Override
    public Object convert(Object input) {
        Object value = ((Outcome4) input).value;
        if (!(value instanceof kotlin.Result.Failure)) {
            RecordingsPage page = (RecordingsPage) value;
            loader.pendingRevision = page.page;
            List shown = append ? CollectionsKt.plus(items, (Iterable) page.items) : page.items;
            Map names = append ? MapsKt.plus(sourceNames, (Map) page.sourceNames) : (Map) page.sourceNames;
            RecordingsState state = new RecordingsState(shown, names, false, page.hasMore, 16);
            loader.state = state;
            loader.stateSink.emit(state);
        }
        Throwable error = Outcome4.exceptionOf(value);
        if (error != null) {
            loader.reportError(error);
        }
        return Unit.INSTANCE;
    }
}
