package app.core;

import kotlin.jvm.internal.Intrinsics;

/**
 * The personal list while it is shown: its screen and the loader that fills it.
 */
public final class MyListSession {
    public final PersonalMyListScreen layer;
    public final SectionLoader controller;

    public MyListSession(PersonalMyListScreen layer, SectionLoader controller) {
        Intrinsics.checkNotNullParameter(controller, "controller");
        this.layer = layer;
        this.controller = controller;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof MyListSession)) {
            return false;
        }
        MyListSession session = (MyListSession) other;
        return Intrinsics.areEqual(layer, session.layer) && controller.equals(session.controller);
    }

    @Override
    public final int hashCode() {
        return (layer == null ? 0 : layer.hashCode()) * 31 + controller.hashCode();
    }

    @Override
    public final String toString() {
        return "MyListSession(layer=" + layer + ", controller=" + controller + ")";
    }
}
