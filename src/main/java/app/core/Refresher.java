package app.core;

import kotlin.jvm.internal.Intrinsics;

/**
 * Reloads the personal list: asks the section loader held in controller for the current section
 * again, keeping the pages already shown.
 */
public final class Refresher implements Runnable {
    public final Wrapper controller;

    public Refresher(Wrapper controller) {
        this.controller = controller;
    }

    public final void refresh() {
        Object loader = controller.value;
        if (loader == null) {
            Intrinsics.throwUninitializedPropertyAccessException("controller");
            throw null;
        }
        ((SectionLoader) loader).reload();
    }

    @Override
    public final void run() {
        refresh();
    }
}
