/*
 * Loads pages of catalogue sections in the background and publishes each load state to a
 * LayerUpdater. Every request cancels pending work and replaces loadState with a loading state. It
 * applies that state to the store, then schedules a PageFetcher with a callback on a PendingTask.
 * load can keep the current section's items, navigate starts over or marks the same section
 * loading, and reload re-requests the current page. After close, load and navigate return without
 * doing anything.
 */
package app.core;

import bg.orbit.tv.MainActivity;

import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Intrinsics;

public final class SectionLoader implements AutoCloseable {
    public final Catalogue catalogue;
    public final LayerUpdater store;
    public final PendingTask executor;
    public MyListInventory loadState;
    public boolean closed;

    public SectionLoader(final Catalogue catalogue, final Executor executor, final LayerUpdater store) {
        // A private single-thread executor runs the fetches one at a time; the Executor passed in
        // is handed to PendingTask as well.
        final ExecutorService newSingleThreadExecutor = Executors.newSingleThreadExecutor();
        Intrinsics.checkNotNullExpressionValue(newSingleThreadExecutor, "newSingleThreadExecutor(...)");
        this.catalogue = catalogue;
        this.store = store;
        this.loadState = new MyListInventory(null, 31);
        this.executor = new PendingTask(newSingleThreadExecutor, executor);
    }

    /**
     * Clears the loading flag and applies it. It marks the section as failed on the layer only if
     * that layer still shows the same section, then shows an error message on the activity's
     * screen. It throws if the layer or the screen has not been set.
     */
    public final void onLoadFailed(final ContentCategory section, final Throwable t) {
        this.loadState = MyListInventory.copyWithLoading(this.loadState, false);
        final LayerUpdater store = this.store;
        store.apply(this.loadState);
        Intrinsics.checkNotNullParameter(section, "section");
        final Object layer = store.layerHolder.value;
        if (layer == null) {
            Intrinsics.throwUninitializedPropertyAccessException("layer");
            throw null;
        }
        final PersonalMyListScreen sectionLayer = (PersonalMyListScreen) layer;
        // A failure for a section that is no longer shown skips the layer update but still shows
        // the error.
        if (section == sectionLayer.state.section) {
            sectionLayer.failedSection = section;
            sectionLayer.render();
        }
        final MainActivity activity = store.owner.holder.activity;
        final ChannelGuideView screen = activity.screen;
        if (screen != null) {
            screen.showError(ErrorMessages.getErrorMessage(activity, t));
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("screen");
        throw null;
    }

    public final void load(final ContentCategory section, final int page, final boolean keepExisting) {
        if (this.closed) {
            return;
        }
        if (page < 0) {
            throw new IllegalArgumentException("Failed requirement.");
        }
        this.executor.cancelPending();
        // Items, page and hasMore are kept only when keepExisting is true and the section is
        // unchanged. Otherwise the state starts from an empty list, page -1 and hasMore false. For
        // example, keepExisting with a different section still starts empty. The final true marks
        // the state as loading.
        final List items = (keepExisting && this.loadState.section == section) ? this.loadState.items : EmptyList.INSTANCE;
        this.loadState = new MyListInventory(section, items, (keepExisting && this.loadState.section == section) ? this.loadState.page : -1, keepExisting && this.loadState.section == section && this.loadState.hasMore, true);
        this.store.apply(this.loadState);
        // The kept items are handed to SectionPageCallback along with keepExisting.
        this.executor.schedule(new PageFetcher(this, section, page), new SectionPageCallback(this, section, keepExisting, items));
    }

    /**
     * Throws IllegalArgumentException when the catalogue returns a page for a different section or
     * page number.
     */
    public final CallbackPayload lookup(final ContentCategory section, final int page) {
        final CallbackPayload payload = this.catalogue.pageAt(section, page);
        if (payload.section == section) {
            if (payload.page == page) {
                return payload;
            }
        }
        throw new IllegalArgumentException("Failed requirement.");
    }

    @Override
    public final void close() {
        // A repeated close does nothing more.
        if (this.closed) {
            return;
        }
        this.closed = true;
        this.executor.close();
    }

    public final void reload() {
        final int page = this.loadState.page;
        // A page of -1, meaning nothing has been loaded yet, is requested as page 0.
        this.navigate(this.loadState.section, (page < 0) ? 0 : page, false);
    }

    public final void navigate(final ContentCategory section, final int page, final boolean reset) {
        if (this.closed) {
            return;
        }
        this.executor.cancelPending();
        // A reset or a change of section starts a fresh MyListInventory(section, 14). The same
        // section without reset keeps its state as a copy marked loading.
        this.loadState = (reset ? new MyListInventory(section, 14) : ((this.loadState.section == section) ? MyListInventory.copyWithLoading(this.loadState, true) : new MyListInventory(section, 14)));
        this.store.apply(this.loadState);
        final PageFetcher pageFetcher = new PageFetcher(page, section, this);
        this.executor.schedule(pageFetcher, new SectionLoadCallback(this, section, 0));
    }
}
