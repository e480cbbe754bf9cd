/*
 * Closes a loader and detaches a presenter from PersonalListController, with kind choosing the
 * pair. 0 closes a SectionLoader and clears myListPresenter; any other value closes a PagedLoader
 * and clears recordingsPresenter. Both refs are Wrapper holders read only when call runs, so they
 * must be filled by then. The presenter is cleared only when its layer is the very object held in
 * layerRef.
 */
package app.core;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public final class CloseAndDetachAction implements ResultTask, Runnable {
    public final int kind;
    public final Wrapper controllerRef;
    public final PersonalListController owner;
    public final Wrapper layerRef;

    public CloseAndDetachAction(Wrapper controllerRef, PersonalListController owner, Wrapper layerRef, int kind) {
        this.kind = kind;
        this.controllerRef = controllerRef;
        this.owner = owner;
        this.layerRef = layerRef;
    }

    @Override
    public final Object call() {
		switch (kind) {
			case 0: {
				Object controller = controllerRef.value;
				if (controller == null) {
					// Kotlin's throwUninitializedPropertyAccessException always throws, so the
					// throw null after it is never reached.
					Intrinsics.throwUninitializedPropertyAccessException("controller");
					throw null;
				}
				((SectionLoader) controller).close();
				PersonalListController listController = owner;
				MyListSession session = listController.myListPresenter;
				PersonalMyListScreen screen = session != null ? session.layer : null;
				Object layer = layerRef.value;
				if (layer == null) {
					Intrinsics.throwUninitializedPropertyAccessException("layer");
					throw null;
				}
				// Identity comparison: a presenter whose layer has been replaced since is left in
				// place.
				if (screen == (PersonalMyListScreen) layer) {
					listController.myListPresenter = null;
				}
				return Unit.INSTANCE;
			}
			default: {
				Object controller = controllerRef.value;
				if (controller == null) {
					Intrinsics.throwUninitializedPropertyAccessException("controller");
					throw null;
				}
				((PagedLoader) controller).close();
				PersonalListController listController = owner;
				RecordingSession rs = listController.recordingsPresenter;
				PersonalRecordingsScreen screen2 = rs != null ? rs.layer : null;
				Object layer = layerRef.value;
				if (layer == null) {
					Intrinsics.throwUninitializedPropertyAccessException("layer");
					throw null;
				}
				if (screen2 == (PersonalRecordingsScreen) layer) {
					listController.recordingsPresenter = null;
				}
				return Unit.INSTANCE;
			}
		}
    }

    /** Runs the close. */
    @Override
    public final void run() {
        call();
    }
}
