/*
 * Groups a movie library and a kept-subtitle store, both built from the same Context when the
 * bundle is constructed.
 */
package app.core;

import android.content.Context;

public final class ServiceBundle2 {
    public final MovieLibrary settingsStore;
    public final KeptSubtitleStore resourceCache;

    public ServiceBundle2(Context context) {
        MovieLibrary settingsStore = new MovieLibrary(context);
        KeptSubtitleStore resourceCache = new KeptSubtitleStore(context);
        this.settingsStore = settingsStore;
        this.resourceCache = resourceCache;
    }
}
