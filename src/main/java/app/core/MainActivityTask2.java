/*
 * Runnable that performs one MainActivity action chosen by taskId: codes 0 to 6 each select a
 * fixed case and any other value shows the generic error sheet. The activity is captured at
 * construction, so the action runs against that instance whenever the runnable is executed.
 */
package app.core;

import android.content.Context;
import android.content.SharedPreferences;

import bg.orbit.tv.MainActivity;
import bg.orbit.tv.R;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Pair;
import kotlin.collections.CollectionsKt;

public final class MainActivityTask2 implements Runnable {
    public final MainActivity activity;
    public final int taskId;

    public MainActivityTask2(int taskId, MainActivity activity) {
        this.taskId = taskId;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (this.taskId) {
            // Initialize TimeshiftRegistry
            case 0: {
                MainActivity activity = this.activity;
                LinkedHashSet preserveKeys = MainActivity.preserveKeys;
                // Any Throwable from initialization is handed to ResultUtils.reportError instead
                // of escaping run.
                try {
                    TimeshiftRegistry acquire = TimeshiftRegistry.INSTANCE;
                    Context applicationContext = activity.getApplicationContext();
                    Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
                    TimeshiftRegistry.initialize(applicationContext);
                } catch (Throwable th) {
                    ResultUtils.reportError(th);
                }
                return;
            }

            // Refresh the controller once the loader is ready
            case 1: {
                MainActivity activity = this.activity;
                // Nothing happens until the cursor loader is initialized, or once the controller
                // is closed.
                if (activity.cursorLoader.isInitialized()) {
                    StorageController controller = activity.getOptions();
                    if (!controller.closed) {
                        // The supplier's result is cast to Boolean, so a non-Boolean result throws
                        // ClassCastException and null throws NullPointerException.
                        Object fallbackValue = controller.fallbackSource.invoke();
                        // True refreshes immediately; false only marks refreshNeeded without
                        // refreshing.
                        if (((Boolean) fallbackValue).booleanValue()) {
                            controller.refresh();
                        } else {
                            controller.refreshNeeded = true;
                        }
                    }
                }
                return;
            }

            // Dispose all resources
            case 2: {
                MainActivity activity = this.activity;
                LinkedHashSet preserveKeys = MainActivity.preserveKeys;
                activity.disposeAll();
                return;
            }

            // Seek within buffer
            case 3: {
                MainActivity activity = this.activity;
                Number number = activity.lastChannelId2;
                // With no last channel id the seek is skipped; otherwise the id, the VIEWER
                // audience and the activity's current seekOffset are passed.
                if (number != null) {
                    activity.seekWithinBuffer(number.longValue(), RequestAudience.VIEWER, activity.seekOffset);
                }
                return;
            }

            // Unmute and bind session
            case 4: {
                MainActivity activity = this.activity;
                // The flag is cleared before bindSession runs, so that call already sees isMuted
                // as false.
                activity.isMuted = false;
                activity.bindSession();
                return;
            }

            // Collect the settings keys present in preferences and edit them
            case 5: {
                MainActivity activity = this.activity;
                LinkedHashSet preserveKeys = MainActivity.preserveKeys;
                Set settingsKeys = PreferenceKeys.SETTINGS_KEYS;
                // Preferences come from getPrefsState and must be non-null, as checked next.
                SharedPreferences preferences = activity.getPrefsState();
                Intrinsics.checkNotNullExpressionValue(preferences, "<get-preferences>(...)");
                Iterable<String> iterable = PreferenceKeys.SETTINGS_KEYS;
                ArrayList presentKeys = new ArrayList();
                // Keeps only SETTINGS_KEYS entries that the preferences actually contain, in
                // iteration order; if just two settings keys are stored, presentKeys holds those
                // two.
                for (Object element : iterable) {
                    String key = (String) element;
                    if (preferences.contains(key)) {
                        presentKeys.add(element);
                    }
                }

                // With no stored settings keys the preferences are left untouched.
                if (!presentKeys.isEmpty()) {
                    ProfileUtils.editPreferences(preferences, new PrefsCommitAction(2, presentKeys));
                }
                return;
            }

            // Show premium pending sheet
            case 6: {
                MainActivity activity = this.activity;
                String title = activity.getString(R.string.premium_title);
                String closeLabel = CoreUtils.getStringChecked(title, "getString(...)", activity, R.string.main_close_75efa5, "getString(...)");
                // The sheet gets one button: the close label paired with a ValueSupplier2(1)
                // action.
                ValueSupplier2 action = new ValueSupplier2(1);
                // The body text is the premium_pending string; the remaining arguments are passed
                // as 0 or null.
                DeviceUtils.showSheet$default(activity, title, CollectionsKt.listOf(new Pair(closeLabel, action)), activity.getString(R.string.premium_pending), 0, null, null, null, null, null, null, null, null, 8184);
                return;
            }

            // Show error sheet
            default: {
                MainActivity activity = this.activity;
                String title = activity.getString(R.string.premium_title);
                String closeLabel = CoreUtils.getStringChecked(title, "getString(...)", activity, R.string.main_close_75efa5, "getString(...)");
                ValueSupplier2 action = new ValueSupplier2(1);
                // Same sheet as case 6 with the same title and close button, but the body is the
                // generic server error message from HttpUtils.
                DeviceUtils.showSheet$default(activity, title, CollectionsKt.listOf(new Pair(closeLabel, action)), HttpUtils.getServerErrorMessage(activity, "generic"), 0, null, null, null, null, null, null, null, null, 8184);
                return;
            }
        }
    }
}
