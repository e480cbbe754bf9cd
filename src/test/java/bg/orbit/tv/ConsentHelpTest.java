package bg.orbit.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.widget.Switch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The first start's help intro: its consent switches store what the senders read, Continue closes it for good. */
@RunWith(RobolectricTestRunner.class)
public final class ConsentHelpTest {

    @Test
    public void theConsentSwitchesStoreTheSendersSettingsAndContinueClosesTheIntro() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("help:consent", activity.screen.layers.getTopLayer().getId());
        Switch telemetry = activity.getWindow().getDecorView().findViewWithTag("help:telemetry");
        Switch crashes = activity.getWindow().getDecorView().findViewWithTag("help:crash_reports");
        assertFalse(telemetry.isChecked());
        assertTrue(crashes.isChecked());
        telemetry.performClick();
        crashes.performClick();
        // The "viewer" preferences that the telemetry and crash-report senders read (CommonUtils3).
        SharedPreferences viewer = activity.getSharedPreferences("viewer", 0);
        assertTrue(viewer.getBoolean("telemetry", false));
        assertFalse(viewer.getBoolean("crash_reports", true));
        Screens.tap(activity, "help:continue");
        assertFalse(activity.screen.layers.isInStack("help:consent"));
        assertTrue(Screens.texts(activity).contains(activity.getString(R.string.guide_welcome_title)));
        assertTrue(viewer.getBoolean("help_intro_shown", false));
        // Shown once: the next start goes straight to the welcome screen.
        MainActivity next = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertFalse(next.screen.layers.isInStack("help:consent"));
        assertTrue(next.screen.layers.isInStack("welcome"));
    }
}
