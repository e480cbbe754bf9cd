/*
 * Labelled action holding an id, a title and a callback, with call() running the callback and
 * returning its result. Equality and hash cover all three values, and the same values are also
 * exposed under the field names id, label and onClick.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;


public class Action implements ResultTask {
    
    public final String actionId;
    public final String title;
    public final kotlin.jvm.functions.Function0 callback;
    /** The same id, label and callback under the names the button builders use. */
    public final String id;
    public final String label;
    public final ResultTask onClick;
    
    public Action(String actionId, String title, kotlin.jvm.functions.Function0 callback) {
        Intrinsics.checkNotNullParameter(actionId, "id");
        Intrinsics.checkNotNullParameter(title, "title");
        this.actionId = actionId;
        this.title = title;
        this.callback = callback;
        this.id = actionId;
        this.label = title;
        // onClick is the action itself, so calling it runs the callback.
        this.onClick = this;
    }

    /** Runs the action. */
    @Override
    public final Object call() {
        return callback.invoke();
    }
    
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof Action)) return false;
        Action other = (Action) obj;
        if (!Intrinsics.areEqual(actionId, other.actionId)) return false;
        if (!Intrinsics.areEqual(title, other.title)) return false;
        // Callbacks compare through their own equals, so otherwise identical actions with
        // different callback objects may differ.
        if (!Intrinsics.areEqual(callback, other.callback)) return false;
        return true;
    }
    
    public int hashCode() {
        return callback.hashCode() + StringBuilders.mixHash(actionId.hashCode() * 31, 31, title);
    }
    
    public String toString() {
        return CommonUtils.buildLabel("Action(id=", actionId, ", title=", title, ", run=").append(callback).append(")").toString();
    }
}
