/*
 * Holds one Android Context in a final public field.
 */
package app.core;

import android.content.Context;

public final class ContextHolder {
    public final Context context;

    public ContextHolder(final Context context) {
        this.context = context;
    }
}
