package bg.orbit.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.LocaleManager;
import android.os.LocaleList;
import android.view.View;

import app.core.SettingFormat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** The app's language (app_language) picked on the appearance page becomes the app's locale. */
@RunWith(RobolectricTestRunner.class)
public final class AppLanguageTest {

    @Test
    public void aPickedLanguageBecomesTheAppsLocaleAndSystemFollowsTheDeviceAgain() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        LocaleManager locales = activity.getSystemService(LocaleManager.class);
        assertTrue(locales.getApplicationLocales().isEmpty());
        pick(activity, SettingFormat.languageName("de"));
        assertEquals("de", activity.getPrefsState().getString("app_language", null));
        assertEquals(LocaleList.forLanguageTags("de"), locales.getApplicationLocales());
        assertEquals("de", activity.getPrefsState().getString("app_language_applied", null));
        pick(activity, activity.getString(R.string.setting_app_language_system));
        assertTrue(locales.getApplicationLocales().isEmpty());
    }

    private static void pick(MainActivity activity, String label) {
        if (activity.findViewById(android.R.id.content).findViewWithTag("setting:app_language") == null) {
            Screens.tap(activity, "welcome:settings");
            Screens.tap(activity, "ui_theme");
        }
        Screens.tap(activity, "setting:app_language");
        View root = ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                ? ShadowDialog.getLatestDialog().getWindow().getDecorView() : activity.getWindow().getDecorView();
        for (View choice : Screens.collect(root, android.widget.TextView.class, new java.util.ArrayList<>())) {
            if (Screens.text(choice).equals(label) && choice.isShown()) {
                View row = choice.getParent() instanceof View && ((View) choice.getParent()).hasOnClickListeners() ? (View) choice.getParent() : choice;
                row.performClick();
                break;
            }
        }
        ShadowLooper.idleMainLooper();
    }
}
