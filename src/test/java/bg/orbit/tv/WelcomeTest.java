package bg.orbit.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The welcome screen's two buttons on a fresh install. */
@RunWith(RobolectricTestRunner.class)
public final class WelcomeTest {

    @Test
    public void addAPlaylistOpensTheSourceTypePicker() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Screens.tap(activity, "welcome:add");
        Dialog wizard = Screens.dialog();
        assertNotNull(wizard.getWindow().getDecorView().findViewWithTag("source:typePicker"));
        List<String> texts = Screens.texts(wizard);
        assertTrue(texts.contains(activity.getString(R.string.wizard_kind_title)));
        // One button per kind of source, its name over a line of detail.
        for (int kind : new int[]{R.string.wizard_kind_m3u, R.string.wizard_kind_xtream, R.string.wizard_kind_stalker}) {
            assertTrue(texts.stream().anyMatch(text -> text.startsWith(activity.getString(kind) + "\n")));
        }
        // Cancel closes the wizard; the welcome screen is still there.
        wizard.getWindow().getDecorView().findViewWithTag("source:cancel").performClick();
        assertTrue(!wizard.isShowing());
        assertTrue(activity.findLayers().isInStack("welcome"));
    }

    @Test
    public void settingsOpensTheSettingsScreenOverTheWelcome() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Screens.tap(activity, "welcome:settings");
        assertEquals("settings", activity.findLayers().getTopLayer().getId());
        List<String> texts = Screens.texts(activity);
        assertTrue(texts.contains(activity.getString(R.string.settings_group_privacy)));
        assertTrue(texts.contains(activity.getString(R.string.main_parental_control_36967b)));
        assertTrue(texts.contains(activity.getString(R.string.main_backup_5c5486)));
    }
}
