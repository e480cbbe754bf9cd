/*
 * Deferred action on a FileBrowserView, selected by an int id and run through call, which returns
 * Unit in every branch.
 */
package app.core;

import kotlin.Unit;

public final class PendingAction implements ResultTask {
    public final int actionId;
    public final FileBrowserView owner;

    public PendingAction(FileBrowserView fileBrowserView, int i) {
        actionId = i;
        owner = fileBrowserView;
    }

    @Override
    public final Object call() {
        int i = actionId;
        FileBrowserView fileBrowserView = owner;
        // Id 0 opens the current location as a FileTreeSelection, 1 navigates up, and 2 navigates
        // again to the current location. Any other id runs the back callback. Ids 0 and 2 do
        // nothing when there is no current location.
        switch (i) {
            case 0:
                FileLocation currentLocation = fileBrowserView.getCurrentLocation();
                if (currentLocation != null) {
                    fileBrowserView.onOpenRequest.convert(new FileTreeSelection(currentLocation, true));
                }
                return Unit.INSTANCE;
            case 1:
                fileBrowserView.navigateUp();
                return Unit.INSTANCE;
            case 2:
                FileLocation currentLocation2 = fileBrowserView.getCurrentLocation();
                if (currentLocation2 != null) {
                    FileBrowserView.navigate$default(fileBrowserView, currentLocation2, null, 4);
                }
                return Unit.INSTANCE;
            default:
                fileBrowserView.onBack.call();
                return Unit.INSTANCE;
        }
    }
}
