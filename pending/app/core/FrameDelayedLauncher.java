/*
 * A one-shot Choreographer frame callback. When a frame is drawn, it posts an InstallRunnable for
 * the stored context onto the main looper. Only the context is kept; the initializer argument is
 * not stored.
 */
package app.core;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.Choreographer;

import androidx.profileinstaller.ProfileInstallerInitializer;

import java.util.Random;

public final class FrameDelayedLauncher implements Choreographer.FrameCallback {
    public final Context context;

    public FrameDelayedLauncher(ProfileInstallerInitializer initializer, Context context) {
        this.context = context;
    }

    // Schedules the install task on the main looper after a randomized delay of at least five seconds
    @Override
    public final void doFrame(long j) {
        Handler handlerCreateAsyncHandler;
        // On API 28 and later the handler comes from ApiHelper.createAsyncHandler; older releases
        // fall back to a plain Handler on the same main looper.
        if (Build.VERSION.SDK_INT >= 28) {
            handlerCreateAsyncHandler = ApiHelper.createAsyncHandler(Looper.getMainLooper());
        } else {
            handlerCreateAsyncHandler = new Handler(Looper.getMainLooper());
        }
        // nextInt(1000) yields 0 to 999, so the post runs 5000 to 5999 ms later; for example, a
        // draw of 250 gives 5250 ms.
        int iNextInt = new Random().nextInt(Math.max(1000, 1));
        handlerCreateAsyncHandler.postDelayed(new InstallRunnable(this.context, 1), iNextInt + 5000);
    }
}
