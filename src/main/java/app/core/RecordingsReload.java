package app.core;

import kotlin.jvm.internal.Intrinsics;

/**
 * Reloads the recordings list when its screen comes back: the loader held in controller loads again up to the
 * page it had reached (a negative revision, nothing loaded yet, becomes 0), replacing the list.
 */
public final class RecordingsReload implements Runnable {
    public final Wrapper controller;

    public RecordingsReload(Wrapper controller) {
        this.controller = controller;
    }

    @Override
    public final void run() {
        Object loader = controller.value;
        if (loader == null) {
            Intrinsics.throwUninitializedPropertyAccessException("controller");
            throw null;
        }
        PagedLoader pagedLoader = (PagedLoader) loader;
        int revision = pagedLoader.pendingRevision;
        pagedLoader.reset(revision < 0 ? 0 : revision, false);
    }
}
