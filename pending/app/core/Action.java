package app.core;

import kotlin.jvm.internal.Intrinsics;


/**
 * User action. Equality includes the callback, so the same id and title with different callbacks
 * differ.
 */
public final class Action {
    
    public final String actionId;
    public final String title;
    public final ResultTask callback;
    
    public Action(String actionId, String title, ResultTask callback) {
        // actionId is checked under the label "id", the same label toString uses.
        Intrinsics.checkNotNullParameter(actionId, "id");
        Intrinsics.checkNotNullParameter(title, "title");
        this.actionId = actionId;
        this.title = title;
        this.callback = callback;
    }
    
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof Action)) return false;
        Action other = (Action) obj;
        if (!Intrinsics.areEqual(actionId, other.actionId)) return false;
        if (!Intrinsics.areEqual(title, other.title)) return false;
        if (!Intrinsics.areEqual(callback, other.callback)) return false;
        return true;
    }
    
    public int hashCode() {
        return callback.hashCode() + StringBuilders.mixHash(actionId.hashCode() * 31, 31, title);
    }
    
    public String toString() {
        // The callback is labelled "run" in the output.
        return CommonUtils.buildLabel("Action(id=", actionId, ", title=", title, ", run=").append(callback).append(")").toString();
    }
}
