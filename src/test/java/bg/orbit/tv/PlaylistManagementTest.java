package bg.orbit.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import app.core.PlaylistMenuAction;
import app.core.Config;
import app.core.ServerType;
import app.core.SourceSummary;

import iptv.stub.PlaylistServer;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** Importing a playlist file and managing a playlist from its sheet. */
@RunWith(RobolectricTestRunner.class)
public final class PlaylistManagementTest {

    @Before
    public void keyStore() {
        app.core.KeyStoreStandIn.install();
    }

    static List<?> sources(MainActivity activity) {
        return activity.getOptionsStore().getDatabase().getAllSources();
    }

    static int channelCount(MainActivity activity) {
        return activity.channelGroup == null ? 0 : ((List) activity.channelGroup.playlist.channels).size();
    }

    /** Adds an M3U source on the server through the wizard; once its channels are loaded, its config. */
    static Config addM3u(MainActivity activity, PlaylistServer server) throws InterruptedException {
        Dialog wizard = SourcesTest.openWizardForm(activity, ServerType.M3U);
        SourcesTest.type(wizard, "address", server.baseUrl() + "/playlist.m3u");
        SourcesTest.withTag(wizard.getWindow().getDecorView(), "source:submit").performClick();
        SourcesTest.waitFor(() -> channelCount(activity) > 0);
        return ((SourceSummary) sources(activity).get(0)).config;
    }

    @Test
    public void importM3uFileFromDevice() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A file that is not an M3U is refused and adds no playlist.
        assertTrue(activity.importPlaylistBytes("notes.txt", "Milk, bread".getBytes("UTF-8")));
        SourcesTest.waitFor(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null
                && Screens.texts(org.robolectric.shadows.ShadowDialog.getLatestDialog()).contains("This file is not an M3U playlist: it does not start with #EXTM3U"));
        assertTrue(sources(activity).toString(), sources(activity).isEmpty());
        byte[] bytes = Files.readAllBytes(Path.of("src/test/resources/iptv/playlist.m3u"));
        assertTrue(activity.importPlaylistBytes("Family.m3u", bytes));
        SourcesTest.waitFor(() -> channelCount(activity) > 0);
        Config source = ((SourceSummary) sources(activity).get(0)).config;
        assertEquals(ServerType.M3U, source.getKind());
        assertEquals("Family.m3u", source.getName());
        assertTrue(SourcesTest.channelNames(activity).contains("Gamma FM"));
        List<String> texts = StartApp.shownTexts(activity.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("General") && texts.contains("Music"));
    }

    @Test
    public void playlistSheetRefreshDisableRemove() throws Exception {
        try (PlaylistServer server = ProgrammeReminderTest.playlists()) {
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            Config source = addM3u(activity, server);

            // Refresh: the playlist is fetched from its server again.
            server.requests.clear();
            new PlaylistMenuAction(activity, source, 1).call();
            SourcesTest.waitFor(() -> server.requests.containsKey("/playlist.m3u") && !activity.downloadState.inProgress);

            // The settings' Playlists sheet names each playlist with its channel count.
            new app.core.ScreenController2(activity).handleOperation(app.core.SettingsOperation.PLAYLISTS);
            ShadowLooper.idleMainLooper();
            assertTrue(Screens.texts(Screens.dialog()).contains(source.getName() + " \u00b7 " + channelCount(activity)));

            // Disable: the source stays, switched off, and its channels leave the list.
            new PlaylistMenuAction(activity, source, 8).call();
            SourcesTest.waitFor(() -> !((SourceSummary) sources(activity).get(0)).config.isEnabled());
            SourcesTest.waitFor(() -> channelCount(activity) == 0);
            new app.core.ScreenController2(activity).handleOperation(app.core.SettingsOperation.PLAYLISTS);
            ShadowLooper.idleMainLooper();
            // A playlist switched off is marked as the media servers' list marks one.
            assertTrue(Screens.texts(Screens.dialog()).stream().anyMatch(row -> row.startsWith("\u25cb  " + source.getName() + " \u00b7 ")));

            // Remove (the confirmation's entry): the source is gone.
            Config disabled = ((SourceSummary) sources(activity).get(0)).config;
            new PlaylistMenuAction(activity, disabled, 12).call();
            SourcesTest.waitFor(() -> sources(activity).isEmpty());
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void playlistSheetEditIsStored() throws Exception {
        try (PlaylistServer server = ProgrammeReminderTest.playlists()) {
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            Config source = addM3u(activity, server);

            // Edit: the wizard opens on the source's form; the new name is stored and the list reloads.
            new PlaylistMenuAction(activity, source, 2).call();
            ShadowLooper.idleMainLooper();
            Dialog edit = org.robolectric.shadows.ShadowDialog.getLatestDialog();
            SourcesTest.type(edit, "name", "Kitchen");
            SourcesTest.withTag(edit.getWindow().getDecorView(), "source:submit").performClick();
            SourcesTest.waitFor(() -> "Kitchen".equals(((SourceSummary) sources(activity).get(0)).config.getName()));
            assertEquals(server.baseUrl() + "/playlist.m3u", ((SourceSummary) sources(activity).get(0)).config.getAddress());
            SourcesTest.waitFor(() -> channelCount(activity) > 0 && !activity.downloadState.inProgress);
        }
    }

    @Test
    public void exportThenImportExchangeFile() throws Exception {
        try (iptv.stub.XtreamServer server = SourcesTest.xtream()) {
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            SourcesTest.submitXtream(activity, server, "s3cret");
            SourcesTest.waitFor(() -> channelCount(activity) > 0);
            Config back = exportRemoveAndImport(activity);
            assertEquals(ServerType.XTREAM, back.getKind());
            assertEquals(server.baseUrl(), back.getAddress());
            assertTrue(SourcesTest.channelNames(activity).contains("News One"));
        }
    }

    @Test
    public void exportThenImportExchangeFileOfAnM3uAddress() throws Exception {
        PlaylistServer server = new PlaylistServer(0, Path.of("src/test/resources/iptv").toAbsolutePath());
        try {
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            addM3u(activity, server);
            Config back = exportRemoveAndImport(activity);
            assertEquals(server.baseUrl() + "/playlist.m3u", back.getAddress());
            assertTrue(SourcesTest.channelNames(activity).contains("Alpha TV"));
        } finally {
            server.close();
        }
    }

    /**
     * Exports the first source from its sheet to the places sheet's Device entry (the app's shared
     * folder), protected by a password typed twice (a short one is refused), removes it, imports
     * the exchange file with its password; the source that came back, once its channels are there.
     */
    private static Config exportRemoveAndImport(MainActivity activity) throws Exception {
        Config source = ((SourceSummary) sources(activity).get(0)).config;
        java.io.File dir = activity.getExternalFilesDir(null);
        new PlaylistMenuAction(activity, source, 3).call();
        SourcesTest.waitFor(() -> StoragePlacesTest.sheetShows(activity.getString(R.string.playlist_export)));
        StoragePlacesTest.tapStarting(Screens.dialog().getWindow().getDecorView(), "\u2713 " + activity.getString(R.string.main_device_bc791d));
        Dialog form = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        fillForm(form, "short", "short");
        assertTrue(StartApp.shownTexts(form.getWindow().getDecorView()).contains(activity.getString(R.string.main_use_at_least_8_characters_93baea)));
        assertTrue(form.isShowing());
        fillForm(form, "exchange-pass", "exchange-pass");
        SourcesTest.waitFor(() -> String.valueOf(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()).endsWith(".orbitlist"));
        java.io.File exported = dir.listFiles()[0];
        assertTrue(exported.getName().endsWith(".orbitlist"));

        new PlaylistMenuAction(activity, source, 12).call();
        SourcesTest.waitFor(() -> sources(activity).isEmpty() && channelCount(activity) == 0);
        new app.core.PlaylistImportCallback(activity, exported.getName(), Files.readAllBytes(exported.toPath()), 1)
                .convert(List.of("exchange-pass"));
        SourcesTest.waitFor(() -> channelCount(activity) > 0);
        return ((SourceSummary) sources(activity).get(0)).config;
    }

    /** Types the values into the form's fields in order and presses its OK button. */
    static void fillForm(Dialog form, String... values) {
        ShadowLooper.idleMainLooper();
        java.util.ArrayList<android.widget.EditText> edits = new java.util.ArrayList<>();
        collectEdits(form.getWindow().getDecorView(), edits);
        for (int i = 0; i < values.length; i++) {
            edits.get(i).setText(values[i]);
        }
        ((android.app.AlertDialog) form).getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    static void collectEdits(android.view.View view, java.util.List<android.widget.EditText> out) {
        if (view instanceof android.widget.EditText) {
            out.add((android.widget.EditText) view);
        } else if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                collectEdits(((android.view.ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    @Test
    public void playlistSheetProxyForm() throws Exception {
        try (PlaylistServer server = ProgrammeReminderTest.playlists()) {
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            Config source = addM3u(activity, server);

            // A password without a user name is refused and the form stays open with the provider's error.
            new PlaylistMenuAction(activity, source, 4).call();
            Dialog form = org.robolectric.shadows.ShadowDialog.getLatestDialog();
            fillForm(form, "http://127.0.0.1:3128", "", "secret");
            assertTrue(form.isShowing());
            assertTrue(StartApp.shownTexts(form.getWindow().getDecorView()).contains(activity.getString(R.string.provider_proxy_user_required)));
            // A SOCKS5 proxy takes no credentials.
            fillForm(form, "socks5://127.0.0.1:1080", "viewer", "secret");
            assertTrue(StartApp.shownTexts(form.getWindow().getDecorView()).contains(activity.getString(R.string.provider_proxy_socks_auth_unsupported)));
            // An HTTP proxy with user and password is stored on the source.
            fillForm(form, "http://127.0.0.1:3128", "viewer", "secret");
            SourcesTest.waitFor(() -> ((SourceSummary) sources(activity).get(0)).config.getOptions().get("httpProxy") != null);
            assertEquals("http://viewer:secret@127.0.0.1:3128", ((SourceSummary) sources(activity).get(0)).config.getOptions().get("httpProxy"));
            assertTrue(!form.isShowing());
            // The playlist's own sheet tells the proxy is on.
            new app.core.ChannelActionTask(activity, (SourceSummary) sources(activity).get(0), 0).call();
            ShadowLooper.idleMainLooper();
            assertTrue(Screens.texts(Screens.dialog()).toString(), Screens.texts(Screens.dialog()).contains("Proxy: On"));
        }
    }

    @Test
    public void playlistSheetAdvancedSettings() throws Exception {
        try (PlaylistServer server = ProgrammeReminderTest.playlists()) {
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            Config source = addM3u(activity, server);

            new PlaylistMenuAction(activity, source, 5).call();
            Dialog form = org.robolectric.shadows.ShadowDialog.getLatestDialog();
            // Headers that are not JSON keep the form open.
            fillForm(form, "", "", "Europe/Sofia", "OrbitTest/2.0", "X-Test: 1", "");
            assertTrue(form.isShowing());
            fillForm(form, "", "", "Europe/Sofia", "OrbitTest/2.0", "{\"X-Test\":\"1\"}", "");
            SourcesTest.waitFor(() -> "OrbitTest/2.0".equals(((SourceSummary) sources(activity).get(0)).config.getUserAgent()));
            Config saved = ((SourceSummary) sources(activity).get(0)).config;
            assertEquals("Europe/Sofia", saved.getTimezone());
            assertEquals("1", saved.getHeaders().get("X-Test"));
            assertFalse(form.isShowing());

            // Additional EPG sources are premium: with the billing stand-in unpaid the gate shows.
            new PlaylistMenuAction(activity, saved, 7).call();
            SourcesTest.waitFor(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != form);
            ShadowLooper.idleMainLooper();
            assertTrue(StartApp.shownTexts(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Premium"));
        }
    }
}
