package app.core;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.view.OneShotPreDrawListener;

/**
 * View helpers the guide and list screens use: the builders are DeviceUtils's own, and the
 * posting helpers run a task once a view is attached, laid out or about to draw.
 */
public final class ViewUtils {

    private ViewUtils() {
    }

    public static int dpToPx(Context context, int dp) {
        return DeviceUtils.dpToPx(context, dp);
    }

    public static LinearLayout createVerticalLayout(Context context) {
        return DeviceUtils.createVerticalLayout(context);
    }

    public static TextView createTextViewDefaultSize(Context context, String text, float size, int mask) {
        return DeviceUtils.createTextViewDefaultSize(context, text, size, mask);
    }

    public static TextView createLabel(Context context, String text, float size, int color) {
        return DeviceUtils.createLabel(context, text, size, color);
    }

    /** A button with a text resource. */
    public static ActionButton createResButton(int textRes, Context context, ResultTask onClick) {
        return DeviceUtils.createButton(textRes, context, onClick);
    }

    /** A button with the given text. */
    public static ActionButton createButton(Context context, String text, ResultTask onClick) {
        return DeviceUtils.createChip(context, text, 0, onClick);
    }

    /** Runs task on the view's thread after what is queued now. */
    public static void post(View view, Runnable task) {
        view.post(task);
    }

    /** Runs task once the view is laid out: at once when it already is, else after its next layout. */
    public static void postOnLayout(View view, Runnable task) {
        if (view.isLaidOut() && !view.isLayoutRequested()) {
            task.run();
            return;
        }
        view.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                v.removeOnLayoutChangeListener(this);
                task.run();
            }
        });
    }

    public static void runWhenLaidOut(View view, Runnable task) {
        postOnLayout(view, task);
    }

    /** Runs task once, just before the view next draws. */
    public static void runOnPreDraw(View view, Runnable task) {
        OneShotPreDrawListener.add(view, task);
    }
}
