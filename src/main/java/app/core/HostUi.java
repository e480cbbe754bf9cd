package app.core;

import android.app.Activity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.util.LinkedHashSet;

/**
 * The window state that follows playback: the screen stays on while something plays (or a
 * multi-view asks for it), and the open dialog windows are tracked until they go away.
 */
public final class HostUi {
    public final Activity activity;
    public boolean playing;
    public boolean live;
    public boolean fullscreen;
    public boolean screenOn;
    /** Decor views of the dialogs now on screen. */
    public final LinkedHashSet dialogs = new LinkedHashSet();

    public HostUi(Activity activity) {
        this.activity = activity;
    }

    /** Applies the flags to the window. */
    public final void apply() {
        Window window = activity.getWindow();
        if (window == null) {
            return;
        }
        if (playing || screenOn) {
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    public final void publish() {
        apply();
    }

    public final void addDialog(View decor) {
        dialogs.add(decor);
    }

    public final void removeDialog(View decor) {
        dialogs.remove(decor);
    }
}
