package app.core;

import bg.orbit.tv.MainActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Asks where an export goes (PlaylistMenuAction's playlist export): the storage sheet for the target,
 * titled by titleRes, and the chosen place, resolved to its destination, goes to onChosen. It is
 * also kept as the activity's pendingCallback while the storage permission is asked for.
 */
public final class ExportRequest implements ResultTask {
    public final MainActivity activity;
    public final int titleRes;
    public final StorageTarget target;
    public final ResultTask systemFolder;
    public final Converter onChosen;

    public ExportRequest(MainActivity activity, int titleRes, StorageTarget target, ResultTask systemFolder, Converter onChosen) {
        this.activity = activity;
        this.titleRes = titleRes;
        this.target = target;
        this.systemFolder = systemFolder;
        this.onChosen = onChosen;
    }

    @Override
    public final Object call() {
        MainActivity activity = this.activity;
        Function2 onReady = (ref, flag) -> {
            // Resolved for the sheet's target, as its other picks are: "internal" and "volume:" refs too.
            ResolvedPlace place = activity.getSettings().getRecordings().store.openReference((String) ref, this.target);
            this.onChosen.convert(place != null ? place.destination : null);
            return Unit.INSTANCE;
        };
        activity.getStorageController().connectStorage(activity.getString(this.titleRes), this.target, this.systemFolder, onReady);
        return Unit.INSTANCE;
    }
}
