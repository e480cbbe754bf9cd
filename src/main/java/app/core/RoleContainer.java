/*
 * Routes TextViews into the LinearLayout registered for the current role, which defaults to
 * ADDRESS. When viewsByRole is null or has no layout for that role, children go to container
 * instead. setRole changes where later children land; earlier children stay where they were
 * placed.
 */
package app.core;

import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.LinkedHashMap;
import java.util.Map;
import kotlin.jvm.internal.Intrinsics;

public final class RoleContainer {
    public final LinearLayout container;
    public final Map viewsByRole;
    /** The container under the wizard's other name for it. */
    public final LinearLayout content;
    public ParseStage role;

    public RoleContainer(LinearLayout container, Map viewsByRole) {

        this.container = container;
        this.content = container;
        this.viewsByRole = viewsByRole;
        this.role = ParseStage.ADDRESS;
    }

    public final void addView(TextView child) {

        LinearLayout targetGroup = null;
        if (this.viewsByRole != null) {
            targetGroup = (LinearLayout) this.viewsByRole.get(this.role);
        }

        if (targetGroup == null) {
            targetGroup = this.container;
        }

        targetGroup.addView(child);
    }

    /**
     * Uses the same routing as addView and passes params through, so the child gets those layout
     * parameters in whichever group is chosen.
     */
    public final void addViewWithParams(TextView child, LinearLayout.LayoutParams params) {

        LinearLayout targetGroup = null;
        if (this.viewsByRole != null) {
            targetGroup = (LinearLayout) this.viewsByRole.get(this.role);
        }

        if (targetGroup == null) {
            targetGroup = this.container;
        }

        targetGroup.addView(child, params);
    }

    /** addView, addViewWithParams and setRole under the wizard's names. */
    public final void add(TextView child) {
        addView(child);
    }

    public final void addWithParams(TextView child, LinearLayout.LayoutParams params) {
        addViewWithParams(child, params);
    }

    public final void selectStep(ParseStage role) {
        setRole(role);
    }

    public final void setRole(ParseStage role) {

        // Null is rejected by the Kotlin parameter check, so role is never null when addView looks
        // it up.
        Intrinsics.checkNotNullParameter(role, "<set-?>");
        this.role = role;
    }

}
