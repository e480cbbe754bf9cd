package bg.orbit.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** The remote-control key settings: what a short press of a key runs. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-television")
public final class RemoteKeysTest {
    private MainActivity activity;

    @Before
    public void start() {
        // The first-start intro was answered before, so keys reach the app.
        RuntimeEnvironment.getApplication().getSharedPreferences("viewer", 0).edit().putBoolean("help_intro_shown", true).commit();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private void press(int code) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void theBlueKeyOpensTheGuideSearchByDefault() {
        press(KeyEvent.KEYCODE_PROG_RED);
        assertTrue(activity.screen.content == null || activity.screen.content.getView().getVisibility() != View.VISIBLE);
        press(KeyEvent.KEYCODE_PROG_BLUE);
        // The guide's search: the search screen on the layers.
        assertTrue(activity.screen.getLayers().isShown("search:global"));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void theRedKeySetToExitInTheSettingsEndsTheApp() {
        Screens.tap(activity, "welcome:settings");
        // The remote-control page is named by its first setting, the OK key's short press.
        Screens.tap(activity, "key_23_short");
        Screens.tap(activity, "setting:key_183_short");
        // The key's choices, as a sheet over the settings.
        View sheet = ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                ? ShadowDialog.getLatestDialog().getWindow().getDecorView() : activity.getWindow().getDecorView();
        for (View choice : Screens.collect(sheet, TextView.class, new ArrayList<>())) {
            if (Screens.text(choice).equals(activity.getString(R.string.main_exit_orbit_tv_ef9e37)) && choice.isShown()) {
                (((View) choice.getParent()).hasOnClickListeners() ? (View) choice.getParent() : choice).performClick();
                break;
            }
        }
        ShadowLooper.idleMainLooper();
        assertEquals("exit", activity.getPrefsState().getString("key_183_short", null));
        assertFalse(activity.isFinishing());
        press(KeyEvent.KEYCODE_PROG_RED);
        assertTrue(activity.isFinishing());
    }
}
