package app.core;

import bg.orbit.tv.LibraryChange;

import java.util.Iterator;
import java.util.List;

/**
 * ChangeNotifier's kinds that no code in the app creates (no "new ChangeNotifier(KIND, ...)" with these kinds anywhere):
 * they name classes the app does not have, so they cannot compile and nothing could run them.
 * Kept here as written, out of the build; ChangeNotifier keeps the kinds that are created.
 */
final class ChangeNotifierUnreached {
    Object target;

    final void onChange(int kind, LibraryChange change) {
        switch (kind) {
            default: {
                RefreshScheduler refreshScheduler = (RefreshScheduler) this.target;
                List<EventMarker> changes2 = change.details;
                if (!changes2.isEmpty()) {
                    Iterator<EventMarker> it = changes2.iterator();
                    while (true) {
                        if (!it.hasNext()) {
                            break;
                        }
                        // The first Licence event triggers one reschedule; later ones in the same
                        // change are ignored.
                        if (it.next() instanceof Licence) {
                            refreshScheduler.reschedule();
                            break;
                        }
                    }
                }
                return;
            }
      // (end of moved kinds)
        }
    }
}
