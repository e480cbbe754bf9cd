/*
 * Works out the sender id for an app instance. It prefers the explicit sender id in the options
 * and otherwise derives one from the app id, and it also opens a PrefsStore under the fixed name
 * shown.
 */
package app.core;

import android.content.Context;

public final class SenderIdResolver {
    public static final MapKey pushParamsKey = MapKeys.create("|S||P|");
    public static final MapKey instanceIdKey = MapKeys.create("|S|id");
    public static final String[] senderTypes = {"*", "FCM", "GCM", ""};
    public final PrefsStore store;
    public final String senderId;

    public SenderIdResolver(AppInstance app) {
        Object defaults = PrefsStore.defaults;
        app.ensureActive();
        Context context = app.context;
        this.store = new PrefsStore(context, "com.google.android.gms.appid");
        app.ensureActive();
        AppOptions options = app.options;
        String id = options.senderId;
        if (id == null) {
            app.ensureActive();
            id = options.appId;
            // An app id of the form "1:<number>:..." carries the sender number in its second part.
            if (id.startsWith("1:") || id.startsWith("2:")) {
                String[] parts = id.split(":");
                // Only ids with exactly four colon-separated parts and a non-empty second part
                // yield a value, so "1:123:android:abc" gives "123"; ids not starting with "1:" or
                // "2:" are kept whole.
                if (parts.length != 4) {
                    id = null;
                } else {
                    String part = parts[1];
                    id = part.isEmpty() ? null : part;
                }
            }
        }
        this.senderId = id;
    }
}
