package app.core;

import kotlin.jvm.internal.Intrinsics;

/** One entry of a navigation rail: the id its chip is tagged with and the label it shows. */
public final class NavItem {
    public final String id;
    public final String label;

    public NavItem(String id, String label) {
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(label, "label");
        this.id = id;
        this.label = label;
    }
}
