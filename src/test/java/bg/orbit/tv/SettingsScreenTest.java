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
        // The player engines are named in the app's language, as the playback diagnostics name them.
        Screens.tap(activity, "setting:player_engine");
        assertTrue(Screens.texts(Screens.dialog()).containsAll(java.util.List.of(activity.getString(R.string.player_engine_system),
                activity.getString(R.string.main_external_player_9704b4))));
        Screens.dialog().dismiss();
        // A setting is no library change: with no playlist yet, the welcome screen stays under the settings.
        Screens.await(() -> !activity.downloadState.active);
        assertTrue(activity.findLayers().isInStack("welcome"));
    }

    @Test
    public void thePlaybackDiagnosticsNameTheDecodersWithTheirSizesInTheAppsLanguage() throws InterruptedException {
        for (String[] decoder : new String[][] {{"video/hevc", "3840", "2160"}, {"video/x-vnd.on2.vp9", "2560", "1440"}}) {
            org.robolectric.shadows.ShadowMediaCodecList.addCodec(org.robolectric.shadows.MediaCodecInfoBuilder.newBuilder().setName(decoder[0]).setIsHardwareAccelerated(true)
                    .setCapabilities(org.robolectric.shadows.MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder()
                            .setMediaFormat(android.media.MediaFormat.createVideoFormat(decoder[0], Integer.parseInt(decoder[1]), Integer.parseInt(decoder[2])))
                            .setColorFormats(new int[] {android.media.MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible}).build()).build());
        }
        // Settings > Playback diagnostics in English, then with the app's language Bulgarian.
        for (String[] language : new String[][] {{"en", "Hz: unknown\nVideo decoder: hevc up to 3840×2160, vp9 up to 2560×1440\nHDR: unknown"},
                {"bg", "Hz: неизвестно\nВидеодекодер: hevc до 3840×2160, vp9 до 2560×1440\nHDR: неизвестно"}}) {
            org.robolectric.RuntimeEnvironment.setQualifiers(language[0]);
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            Screens.tap(activity, "welcome:settings");
            Screens.tap(activity, "diagnostics");
            Screens.tap(activity, "action:diagnostics");
            Screens.await(() -> DlnaServersTest.sheetShows(activity.getString(R.string.main_device_bc791d)));
            String sheet = String.join("\n", Screens.texts(Screens.dialog()));
            assertTrue(sheet, sheet.contains(language[1]));
        }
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

    @Test
    public void theSettingsEntriesLeadToTheSavedMediaServersAndTheFilmFolders() throws Exception {
        java.nio.file.Path root = java.nio.file.Files.createTempDirectory("dlna");
        java.nio.file.Files.write(root.resolve("Night Train.ts"), app.core.TsStreams.audio(2.0));
        app.core.KeyStoreStandIn.install();
        try (iptv.stub.JellyfinServer jellyfin = MediaServersTest.jellyfin(); iptv.stub.DlnaServer dlna = new iptv.stub.DlnaServer(0, root, "Living room")) {
            app.core.EventBus.ssdpTarget = dlna.ssdpAddress();
            MainActivity activity = StartApp.startWithLibraries();
            // Settings → Media servers → Add a media server: a Jellyfin server, then the DLNA server the search finds.
            Screens.tap(activity, "welcome:settings");
            Screens.tap(activity, "media_servers");
            Screens.tap(activity, "action:add_media_server");
            MediaServersTest.choose(activity.getString(R.string.media_server_kind_jellyfin));
            Screens.submitForm("Home", jellyfin.baseUrl(), "anna", "f1lms");
            MediaServersTest.settle();
            Screens.dialog().dismiss();
            Screens.tap(activity, "action:add_media_server");
            MediaServersTest.choose(activity.getString(R.string.media_server_kind_dlna));
            DlnaServersTest.awaitSheet("Living room\nFolder server");
            MediaServersTest.choose("Living room\nFolder server");
            MediaServersTest.settle();
            Screens.dialog().dismiss();
            // The saved servers (Media servers → Media servers): a server's menu locks it, another's removes it.
            Screens.tap(activity, "action:media_servers");
            DlnaServersTest.awaitSheet("Living room · DLNA");
            MediaServersTest.choose("Living room · DLNA");
            MediaServersTest.choose(activity.getString(R.string.media_server_lock));
            Screens.tap(activity, "action:media_servers");
            DlnaServersTest.awaitSheet("Home · Jellyfin");
            MediaServersTest.choose("Home · Jellyfin");
            MediaServersTest.choose(activity.getString(R.string.media_server_remove));
            MediaServersTest.choose(activity.getString(R.string.media_server_remove));
            MediaServersTest.settle();
            app.core.Config left = MediaServersTest.onlySource(activity);
            assertEquals("Living room", left.getName());
            assertTrue(activity.getRecordingsState().isMediaSourceEnabled(left.getId()));
            Screens.dialog().dismiss();

            // Film folders → Film folders: a folder of the device's storage, scanned, lists its two films.
            java.io.File films = new java.io.File(activity.getFilesDir(), "usb/films");
            films.mkdirs();
            java.nio.file.Files.write(new java.io.File(films, "River_Song.2018.ts").toPath(), app.core.TsStreams.audio(2.0));
            java.nio.file.Files.write(new java.io.File(films, "Big Film (2020).ts").toPath(), app.core.TsStreams.ts(2.0));
            android.net.Uri tree = DocumentFolder.install(activity, films.getParentFile());
            Screens.tap(activity, "folders");
            Screens.tap(activity, "action:folders");
            Screens.tap(activity, "catalog:more");
            DlnaServersTest.awaitSheet(activity.getString(R.string.movies_add_folder));
            MediaServersTest.choose(activity.getString(R.string.movies_add_folder));
            DlnaServersTest.awaitSheet(activity.getString(R.string.storage_add_place));
            MediaServersTest.choose(activity.getString(R.string.storage_add_place));
            MediaServersTest.choose(activity.getString(R.string.storage_add_system_folder));
            org.robolectric.shadows.ShadowActivity shadow = org.robolectric.Shadows.shadowOf(activity);
            shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, android.app.Activity.RESULT_OK, new android.content.Intent().setData(tree));
            Screens.await(() -> DlnaServersTest.sheetShows(activity.getString(R.string.storage_check_and_save)));
            Screens.submitForm("USB drive");
            Screens.await(() -> DlnaServersTest.sheetShows("USB drive"));
            Screens.submitForm("Films on USB");
            Screens.tap(activity, "catalog:more");
            DlnaServersTest.awaitSheet("Films on USB (0 films)");
            MediaServersTest.choose("Films on USB (0 films)");
            MediaServersTest.choose(activity.getString(R.string.movies_scan));
            Screens.await(() -> Screens.texts(activity).containsAll(java.util.List.of("River Song", "Big Film")));
        } finally {
            app.core.EventBus.ssdpTarget = null;
        }
    }
}
