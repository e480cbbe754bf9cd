/*
 * Function object that runs a storage operation once write access is settled. It takes a request
 * code, a target, a success action and a failure callback. The kind5 value picks the receiver: 0
 * hands the request to a storage controller, while every other value goes through the main
 * activity. The activity either runs the request at once or stores it and first asks for the
 * external storage write permission.
 */
package app.core;

import android.content.pm.PackageManager;
import android.os.Build;

import bg.orbit.tv.MainActivity;

import java.util.LinkedHashSet;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public final class PermissionRequestHandler extends ReflectiveFunction implements QuadFunction {
    /**
     * Selects the branch in apply; it is set once at construction and is separate from the
     * inherited kind value.
     */
    public final int kind5;

    public PermissionRequestHandler(int kind, Object receiver, Class ownerClass, String name, String signature, int flags, int arity, int kind5) {
        super(kind, receiver, ownerClass, name, signature, flags, arity);
        this.kind5 = kind5;
    }

    @Override
    public final Object apply(Object requestCode, Object targetValue, Object successAction, Object failureCallback) {
        int kind = this.kind5;
        Unit unit = Unit.INSTANCE;
        Object receiver = this.receiver;
        switch (kind) {
            case 0: {
                // The request code arrives boxed and is unboxed to an int, so a non-Number
                // argument throws ClassCastException.
                int intValue = ((Number) requestCode).intValue();
                StorageTarget target = (StorageTarget) targetValue;
                ResultTask onGranted = (ResultTask) successAction;
                Converter onDenied = (Converter) failureCallback;
                // A null target or failure callback throws at once, but the success action is not
                // checked.
                Intrinsics.checkNotNullParameter(target, "");
                Intrinsics.checkNotNullParameter(onDenied, "");
                StorageController storageController = (StorageController) receiver;
                storageController.getClass();
                // The controller turns the request code into text, and the failure callback is
                // wrapped together with the controller and the target before connectStorage
                // receives it.
                storageController.connectStorage(storageController.text(intValue), target, onGranted, new DispatchFunction4(9, storageController, target, onDenied));
                // Every branch returns Unit, so apply gives its callers no result.
                return unit;
            }
            default: {
                // Java allows the default label before other cases, and kinds 1 and 2 still match
                // their own labels below.
                int intValue = ((Number) requestCode).intValue();
                StorageTarget target = (StorageTarget) targetValue;
                ResultTask onGranted = (ResultTask) successAction;
                Converter onDenied = (Converter) failureCallback;
                Intrinsics.checkNotNullParameter(target, "");
                Intrinsics.checkNotNullParameter(onDenied, "");
                MainActivity activity = (MainActivity) receiver;
                LinkedHashSet set = MainActivity.preserveKeys;
                activity.getClass();
                // The request holds everything it needs, so it can run now or after the permission
                // reply.
                StoragePermissionRequest request = new StoragePermissionRequest(activity, intValue, target, onGranted, onDenied);
                // The user is asked only below Android 10 and only when the permission is missing;
                // on Android 10 or later, or when the permission is already granted, the request
                // runs now. For example, on API 28 with the permission denied, the request is
                // stored and the launcher started, while on API 30 it runs immediately.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q && activity.checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
                    activity.pendingCallback = request;
                    activity.volumeLink.launch("android.permission.WRITE_EXTERNAL_STORAGE", null);
                } else {
                    request.execute();
                }
                return unit;
            }
            // Kinds 1 and 2 follow exactly the same steps as the default branch.
            case 1: {
                int intValue = ((Number) requestCode).intValue();
                StorageTarget target = (StorageTarget) targetValue;
                ResultTask onGranted = (ResultTask) successAction;
                Converter onDenied = (Converter) failureCallback;
                Intrinsics.checkNotNullParameter(target, "");
                Intrinsics.checkNotNullParameter(onDenied, "");
                MainActivity activity = (MainActivity) receiver;
                LinkedHashSet set = MainActivity.preserveKeys;
                activity.getClass();
                StoragePermissionRequest request = new StoragePermissionRequest(activity, intValue, target, onGranted, onDenied);
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q && activity.checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
                    activity.pendingCallback = request;
                    activity.volumeLink.launch("android.permission.WRITE_EXTERNAL_STORAGE", null);
                } else {
                    request.execute();
                }
                return unit;
            }
            case 2: {
                int intValue = ((Number) requestCode).intValue();
                StorageTarget target = (StorageTarget) targetValue;
                ResultTask onGranted = (ResultTask) successAction;
                Converter onDenied = (Converter) failureCallback;
                Intrinsics.checkNotNullParameter(target, "");
                Intrinsics.checkNotNullParameter(onDenied, "");
                MainActivity activity = (MainActivity) receiver;
                LinkedHashSet set = MainActivity.preserveKeys;
                activity.getClass();
                StoragePermissionRequest request = new StoragePermissionRequest(activity, intValue, target, onGranted, onDenied);
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q && activity.checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
                    activity.pendingCallback = request;
                    activity.volumeLink.launch("android.permission.WRITE_EXTERNAL_STORAGE", null);
                } else {
                    request.execute();
                }
                return unit;
            }
        }
    }
}
