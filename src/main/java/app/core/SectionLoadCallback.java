/*
 * Handles the result of a section request for a SectionLoader. In mode 0, a successful result
 * becomes the loader's new MyListInventory state and is pushed to its store. In any other mode,
 * success navigates back to the loader's current page. In both modes, a failure goes to
 * onLoadFailed, and Unit is always returned.
 */
package app.core;

import kotlin.Unit;

public final class SectionLoadCallback implements app.core.Converter {
    public final int mode;
    public final SectionLoader owner;
    public final ContentCategory request;

    public SectionLoadCallback(SectionLoader sectionLoader, ContentCategory contentCategory, int mode) {
        this.mode = mode;
        this.owner = sectionLoader;
        this.request = contentCategory;
    }

    @Override
    public final Object convert(Object result) {
        int i = this.mode;
        // value is either the success payload or a kotlin.Result.Failure; it is cast only after
        // the Failure check.
        Object value = ((Outcome4) result).value;
        SectionLoader sectionLoader = this.owner;
        ContentCategory contentCategory = this.request;
        switch (i) {
            case 0: {
                if (!(value instanceof kotlin.Result.Failure)) {
                    CallbackPayload callbackPayload = (CallbackPayload) value;
                    // loadState is assigned before store.apply, so the store receives the same
                    // object the loader now holds.
                    sectionLoader.loadState = new MyListInventory(contentCategory, callbackPayload.items, callbackPayload.page, callbackPayload.total, false);
                    sectionLoader.store.apply(sectionLoader.loadState);
                }
                // The error path depends only on Outcome4.exceptionOf, independent of the success
                // branch above.
                Throwable error = Outcome4.exceptionOf(value);
                if (error != null) {
                    sectionLoader.onLoadFailed(contentCategory, error);
                }
                return Unit.INSTANCE;
            }
            default: {
                if (!(value instanceof kotlin.Result.Failure)) {
                    Unit unit = (Unit) value;
                    // A negative page is clamped, so page -1 reloads page 0.
                    int page = sectionLoader.loadState.page;
                    sectionLoader.navigate(contentCategory, page < 0 ? 0 : page, false);
                }
                Throwable error = Outcome4.exceptionOf(value);
                if (error != null) {
                    sectionLoader.onLoadFailed(contentCategory, error);
                }
                return Unit.INSTANCE;
            }
        }
    }
}
