package bg.orbit.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** The settings screen of the TV layout: its groups, a number's panel (plus, minus, reset, save) and the search. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-television")
public final class SettingsTvTest {

    @Test
    public void plusAndMinusThenSaveSetTheGuidesRowHeight() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(42, activity.screen.deviceMetrics.rowHeightDp);
        Screens.tap(activity, "welcome:settings");
        Screens.tap(activity, "ui_theme");
        Screens.tap(activity, "setting:ui_row_height");
        Dialog panel = Screens.dialog();
        for (int i = 0; i < 4; i++) {
            Screens.tapInDialog("setting:ui_row_height:more");
        }
        Screens.tapInDialog("setting:ui_row_height:less");
        assertEquals("45", Screens.text(panel.getWindow().getDecorView().findViewWithTag("setting:ui_row_height:value")));
        // Nothing is stored until the panel's save.
        assertEquals(-1, activity.getPrefsState().getInt("ui_row_height", -1));
        Screens.tapInDialog("setting:ui_row_height:save");
        assertFalse(panel.isShowing());
        assertEquals(45, activity.getPrefsState().getInt("ui_row_height", -1));
        assertEquals(45, activity.screen.deviceMetrics.rowHeightDp);

        // Reset puts the default back.
        Screens.tap(activity, "setting:ui_row_height");
        Screens.tapInDialog("setting:ui_row_height:reset");
        Screens.tapInDialog("setting:ui_row_height:save");
        assertEquals(42, activity.getPrefsState().getInt("ui_row_height", -1));
        assertEquals(42, activity.screen.deviceMetrics.rowHeightDp);

        // The panel's lowest height is one the rows take.
        Screens.tap(activity, "setting:ui_row_height");
        Screens.tapInDialog("setting:ui_row_height:less");
        Screens.tapInDialog("setting:ui_row_height:save");
        assertEquals(activity.getPrefsState().getInt("ui_row_height", -1), activity.screen.deviceMetrics.rowHeightDp);
    }

    @Test
    public void aTextSettingsFormClosesOnOkWithTheValueStored() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Screens.tap(activity, "welcome:settings");
        Screens.tap(activity, "reconnect");
        Screens.tap(activity, "setting:audio_language");
        android.app.AlertDialog form = Screens.submitForm("en");
        assertFalse(form.isShowing());
        assertEquals("en", activity.getPrefsState().getString("audio_language", null));
    }

    @Test
    public void theSearchListsTheMatchingSettings() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Past the first start's help intro, whose consent switches would show under the search.
        Screens.tap(activity, "help:continue");
        Screens.tap(activity, "welcome:settings");
        EditText search = activity.getWindow().getDecorView().findViewWithTag("phoneSettings:searchField");
        search.setText("crash");
        ShadowLooper.idleMainLooper();
        assertTrue(activity.getWindow().getDecorView().findViewWithTag("setting:crash_reports").isShown());
        List<String> texts = Screens.texts(activity);
        assertFalse(texts.contains(activity.getString(R.string.setting_telemetry)));
        search.setText("zzz");
        ShadowLooper.idleMainLooper();
        assertTrue(activity.getWindow().getDecorView().findViewWithTag("phoneSettings:empty").isShown());
    }
}
