package bg.orbit.tv;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** What a user does on the screen in these tests: taps a tagged view, fills and confirms a form. */
public final class Screens {
    private Screens() {
    }

    /** Taps the view with this tag in the activity's window and lets the main thread run. */
    static void tap(MainActivity activity, String tag) {
        View view = activity.getWindow().getDecorView().findViewWithTag(tag);
        if (view == null) {
            throw new AssertionError("nothing on screen is tagged " + tag + ": " + StartApp.shownTexts(activity.getWindow().getDecorView()));
        }
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Taps the view with this tag in the dialog on screen and lets the main thread run. */
    static void tapInDialog(String tag) {
        View view = dialog().getWindow().getDecorView().findViewWithTag(tag);
        if (view == null) {
            throw new AssertionError("nothing in the dialog is tagged " + tag);
        }
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** The dialog on screen now. */
    static Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing()) {
            throw new AssertionError("no dialog is shown");
        }
        return dialog;
    }

    /** Types the values into the form dialog's fields, in order, and presses its OK button. */
    public static AlertDialog submitForm(String... values) {
        // The form takes its OK button once it is shown (its show listener runs on the main thread).
        ShadowLooper.idleMainLooper();
        AlertDialog form = (AlertDialog) dialog();
        List<EditText> fields = collect(form.getWindow().getDecorView(), EditText.class, new ArrayList<>());
        for (int i = 0; i < values.length; i++) {
            fields.get(i).setText(values[i]);
        }
        form.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        return form;
    }

    static List<String> texts(Dialog dialog) {
        return StartApp.shownTexts(dialog.getWindow().getDecorView());
    }

    static List<String> texts(MainActivity activity) {
        return StartApp.shownTexts(activity.getWindow().getDecorView());
    }

    /** Lets the activity's workers finish until the condition holds (at most five seconds). */
    static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        if (!condition.getAsBoolean()) {
            throw new AssertionError("timed out");
        }
    }

    static <T extends View> List<T> collect(View view, Class<T> type, List<T> out) {
        if (type.isInstance(view)) {
            out.add(type.cast(view));
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), type, out);
            }
        }
        return out;
    }

    static String text(View view) {
        return ((TextView) view).getText().toString();
    }
}
