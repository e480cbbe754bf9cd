/*
 * Sets a view's frame content velocity, doing nothing where the call raises LinkageError because
 * the platform lacks the method.
 */
package app.core;

import android.view.View;

public abstract class FrameVelocityHelper {
    public static void setContentVelocity(View view, float f) {
        try {
            view.setFrameContentVelocity(f);
        } catch (LinkageError unused) {
        }
    }
}
