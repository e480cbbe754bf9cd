/*
 * Tracks the DetailsLoader sessions opened for a MainActivity, together with the one that is
 * active. updateMessage sets an error message on the active session's current screen, but only
 * when that screen is on top of its host, and then rebuilds that screen's layout. close takes a
 * snapshot of all sessions, empties the set and the active reference, and then closes each one.
 */
package app.core;

import android.app.Activity;

import bg.orbit.tv.MainActivity;

import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;

public final class SessionManager2 implements AutoCloseable {
    public final Activity activity;
    public final LayerHost host;
    public final CatalogueMerger source;
    public final ActivityHolder2 activityHolder;
    public final ScreenActionHandler callback;
    /**
     * Insertion order is kept, so close shuts sessions in the order they were added.
     */
    public final LinkedHashSet sessions;
    public DetailsLoader session;

    public SessionManager2(MainActivity activity, LayerHost host, CatalogueMerger source, ActivityHolder2 activityHolder, ScreenActionHandler callback) {
        // activityHolder and callback are not null-checked.
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(host, "host");
        Intrinsics.checkNotNullParameter(source, "source");
        this.activity = activity;
        this.host = host;
        this.source = source;
        this.activityHolder = activityHolder;
        this.callback = callback;
        sessions = new LinkedHashSet();
    }

    public final boolean updateMessage(String message) {
        boolean result;
        Intrinsics.checkNotNullParameter(message, "message");
        DetailsLoader gm = session;
        if (gm != null) {
            CatalogDetailsView gview = gm.currentScreen;
            // A missing session, a missing screen or a screen that is not the host's top layer
            // leaves everything unchanged, and false is returned.
            if (gview != null && gm.host.getTop() == gview) {
                gview.errorMessage = message;
                gview.rebuildLayout(false);
                result = true;
                return result;
            }
        }
        result = false;
        return result;
    }

    @Override
    public final void close() {
        Set set = this.sessions;
        // Closing from a copy, after the live set is cleared, keeps any change a close makes to
        // sessions from disturbing this loop.
        Iterable list = CollectionsKt.toList(set);
        set.clear();
        this.session = null;
        Iterator it = list.iterator();
        while (it.hasNext()) {
            DetailsLoader gm = (DetailsLoader) it.next();
            gm.close();
        }
    }
}
