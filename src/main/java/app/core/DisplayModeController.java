/*
 * Sets the activity window's preferred display mode id, after recording the id the window held
 * when this controller was built.
 */
package app.core;

import android.app.Activity;
import android.view.Window;
import android.view.WindowManager;

public final class DisplayModeController {
    public DisplayModeController(Activity activity) {
        this.activity = activity;
        this.originalModeId = activity.getWindow().getAttributes().preferredDisplayModeId;
        this.helper = new ErrorCodeResolver();
    }

    public final void setDisplayMode(int modeId) {
        Activity activity = this.activity;
        // Attributes are written back only when the requested id differs, so asking for the
        // current id changes nothing.
        if (activity.getWindow().getAttributes().preferredDisplayModeId != modeId) {
            Window window = activity.getWindow();
            WindowManager.LayoutParams attributes = activity.getWindow().getAttributes();
            attributes.preferredDisplayModeId = modeId;
            window.setAttributes(attributes);
        }
    }

    public final Activity activity;
    public final int originalModeId;
    public final ErrorCodeResolver helper;
}
