package bg.orbit.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.LocaleManager;
import android.os.LocaleList;
import android.view.View;

import bg.orbit.tv.web.WebPanel;

import app.core.SettingFormat;

import java.io.InputStream;
import java.net.BindException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The app's language (app_language) picked on the appearance page becomes the app's locale, and its
 * texts show in it.
 */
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

    @Test
    public void thePickedLanguageShowsOnTheWelcomeTheSettingsAndADialog() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        pick(controller.get(), SettingFormat.languageName("fr"));
        // The device's part: it applies the app's new locale as a configuration change, which
        // recreates the activity.
        LocaleList chosen = controller.get().getSystemService(LocaleManager.class).getApplicationLocales();
        RuntimeEnvironment.setQualifiers(chosen.toLanguageTags());
        controller.recreate();
        MainActivity activity = controller.get();
        List<String> welcome = Screens.texts(activity);
        assertTrue(welcome.toString(), welcome.containsAll(List.of("Bienvenue dans Orbit TV", "Ajouter une playlist", "Paramètres", "Panneau web")));
        Screens.tap(activity, "welcome:settings");
        List<String> settings = Screens.texts(activity);
        assertTrue(settings.toString(), settings.containsAll(List.of("Apparence", "Lecture", "Contrôle parental", "Sauvegarde")));
        // A text from a file added later (account.xml) on the help page.
        Screens.tap(activity, "telemetry");
        assertTrue(Screens.texts(activity).contains("Rechercher des mises à jour"));
        Screens.tap(activity, "ui_theme");
        Screens.tap(activity, "setting:app_language");
        List<String> dialog = Screens.texts(Screens.dialog());
        assertTrue(dialog.toString(), dialog.containsAll(List.of("Langue de l'application", "Langue de l'appareil", "Français", "Deutsch")));
    }

    @Test
    public void theWebPanelsStringsFollowTheBrowsersLanguage() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Unpaid, the welcome's web panel card shows the premium gate and starts nothing.
        Screens.tap(activity, "welcome:web");
        assertTrue(Screens.texts(Screens.dialog()).contains(activity.getString(R.string.premium_title)));
        // Behind the gate the panel starts on the app's services.
        OrbitApplication app = (OrbitApplication) activity.getApplication();
        WebPanel panel = new WebPanel();
        // The panel's port is fixed; other test runs on this machine may hold it for a while.
        for (int attempt = 0; panel.server == null; attempt++) {
            try {
                panel.start(app, app.memoryComponent());
            } catch (BindException busy) {
                if (attempt == 300) {
                    throw busy;
                }
                Thread.sleep(200);
            }
        }
        try {
            String french = strings(app, "fr-CH, de;q=0.5");
            assertTrue(french, french.contains("\"lang\":\"fr\"") && french.contains("\"web_settings\":\"Paramètres\""));
            String german = strings(app, "xx, de-AT;q=0.9, fr;q=0.2");
            assertTrue(german, german.contains("\"lang\":\"de\"") && german.contains("\"backup_create_title\":\"Sicherung erstellen\""));
            // No language the app offers: the device's, here English.
            String english = strings(app, "ja");
            assertTrue(english, english.contains("\"lang\":\"en\"") && english.contains("\"web_settings\":\"Settings\""));
        } finally {
            panel.stop();
        }
    }

    private static String strings(OrbitApplication app, String acceptLanguage) throws Exception {
        int port = app.getResources().getInteger(R.integer.web_server_default_port);
        HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:" + port + "/strings.js").openConnection();
        connection.setRequestProperty("Accept-Language", acceptLanguage);
        try (InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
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
