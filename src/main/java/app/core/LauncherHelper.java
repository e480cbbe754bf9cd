package app.core;

import androidx.activity.result.ActivityResultLauncher;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;

import java.util.Objects;

import bg.orbit.tv.R;
import kotlin.Unit;

import kotlin.ResultKt;

public final class LauncherHelper {
    public final Activity activity;
    public final MainActivityCallback sink;

    public LauncherHelper(Activity activity, MainActivityCallback mainActivityCallback) {
        this.activity = activity;
        this.sink = mainActivityCallback;
    }

    public final void launchWithCallback(ActivityResultLauncher taggedHolder, ResultTask resultTask) {
        Object result;
        try {
            // Any Throwable, errors included, becomes a failure result instead of propagating.
            taggedHolder.launch(null, null);
            result = Unit.INSTANCE;
        } catch (Throwable th) {
            result = ResultKt.createFailure(th);
        }
        // When the launch failed, tell the user that no picker is available
        if (Outcomes.exceptionOf(result) != null) {
            // The fallback passes null as input, so the message choice uses an intent built from
            // null.
            openFolderPicker(taggedHolder, null, resultTask);
        }
    }

    /** The same as launchWithCallback: onMissing runs when no app can take the request. */
    public final void submit(ActivityResultLauncher launcher, ResultTask onMissing) {
        launchWithCallback(launcher, onMissing);
    }

    /**
     * Returns null when only a stub package or nothing resolves the intent; callers must handle
     * null.
     */
    public final DispatchTask11 createLaunchIntent(ActivityResultLauncher taggedHolder, Object obj, ResultTask resultTask) {
        boolean canResolve = canResolve(taggedHolder, obj);
        DispatchTask11 dispatchTask11 = new DispatchTask11(24, taggedHolder, obj);
        TaskRunner6 taskRunner6 = new TaskRunner6(this, taggedHolder, obj, resultTask, 8);
        if (canResolve) {
            return new DispatchTask11(23, dispatchTask11, taskRunner6);
        }
        return null;
    }

    /** The same as createLaunchIntent, for one of the activity's registered launchers. */
    public final DispatchTask11 prepare(androidx.activity.result.ActivityResultLauncher launcher, Object input, ResultTask onMissing) {
        return createLaunchIntent(launcher, input, onMissing);
    }

    /** The same as createLaunchIntent, under the name Router uses for a picker it launches. */
    public final DispatchTask11 pick(ActivityResultLauncher launcher, Object input, ResultTask onMissing) {
        return createLaunchIntent(launcher, input, onMissing);
    }

    /** The same as launchWithCallback, under the name Router uses. */
    public final void observe(ActivityResultLauncher launcher, ResultTask onMissing) {
        launchWithCallback(launcher, onMissing);
    }

    /** The same as canResolve, under the name Router uses: whether a picker answers the launcher. */
    public final boolean select(ActivityResultLauncher launcher, Object input) {
        return canResolve(launcher, input);
    }

    public final boolean canResolve(ActivityResultLauncher taggedHolder, Object obj) {
        Context context = this.activity;
        ComponentName resolveActivity = taggedHolder.getContract().createIntent(context, obj).resolveActivity(context.getPackageManager());
        // resolveActivity gives null when no activity handles the intent.
        String packageName = resolveActivity != null ? resolveActivity.getPackageName() : null;
        // Android TV ships stub packages that resolve the intent but do nothing
        if (packageName == null || packageName.equals("com.android.tv.frameworkpackagestubs")) {
            return false;
        }
        return true;
    }

    public final void openFolderPicker(ActivityResultLauncher taggedHolder, Object obj, ResultTask resultTask) {
        // resultTask runs before the message is shown.
        resultTask.call();
        Context context = this.activity;
        // An OPEN_DOCUMENT_TREE intent gets the folder-picker message; any other action gets the
        // file-picker one.
        String string = context.getString(Objects.equals(taggedHolder.getContract().createIntent(context, obj).getAction(), "android.intent.action.OPEN_DOCUMENT_TREE") ? R.string.main_no_folder_picker_is_installed_on_this_27d63d : R.string.system_no_file_picker);
        this.sink.showMessage(string);
    }
}
