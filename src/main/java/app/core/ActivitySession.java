/*
 * Bundles an activity with its settings, callbacks, merger and three screen action handlers, and
 * tracks the browse resources opened during the session. State starts as an empty snapshot list.
 * Close drops the active resource, then closes every tracked resource in the order it was added.
 */
package app.core;

import android.app.Activity;

import java.util.LinkedHashSet;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;

public final class ActivitySession implements AutoCloseable {

    public final Activity activity;
    public final AgentSettings settings;
    public final TypedHolder callbacks;
    public final ScreenActionHandler primaryLoader;
    public final ScreenActionHandler secondaryLoader;
    public final CatalogueMerger renderer;
    public final ScreenActionHandler tertiaryLoader;
    /**
     * Insertion order is kept, so close runs in the order resources were added; adding the same
     * resource twice tracks it only once.
     */
    public final LinkedHashSet resources = new LinkedHashSet();
    public BrowseSnapshots state;
    /**
     * Not final, unlike the collaborators above, so it can be replaced after construction.
     */
    public Converter scheduler;
    public BrowseResource activeResource;

    public ActivitySession(Activity activity, AgentSettings settings, TypedHolder callbacks, ScreenActionHandler primaryLoader, ScreenActionHandler secondaryLoader, CatalogueMerger renderer, ScreenActionHandler tertiaryLoader) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(settings, "settings");
        this.activity = activity;
        this.settings = settings;
        this.callbacks = callbacks;
        this.primaryLoader = primaryLoader;
        this.secondaryLoader = secondaryLoader;
        this.renderer = renderer;
        this.tertiaryLoader = tertiaryLoader;
        this.state = new BrowseSnapshots(EmptyList.INSTANCE);
        this.scheduler = new DispatchFunction3(17);
    }

    @Override
    public void close() {
        // Copy before clearing so each resource is closed once.
        Iterable close = CollectionsKt.toList(this.resources);
        this.resources.clear();
        this.activeResource = null;
        // By this point the set is already empty, so anything a resource's close does to the set
        // cannot change this loop.
        for (Object item : close) {
            ((BrowseResource) item).close();
        }
    }
}
