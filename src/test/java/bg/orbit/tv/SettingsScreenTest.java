package bg.orbit.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.SharedPreferences;

import app.core.AnalyticsTimer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The settings screen from the welcome screen: a page of the catalogue, a row, a new value; the
 * value is stored in the viewer's preferences and the code that uses it reads it back.
 */
@RunWith(RobolectricTestRunner.class)
public final class SettingsScreenTest {

    @Test
    public void aNumberChangedOnThePlaybackPageIsTheStreamLimitTheAppUses() throws InterruptedException {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(1, activity.streamLimit());
        Screens.tap(activity, "welcome:settings");
        // The Playback page (a page is named by its first setting) lists its settings with their values.
        Screens.tap(activity, "reconnect");
        Screens.tap(activity, "setting:stream_limit");
        Screens.submitForm("3");
        assertEquals(3, activity.getPrefsState().getInt("stream_limit", 0));
        assertEquals(3, activity.streamLimit());
        // A setting is no library change: with no playlist yet, the welcome screen stays under the settings.
        Screens.await(() -> !activity.downloadState.active);
        assertTrue(activity.findLayers().isInStack("welcome"));
    }

    @Test
    public void aValueOutsideTheSettingsRangeIsRefused() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Screens.tap(activity, "welcome:settings");
        Screens.tap(activity, "reconnect");
        Screens.tap(activity, "setting:stream_limit");
        AlertDialog form = Screens.submitForm("9");
        assertTrue(form.isShowing());
        assertTrue(Screens.texts(form).contains(activity.getString(R.string.settings_value_invalid)));
        assertEquals(1, activity.streamLimit());
    }

    @Test
    public void aNumberChosenFromASettingsChoicesIsStoredAsTheNumberItsReadersTake() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Screens.tap(activity, "welcome:settings");
        // The History page (named by its first setting): how many watched items the history keeps.
        Screens.tap(activity, "history_limit");
        Screens.tap(activity, "setting:history_limit");
        for (app.core.ActionButton choice : Screens.collect(Screens.dialog().getWindow().getDecorView(), app.core.ActionButton.class, new java.util.ArrayList<>())) {
            if (Screens.text(choice).equals("50")) {
                choice.performClick();
            }
        }
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertEquals(50, activity.getPrefsState().getInt("history_limit", 0));
        assertEquals(50, new app.core.ViewerHistoryPrefs(activity).getHistoryLimit());
        // How long it keeps them: each count in its plural form.
        Screens.tap(activity, "setting:history_days");
        assertTrue(Screens.texts(Screens.dialog()).containsAll(java.util.List.of("1 day", "3 days")));
    }

    @Test
    public void theConsentSwitchesOfHelpAndPrivacyAreWhatTheSendersRead() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        SharedPreferences viewer = activity.getPrefsState();
        assertFalse(AnalyticsTimer.usageDelivery.enabled);
        Screens.tap(activity, "welcome:settings");
        Screens.tap(activity, "telemetry");
        Screens.tap(activity, "setting:telemetry");
        Screens.tap(activity, "setting:crash_reports");
        // Usage statistics on: stored, and the usage delivery sends from now on.
        assertTrue(viewer.getBoolean("telemetry", false));
        assertTrue(AnalyticsTimer.usageDelivery.enabled);
        // Crash reports (on by default) off: the crash-report upload reads the same switch.
        assertFalse(viewer.getBoolean("crash_reports", true));
        // The page shows the new value at once (the screen listens to the settings from its push).
        assertEquals(activity.getString(R.string.settings_value_label, activity.getString(R.string.setting_crash_reports),
                activity.getString(R.string.main_off_4702de)), Screens.text(activity.getWindow().getDecorView().findViewWithTag("setting:crash_reports")));
    }

    @Test
    public void theSubtitleSearchAccountFormOpensAndBlankFieldsRemoveTheAccount() throws InterruptedException {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Screens.tap(activity, "welcome:settings");
        Screens.tap(activity, "subtitle_mode");
        // Unpaid, the page shows none of the AI agent's switches: they lie past the AGENT gate.
        assertNull(activity.getWindow().getDecorView().findViewWithTag("setting:agent_enabled"));
        Screens.tap(activity, "action:subtitles.online");
        // The saved account is read off the main thread, then its form shows (no account: blank fields).
        Screens.await(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() instanceof AlertDialog && Screens.dialog().isShowing());
        assertTrue(Screens.texts(Screens.dialog()).contains(activity.getString(R.string.subtitle_search_title)));
        AlertDialog form = Screens.submitForm("", "");
        Screens.await(() -> !form.isShowing());
        assertEquals(activity.getString(R.string.subtitle_account_cleared), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }
}
