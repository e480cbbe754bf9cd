/*
 * Keeps one Context chosen by mode: mode 1 stores the given context's application context and
 * requires both to be non-null, while any other mode stores the argument as passed.
 */
package app.core;

import android.content.Context;
import java.util.Objects;

public final class AppContextHolder {
    public final Context context;

    public AppContextHolder(Context context, int i) {
        switch (i) {
            case 1:
                Objects.requireNonNull(context);
                Context applicationContext = context.getApplicationContext();
                Objects.requireNonNull(applicationContext);
                this.context = applicationContext;
                break;
            default:
                this.context = context;
                break;
        }
    }
}
