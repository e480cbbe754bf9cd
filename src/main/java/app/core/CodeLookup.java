package app.core;

import android.content.Context;

/** Looks up the code a named module has on this device (local) and from its provider (remote). */
public interface CodeLookup {
    int getLocalCode(Context context, String name);

    int getRemoteCode(Context context, String name, boolean forceStaging);
}
