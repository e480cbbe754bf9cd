// DetailsLoader, moved here unchanged: nothing in the app constructs it (its only users were DispatchLambda
// kind 1 and ActionFunction's default kind, both unreached), and it names members the app does not have.
// Kept as written, out of the build.
package app.core;

import android.app.Activity;
import android.content.Context;

import bg.orbit.tv.R;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import kotlin.jvm.internal.Intrinsics;

public final class DetailsLoader implements AutoCloseable {
    /**
     * Null until a details screen is attached; load only touches the screen when this is set.
     */
    public CatalogDetailsView detailsView;
    public MediaDetailsContent details;
    public final Activity activity;
    public final LayerHost host;
    public final DetailsSource source;
    public final ActivityHolder2 activityHolder;
    public final ScreenActionHandler actionHandler;
    public final DetailsListener primaryListener;
    public final DetailsListener secondaryListener;
    /**
     * Pairs a single-thread executor for the work with a PostingExecutor of kind 3 built on the
     * activity; close shuts it down.
     */
    public final PendingTask executor;
    /**
     * Set to true by each load before its request is scheduled.
     */
    public final RequestFlag requestFlag;

    public DetailsLoader(Activity activity, LayerHost layerStack, DetailsSource source, ActivityHolder2 activityHolder, ScreenActionHandler actionHandler, DetailsListener primaryListener, DetailsListener secondaryListener) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(layerStack, "host");
        Intrinsics.checkNotNullParameter(source, "source");
        this.activity = activity;
        this.host = layerStack;
        this.source = source;
        this.activityHolder = activityHolder;
        this.actionHandler = actionHandler;
        this.primaryListener = primaryListener;
        this.secondaryListener = secondaryListener;
        // A single-thread executor runs its tasks one at a time, in the order they were submitted.
        ExecutorService service = Executors.newSingleThreadExecutor();
        Intrinsics.checkNotNullExpressionValue(service, "newSingleThreadExecutor(...)");
        PostingExecutor poster = new PostingExecutor(3, activity);
        this.executor = new PendingTask(service, poster);
        this.requestFlag = new RequestFlag(1);
    }

    /** The loaded details (details), kept even while no screen shows them. */
    public final MediaDetailsContent getLoadJob() {
        return this.details;
    }

    public final void setLoadJob(MediaDetailsContent content) {
        this.details = content;
    }

    /** The details screen that shows the loaded details (detailsView), or null. */
    public final CatalogDetailsView getCurrentScreen() {
        return this.detailsView;
    }

    /**
     * Puts the attached screen, if any, into its loading state, then schedules DetailsTask kind 3
     * as the work, ActionFunction kind 29 for errors and DetailsTask kind 4 as the active check.
     */
    public final void load(CatalogItem details) {
        String errorMessage;
        CatalogDetailsView catalogDetailsView = this.detailsView;
        if (catalogDetailsView != null) {
            catalogDetailsView.loading = true;
            Context context = catalogDetailsView.context;
            // Series entries get the episodes-loading text; every other kind gets the general
            // loading text.
            if (catalogDetailsView.detailsState.entry.getKind() == ItemType.SERIES) {
                errorMessage = context.getString(R.string.media_details_episodes_loading);
            } else {
                errorMessage = context.getString(R.string.media_details_loading);
            }
            Intrinsics.checkNotNullExpressionValue(errorMessage, "getString(...)");
            // The loading text is shown through the error message slot, with hasError cleared,
            // before the layout is rebuilt.
            catalogDetailsView.setErrorMessage(errorMessage);
            catalogDetailsView.hasError = false;
            catalogDetailsView.rebuildLayout(false);
        }
        this.requestFlag.value = true;
        request(new DetailsTask(this, details, 3), new ActionFunction(29, this), new DetailsTask(this, details, 4));
    }

    public final void request(ResultTask task, Converter onError, ResultTask checkActive) {
        // The work is wrapped in TaskAdapter kind 3, and the error handler and active check go to
        // ResultDispatcher kind 14, which is bound to this loader; both are then handed to the
        // executor.
        this.executor.schedule(new TaskAdapter(3, task), new ResultDispatcher(14, this, onError, checkActive));
    }

    @Override // java.lang.AutoCloseable
    public final void close() {
        // The details layer is removed by its key before the executor is closed.
        this.host.removeLayer("catalog:details");
        this.executor.close();
    }
}
