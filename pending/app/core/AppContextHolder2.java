package app.core;

import android.content.Context;
import kotlin.jvm.internal.Intrinsics;

/**
 * The texts one web or agent request is answered with, in the language it asked for: plain
 * strings, the storage texts, and the texts for error keys and share failures.
 */
public final class AppContextHolder2 {
    public final Context context;
    public final StorageTextFormatter textFormatter;

    public AppContextHolder2(Context context) {
        Intrinsics.checkNotNullParameter(context, "words");
        this.context = context;
        this.textFormatter = new StorageTextFormatter(context);
    }

    public final String getString(int id, Object... args) {
        return context.getString(id, args);
    }

    /**
     * The text for an error key such as "provider.web.channel_not_cached": the string resource of
     * the same name with dots as underscores, or the generic failure text when there is none.
     */
    public final String localizeError(String key) {
        return lookup(key == null ? "" : key.replace('.', '_'));
    }

    /** The text for why a share refused a place, e.g. "login_refused". */
    public final String describe(String reason) {
        return lookup("storage_share_" + reason);
    }

    private String lookup(String name) {
        int id = name.isEmpty() ? 0 : context.getResources().getIdentifier(name, "string", context.getPackageName());
        return context.getString(id != 0 ? id : StringResourceIds.web_operation_failed);
    }
}
