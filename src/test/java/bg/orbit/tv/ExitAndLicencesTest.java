package bg.orbit.tv;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** Leaving the app with a long Back or from the required-update screen, and the libraries' licences from the help page. */
@RunWith(RobolectricTestRunner.class)
public final class ExitAndLicencesTest {

    @Test
    public void aLongBackExitsTheApp() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ShadowLooper.idleMainLooper(ViewConfiguration.getLongPressTimeout() / 2, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertFalse(activity.isFinishing());
        ShadowLooper.idleMainLooper(ViewConfiguration.getLongPressTimeout(), java.util.concurrent.TimeUnit.MILLISECONDS);
        assertTrue(activity.isFinishing());
        // The release of the held key does nothing more.
        assertTrue(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK)));
    }

    /** A short Back: pressed and let go before the long-press time. */
    private static void shortBack(MainActivity activity) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void aShortBackClosesTheTopLayerAndEndsTheAppOnlyFromTheWelcomeScreen() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The first start's intro is over the welcome screen: Back closes it.
        String intro = activity.findLayers().getTopLayer().getId();
        shortBack(activity);
        assertFalse(activity.isFinishing());
        assertFalse(activity.findLayers().isInStack(intro));
        assertTrue(activity.getPrefsState().getBoolean("help_intro_shown", false));
        Screens.tap(activity, "welcome:settings");
        shortBack(activity);
        assertFalse(activity.isFinishing());
        assertFalse(activity.findLayers().isInStack("settings"));
        // Nothing over the welcome screen: Back ends the app.
        shortBack(activity);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aLongBackWhoseBindingIsDefaultStays() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The viewer's "default" binding takes the built-in exit off the long Back.
        activity.getPrefsState().edit().putString("key_4_long", "default").commit();
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ShadowLooper.idleMainLooper(2 * ViewConfiguration.getLongPressTimeout(), java.util.concurrent.TimeUnit.MILLISECONDS);
        assertFalse(activity.isFinishing());
    }

    /** Starts the app and checks for updates; the update server answers this minimum version. */
    private static MainActivity checkUpdatesWithMinimum(long minVersion) {
        android.app.Application application = org.robolectric.RuntimeEnvironment.getApplication();
        bg.orbit.tv.account.BackendStandIn.update = "{\"available\":false,\"min_version\":" + minVersion + "}";
        // Where a device keeps the app's native libraries (the update checker reads the ABI from it).
        application.getApplicationInfo().nativeLibraryDir = "/data/app/bg.orbit.tv/lib/x86_64";
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        new app.core.ScreenController2(activity).handleOperation(app.core.SettingsOperation.CHECK_UPDATES);
        return activity;
    }

    @Test
    public void aRequiredUpdateCoversTheAppAndItsExitEndsIt() throws InterruptedException {
        // Above this version (58).
        MainActivity activity = checkUpdatesWithMinimum(59L);
        Screens.await(() -> activity.findLayers().isInStack("update:required"));
        assertTrue(Screens.texts(activity).contains(activity.getString(R.string.app_update_required_title)));
        Screens.tap(activity, "update:required:action");
        assertTrue(activity.isFinishing());
    }

    @Test
    public void noUpdateIsRequiredWhileTheMinimumIsThisVersion() throws InterruptedException {
        MainActivity activity = checkUpdatesWithMinimum(58L);
        Thread.sleep(200);
        ShadowLooper.idleMainLooper();
        assertFalse(activity.findLayers().isInStack("update:required"));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void theHelpPageListsTheLibrariesLicencesAndShowsTheirText() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Screens.tap(activity, "welcome:settings");
        Screens.tap(activity, "telemetry");
        Screens.tap(activity, "action:help.licenses");
        Dialog sheet = Screens.dialog();
        assertTrue(Screens.texts(sheet).contains(activity.getString(R.string.main_library_licenses_db69f6)));
        int entries = Screens.collect(sheet.getWindow().getDecorView(), app.core.ActionButton.class, new java.util.ArrayList<>()).size();
        assertTrue(entries > 10);
        // Each library is named, and its entry shows its licence's text under that name.
        for (int i = 0; i < entries; i++) {
            Dialog list = Screens.dialog();
            View entry = Screens.collect(list.getWindow().getDecorView(), app.core.ActionButton.class, new java.util.ArrayList<>()).get(i);
            String name = Screens.text(entry);
            assertFalse(name.isEmpty());
            entry.performClick();
            Screens.await(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != list);
            List<String> texts = Screens.texts(Screens.dialog());
            assertTrue(name, texts.contains(name) && texts.stream().anyMatch(t -> t.length() > 1000 && t.contains("icens")));
            if (name.equals("Gson")) {
                assertTrue(texts.stream().anyMatch(t -> t.contains("Apache License") && t.contains("Version 2.0")));
            }
            Screens.dialog().dismiss();
            Screens.tap(activity, "action:help.licenses");
        }
    }
}
