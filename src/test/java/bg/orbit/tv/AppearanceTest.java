package bg.orbit.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import app.core.ActionButton;
import app.core.ThemeDrawables;
import app.core.ThemeVariant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The appearance page of the settings: what the viewer picks is what the screen then shows. */
@RunWith(RobolectricTestRunner.class)
public final class AppearanceTest {

    @Test
    public void theHighContrastThemeColoursTheWindowAnew() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Screens.tap(activity, "welcome:settings");
        Screens.tap(activity, "ui_theme");
        Screens.tap(activity, "setting:ui_theme");
        Dialog choices = Screens.dialog();
        String contrast = activity.getString(R.string.setting_ui_theme_contrast);
        for (ActionButton choice : Screens.collect(choices.getWindow().getDecorView(), ActionButton.class, new java.util.ArrayList<>())) {
            if (Screens.text(choice).equals(contrast)) {
                choice.performClick();
            }
        }
        ShadowLooper.idleMainLooper();
        assertEquals("contrast", activity.getPrefsState().getString("ui_theme", null));
        // The window is made again, in the contrast palette.
        MainActivity shown = null;
        for (Object alive : MainActivity.instances) {
            shown = (MainActivity) alive;
        }
        assertNotSame(activity, shown);
        assertTrue(activity.isDestroyed());
        assertEquals(ThemeVariant.CONTRAST.palette().background, ThemeDrawables.currentPalette.background);
        assertEquals(ThemeVariant.CONTRAST.palette().background, ((ColorDrawable) shown.screen.getBackground()).getColor());
        assertTrue(Screens.texts(shown).contains(shown.getString(R.string.guide_welcome_title)));
    }

    @Test
    public void aLargerTextSizeScalesTheScreensText() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(1.0f, activity.screen.deviceMetrics.textScale, 0.001f);
        Screens.tap(activity, "welcome:settings");
        Screens.tap(activity, "ui_theme");
        Screens.tap(activity, "setting:ui_font_percent");
        Screens.submitForm("120");
        assertEquals(120, activity.getPrefsState().getInt("ui_font_percent", 0));
        assertEquals(1.2f, activity.screen.deviceMetrics.textScale, 0.001f);
    }
}
