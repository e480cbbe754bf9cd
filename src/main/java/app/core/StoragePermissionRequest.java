package app.core;

import bg.orbit.tv.MainActivity;

/**
 * A storage pick that waits for the storage permission: once it is granted (or not needed) the
 * activity's storage controller connects a place for the target, as an ungated pick does.
 */
public final class StoragePermissionRequest implements ResultTask {
    public final MainActivity activity;
    public final int titleRes;
    public final StorageTarget target;
    public final ResultTask onGranted;
    public final Converter onDenied;

    public StoragePermissionRequest(MainActivity activity, int titleRes, StorageTarget target, ResultTask onGranted, Converter onDenied) {
        this.activity = activity;
        this.titleRes = titleRes;
        this.target = target;
        this.onGranted = onGranted;
        this.onDenied = onDenied;
    }

    public final void execute() {
        StorageController controller = this.activity.getOptions();
        controller.connectStorage(controller.text(this.titleRes), this.target, this.onGranted, new DispatchFunction4(9, controller, this.target, this.onDenied));
    }

    /** Runs the request; the activity keeps it as its pending callback until the permission answer. */
    @Override
    public final Object call() {
        execute();
        return kotlin.Unit.INSTANCE;
    }
}
