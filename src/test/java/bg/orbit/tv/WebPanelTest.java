package bg.orbit.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import app.core.GuideLayout;
import app.core.KeyStoreStandIn;
import app.core.Page;
import app.core.WebServer;
import bg.orbit.tv.web.WebPanel;

import iptv.stub.PlaylistServer;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.concurrent.CompletableFuture;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The web panel: tried from behind its premium gate, then turned on as the settings' web
 * panel page does; a browser on 127.0.0.1 pairs with the code the TV shows and manages the TV.
 */
@RunWith(RobolectricTestRunner.class)
public final class WebPanelTest {
    MainActivity activity;
    WebServer server;
    /** The code the TV's page shows. */
    String code;
    /** The browser's session cookie, once paired. */
    String cookie;
    /** The body of the last answer, as sent. */
    byte[] body;
    PlaylistServer playlists;

    /** The app started, and the welcome's card (its tag) tried: the billing stand-in answers unpaid, so the premium sheet shows. */
    static MainActivity startedBehindTheGate(String card) {
        KeyStoreStandIn.install();
        MainActivity activity = StartApp.startWithLibraries();
        Screens.tap(activity, card);
        Dialog gate = ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.premium_title), Screens.texts(gate).get(0));
        gate.dismiss();
        return activity;
    }

    @Before
    public void start() throws Exception {
        // The welcome's web panel card, behind its gate.
        activity = startedBehindTheGate("welcome:web");
        // Behind the gate: the settings' web panel page turns the panel on and shows the code.
        Page page = WebPanel.page(activity);
        Matcher shown = Pattern.compile("Code: ([2-9A-Z]{10})").matcher(page.detail);
        assertTrue(page.detail, shown.find());
        code = shown.group(1);
        server = ((WebPanel.Owner) activity.getApplication()).getWebPanelHost().server;
    }

    @After
    public void stop() {
        app.core.Players.releaseAll();
        ((WebPanel.Owner) RuntimeEnvironment.getApplication()).getWebPanelHost().stop();
        if (playlists != null) {
            playlists.close();
        }
    }

    /** A request from the browser, on another thread while the main looper runs: "status body". */
    String call(String method, String path, String json) throws Exception {
        CompletableFuture<String> answer = CompletableFuture.supplyAsync(() -> {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:" + server.serverSocket.getLocalPort() + path).openConnection();
                connection.setRequestMethod(method);
                if (cookie != null) {
                    connection.setRequestProperty("Cookie", cookie);
                }
                if (json != null) {
                    // As the page's script sends each POST.
                    connection.setRequestProperty("Content-Type", "application/json");
                    connection.setRequestProperty("X-Orbit-Request", "1");
                    connection.setDoOutput(true);
                    try (OutputStream out = connection.getOutputStream()) {
                        out.write(json.getBytes(StandardCharsets.UTF_8));
                    }
                }
                int status = connection.getResponseCode();
                String set = connection.getHeaderField("Set-Cookie");
                if (set != null) {
                    cookie = set.substring(0, set.indexOf(';'));
                }
                try (InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream()) {
                    body = in.readAllBytes();
                    return status + " " + new String(body, StandardCharsets.UTF_8);
                }
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        SourcesTest.waitFor(answer::isDone);
        return answer.get();
    }

    String pair(String code) throws Exception {
        return call("POST", "/api/pair", "{\"code\":\"" + code + "\"}");
    }

    /** Paired, with a playlist saved from the browser and loaded on the TV. */
    void pairedWithPlaylist() throws Exception {
        assertEquals("200 {\"ok\":true}", pair(code));
        playlists = new PlaylistServer(0, Path.of("src/test/resources/iptv").toAbsolutePath());
        String saved = call("POST", "/api/source/save", "{\"name\":\"From the browser\",\"kind\":\"M3U\",\"address\":\""
                + playlists.baseUrl() + "/playlist.m3u\"}");
        assertTrue(saved, saved.startsWith("200 {\"id\":"));
        SourcesTest.waitFor(() -> PlaylistManagementTest.channelCount(activity) > 0 && !activity.screen.channelRows.isEmpty());
    }

    /** Pairing gives the session cookie; logging out ends it; a code is used once. */
    @Test
    public void pairsWithTheCodeTheTvShowsAndLogsOut() throws Exception {
        assertTrue(call("GET", "/api/settings", null).startsWith("401 "));
        assertEquals("200 {\"ok\":true}", pair(code.substring(0, 5) + "-" + code.substring(5).toLowerCase()));
        assertTrue(cookie, cookie.matches("orbit_session=[0-9a-f]{64}"));
        assertTrue(call("GET", "/api/settings", null).startsWith("200 {\"schema\""));
        // The code the TV showed is used up: a second browser is refused with it.
        String session = cookie;
        cookie = null;
        assertTrue(pair(code).startsWith("401 "));
        cookie = session;
        assertEquals("200 {\"ok\":true}", call("POST", "/api/logout", "{}"));
        assertEquals("orbit_session=", cookie);
        cookie = session;
        assertTrue(call("GET", "/api/settings", null).startsWith("401 "));
    }

    /** Pairing's rules: a wrong code is refused, and after five tries a minute even the right one waits. */
    @Test
    public void wrongCodesAreRefusedAndRateLimited() throws Exception {
        for (int i = 0; i < 5; i++) {
            assertEquals("401 {\"error\":\"" + activity.getString(R.string.web_invalid_code) + "\"}", pair("ABCDEFGHJK"));
        }
        assertEquals("429 {\"error\":\"" + activity.getString(R.string.web_wait_minute) + "\"}", pair(code));
        assertEquals(null, cookie);
    }

    /** The panel goes off from the TV's page, or from the browser's "webOff" action. */
    @Test
    public void thePanelTurnsOffFromTheTvOrTheBrowser() throws Exception {
        pair(code);
        assertEquals("200 {\"ok\":true}", call("POST", "/api/action", "{\"action\":\"webOff\"}"));
        SourcesTest.waitFor(() -> server.closed);
        WebPanel panel = ((WebPanel.Owner) activity.getApplication()).getWebPanelHost();
        SourcesTest.waitFor(() -> panel.server == null);

        Page page = WebPanel.page(activity);
        assertTrue(panel.server != null && panel.server != server);
        ((app.core.Action) page.actions.get(0)).call();
        assertEquals(null, panel.server);
        assertEquals(activity.getString(R.string.web_the_web_panel_is_off), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());

        // A port another program holds: the page says the panel can't start, and once the port is free it starts.
        // The stopped listener lets go of the port once its accept thread has woken.
        java.net.ServerSocket[] holder = new java.net.ServerSocket[1];
        SourcesTest.waitFor(() -> {
            try {
                holder[0] = new java.net.ServerSocket(8787);
                return true;
            } catch (java.io.IOException busy) {
                return false;
            }
        });
        try (java.net.ServerSocket taken = holder[0]) {
            assertTrue(WebPanel.page(activity).actions.isEmpty());
        }
        assertFalse(WebPanel.page(activity).actions.isEmpty());
        panel.stop();
    }

    /** The page, a playlist saved from the browser loads on the TV, a setting posted is the TV's. */
    @Test
    public void thePageManagesWhatTheTvHolds() throws Exception {
        assertTrue(call("GET", "/", null).contains("<script src=\"/app.js\""));
        assertTrue(call("GET", "/app.js", null).contains("X-Orbit-Request"));
        assertTrue(call("GET", "/style.css", null).startsWith("200 "));
        assertTrue(call("GET", "/strings.js", null).contains("\"web_connect\":\"" + activity.getString(R.string.web_connect) + "\""));

        pairedWithPlaylist();
        assertTrue(SourcesTest.channelNames(activity).contains("Alpha TV"));
        assertTrue(call("GET", "/api/sources", null).contains("\"name\":\"From the browser\""));

        assertEquals("200 {\"ok\":true}", call("POST", "/api/settings", "{\"values\":{\"aspect\":4}}"));
        // The TV reads it: its player view takes the aspect.
        SourcesTest.waitFor(() -> activity.screen.getPlayerView().getResizeMode() == 4);

        // A playlist refresh runs as a job the page polls until it is done.
        assertTrue(job(call("POST", "/api/source/refresh", "{\"id\":\""
                + ((app.core.SourceSummary) PlaylistManagementTest.sources(activity).get(0)).config.getId() + "\"}")).contains("\"state\":\"done\",\"status\":200"));

        // A custom group saved from the browser is one of the groups the TV's group menu lists.
        String alpha = ((app.core.Channel) activity.screen.channelRows.get(0)).getId();
        assertEquals("200 {\"ok\":true}", call("POST", "/api/group/save", "{\"id\":\"kitchen\",\"name\":\"Kitchen\",\"channels\":[\"" + alpha + "\"]}"));
        assertEquals("Kitchen", activity.getServices().channels().groupPreferences.getGroups().get(0).getName());
    }

    /** A playlist's group renamed, hidden and locked from the browser, then renamed under its shown name, still locked; the guide of its channels is refused. */
    @Test
    public void aGroupRenamedHiddenAndLockedFromTheBrowser() throws Exception {
        pairedWithPlaylist();
        app.core.Channel alpha = (app.core.Channel) activity.screen.channelRows.get(0);
        String source = "\"sourceId\":\"" + alpha.getSourceId() + "\"";
        assertEquals("200 {\"ok\":true}", call("POST", "/api/provider-group/save", "{" + source + ",\"group\":\"General\",\"name\":\"Main\",\"hidden\":true,\"locked\":true}"));
        assertTrue(call("GET", "/api/provider-groups?sourceId=" + alpha.getSourceId(), null).contains("{\"name\":\"Main\",\"count\":2,\"hidden\":true,\"locked\":true}"));
        // Renamed again under the name the list shows.
        call("POST", "/api/provider-group/save", "{" + source + ",\"group\":\"Main\",\"name\":\"News\"}");
        assertTrue(call("GET", "/api/provider-groups?sourceId=" + alpha.getSourceId(), null).contains("{\"name\":\"News\",\"count\":2,\"hidden\":true,\"locked\":true}"));
        assertEquals("409 {\"error\":\"" + activity.getString(R.string.hidden) + "\",\"code\":\"hidden\"}", call("POST", "/api/guide",
                "{\"operation\":\"guide.get\",\"arguments\":{" + source + ",\"channelId\":\"" + alpha.getId() + "\"}}"));
    }

    /** A storage place on an SMB share, a film folder on it scanned as a job, and what removing the place takes along. */
    @Test
    public void aStoragePlaceFromTheBrowser() throws Exception {
        pair(code);
        try (SambaShare samba = new SambaShare("s3cret-pass")) {
            java.nio.file.Files.write(new java.io.File(samba.share, "Big Film (2020).ts").toPath(), new byte[]{0x47});
            String share = "\"destination\":{\"kind\":\"SMB\",\"root\":\"" + samba.address() + "\",\"username\":\"" + SambaShare.USER + "\",\"password\":\"s3cret-pass\"}";
            Matcher place = Pattern.compile("\"ok\":true,\"id\":\"([^\"]+)\"").matcher(call("POST", "/api/storage/place", "{\"name\":\"Share\"," + share + "}"));
            assertTrue(place.find());
            assertTrue(job(call("POST", "/api/storage/folder", "{\"name\":\"Films\"," + share + "}")).contains("\"status\":200"));
            Matcher folder = Pattern.compile("\"folders\":\\[\\{\"id\":\"([^\"]+)\"").matcher(call("GET", "/api/storage", null));
            assertTrue(folder.find());
            assertTrue(job(call("POST", "/api/storage/scan", "{\"id\":\"" + folder.group(1) + "\"}")).contains("\"result\":{\"count\":1}"));
            String asked = call("POST", "/api/storage/place/remove", "{\"id\":\"" + place.group(1) + "\"}");
            assertTrue(asked, asked.contains("\"removed\":false") && asked.contains("The film folders Films and their 1 film will no longer be used."));
        }
    }

    /** The answer of a job the panel started ("202 {jobId...}"), once it is no longer running. */
    String job(String accepted) throws Exception {
        Matcher id = Pattern.compile("^202 \\{\"jobId\":\"([^\"]+)\"").matcher(accepted);
        assertTrue(accepted, id.find());
        String[] answer = new String[1];
        SourcesTest.waitFor(() -> {
            try {
                answer[0] = call("GET", "/api/jobs?id=" + id.group(1), null);
            } catch (Exception e) {
                throw new AssertionError(e);
            }
            return !answer[0].contains("\"state\":\"running\"");
        });
        return answer[0];
    }

    /**
     * The backup: with a parental PIN set, the export is refused without the PIN; with it the browser gets the
     * encrypted file, which brings the playlist, a channel's name and a setting back to the cleared TV, and not with a
     * wrong password.
     */
    @Test
    public void aBackupExportedFromTheBrowserRestoresTheTvWithThePin() throws Exception {
        // The page's Backup view downloads the file and imports one.
        assertTrue(call("GET", "/", null).contains("data-view=\"backup\""));
        assertTrue(call("GET", "/app.js", null).contains("'backup/restore'"));
        pairedWithPlaylist();
        assertEquals("200 {\"ok\":true}", call("POST", "/api/settings", "{\"values\":{\"aspect\":4}}"));
        app.core.Channel channel = (app.core.Channel) activity.screen.channelRows.get(0);
        String alpha = channel.getId();
        assertEquals("200 {\"ok\":true,\"saved\":1}", call("POST", "/api/channel/save", "{\"sourceId\":\"" + channel.getSourceId()
                + "\",\"id\":\"" + alpha + "\",\"settings\":{\"name\":\"Alpha One\"}}"));
        assertEquals("200 {\"ok\":true}", call("POST", "/api/parental/pin", "{\"pin\":\"2468\"}"));
        String refused = call("POST", "/api/backup/export", "{\"password\":\"long enough\"}");
        assertTrue(refused, refused.startsWith("400 ") && refused.contains("\"code\":\"parental_pin\""));
        assertTrue(call("POST", "/api/backup/export", "{\"password\":\"long enough\",\"pin\":\"2468\"}").startsWith("200 "));
        String file = new String(body, StandardCharsets.ISO_8859_1);
        assertTrue(file.startsWith("ORBITB01") && !file.contains(playlists.baseUrl()));
        String data = java.util.Base64.getEncoder().encodeToString(body);

        // The TV cleared: its playlist, the channel's name and the setting are gone.
        app.core.Config source = ((app.core.SourceSummary) PlaylistManagementTest.sources(activity).get(0)).config;
        new app.core.PlaylistMenuAction(activity, source, 12).call();
        SourcesTest.waitFor(() -> PlaylistManagementTest.sources(activity).isEmpty());
        activity.getPrefsState().edit().remove("aspect").commit();
        activity.getOptionsStore().getDatabase().getWritableDatabase().delete("channel_settings", null, null);

        String wrong = call("POST", "/api/backup/restore", "{\"password\":\"not the one\",\"pin\":\"2468\",\"data\":\"" + data + "\"}");
        assertTrue(wrong, wrong.startsWith("409 "));
        assertTrue(PlaylistManagementTest.sources(activity).isEmpty());
        String restored = call("POST", "/api/backup/restore", "{\"password\":\"long enough\",\"pin\":\"2468\",\"data\":\"" + data + "\"}");
        assertTrue(restored, restored.startsWith("200 "));
        assertEquals(playlists.baseUrl() + "/playlist.m3u", ((app.core.SourceSummary) PlaylistManagementTest.sources(activity).get(0)).config.getAddress());
        assertEquals(4, activity.getPrefsState().getInt("aspect", 0));
        assertEquals("Alpha One", activity.getOptionsStore().getDatabase().getChannelSetting(alpha).getName());
    }

    /** The remote's guide keys, the programme browser, the current video and the lock run on the TV. */
    @Test
    public void theRemoteControlsTheTv() throws Exception {
        pairedWithPlaylist();
        String source = ((app.core.SourceSummary) PlaylistManagementTest.sources(activity).get(0)).config.getId();
        app.core.Channel beta = (app.core.Channel) activity.screen.channelRows.stream()
                .filter(c -> ((app.core.Channel) c).getName().equals("Beta TV")).findFirst().get();
        String tomorrow = java.time.LocalDate.now().plusDays(1).toString();
        String opened = call("POST", "/api/action", "{\"action\":\"programme.open\",\"sourceId\":\"" + source
                + "\",\"channelId\":\"" + beta.getId() + "\",\"date\":\"" + tomorrow + "\"}");
        assertTrue(opened, opened.startsWith("200 {\"view\":\"channel\",\"date\":\"" + tomorrow + "\""));
        assertEquals(GuideLayout.CHANNEL, activity.screen.viewMode);
        assertEquals(beta, activity.screen.currentChannel());

        call("POST", "/api/action", "{\"action\":\"programme.now\"}");
        assertEquals(java.time.LocalDate.now(), activity.screen.selectedDay);
        call("POST", "/api/action", "{\"action\":\"guide.view\",\"view\":\"grid\"}");
        assertEquals(GuideLayout.GRID, activity.screen.viewMode);
        assertTrue(call("POST", "/api/action", "{\"action\":\"guideBrowser\"}").startsWith("200 {\"view\":\"grid\""));

        // The programme on now, as the browser's guide lists it, opens on the TV and closes again.
        app.core.Channel alpha = (app.core.Channel) activity.screen.channelRows.get(0);
        String channel = "\"sourceId\":\"" + source + "\",\"channelId\":\"" + alpha.getId() + "\"";
        Matcher times = Pattern.compile("\"startMs\":(\\d+),\"endMs\":(\\d+)").matcher(
                call("POST", "/api/guide", "{\"operation\":\"guide.get\",\"arguments\":{" + channel + "}}"));
        assertTrue(times.find());
        call("POST", "/api/action", "{\"action\":\"programme.select\",\"key\":{\"channel\":{" + channel + "},\"providerId\":\"\",\"startMs\":"
                + times.group(1) + ",\"endMs\":" + times.group(2) + "}}");
        assertTrue(activity.screen.getLayers().isInStack("programme:detail"));
        assertTrue(Screens.texts(activity).contains(activity.getString(R.string.main_record_programme_66a8e7)));
        call("POST", "/api/action", "{\"action\":\"programme.close\"}");
        assertFalse(activity.screen.getLayers().isInStack("programme:detail"));

        activity.playChannel(beta);
        SourcesTest.waitFor(() -> activity.screen.playingChannel != null);
        String status = call("POST", "/api/action", "{\"action\":\"status\"}");
        assertTrue(status, status.startsWith("200 {\"channel\":{") && status.contains("\"Beta TV\""));
        call("POST", "/api/action", "{\"action\":\"subtitleMode\",\"mode\":\"ai\"}");
        assertEquals("ai", activity.getSharedPreferences("viewer", 0).getString("subtitle_mode", null));

        assertEquals("200 {\"ok\":true}", call("POST", "/api/action", "{\"action\":\"lock\"}"));
        SourcesTest.waitFor(() -> activity.screen.touchLocked);
    }

    /** The remote's rules: an action the remote does not know, and a channel the TV does not list, are refused. */
    @Test
    public void unknownActionsAndChannelsAreRefused() throws Exception {
        pairedWithPlaylist();
        String unknown = call("POST", "/api/action", "{\"action\":\"selfDestruct\"}");
        assertTrue(unknown, unknown.startsWith("400 ") && unknown.contains("invalid_arguments"));
        String missing = call("POST", "/api/action", "{\"action\":\"programme.open\",\"sourceId\":\"nowhere\",\"channelId\":\"none\",\"date\":\"2026-01-01\"}");
        assertEquals("409 {\"error\":\"" + activity.getString(R.string.channel_not_found) + "\",\"code\":\"channel_not_found\"}", missing);
    }

    /** A recording scheduled from the browser is in the TV's task store, listed and cancelled; files and the guide. */
    @Test
    public void recordingsAndTheGuideFromTheBrowser() throws Exception {
        pairedWithPlaylist();
        app.core.Channel alpha = (app.core.Channel) activity.screen.channelRows.get(0);
        String channel = "\"sourceId\":\"" + alpha.getSourceId() + "\",\"channelId\":\"" + alpha.getId() + "\"";
        long start = (System.currentTimeMillis() / 60000 + 120) * 60000;
        String scheduled = call("POST", "/api/recordings", "{\"operation\":\"recordings.schedule\",\"arguments\":{\"requestId\":\"r1\","
                + channel + ",\"title\":\"Evening news\",\"startMs\":" + start + ",\"endMs\":" + (start + 1800000) + "}}");
        assertTrue(scheduled, scheduled.startsWith("200 {\"id\":\"agent-r1\",\"title\":\"Evening news\""));
        assertEquals(app.core.ItemStatus.PENDING, task("agent-r1").getState());
        assertTrue(call("GET", "/api/tasks", null).contains("{\"id\":\"agent-r1\",\"title\":\"Evening news\",\"channel\":\"Alpha TV\""));
        assertEquals("200 {\"ok\":true}", call("POST", "/api/task/cancel", "{\"id\":\"agent-r1\"}"));
        assertEquals(app.core.ItemStatus.CANCELLED, task("agent-r1").getState());

        app.core.MyRecordingsTest.finished(activity, alpha, "Morning show", new byte[188]);
        String files = call("GET", "/api/recording/files?id=rec-1", null);
        assertTrue(files, files.startsWith("200 {\"items\":[{\"name\":\"part-0.ts\",\"directory\":false,\"bytes\":188"));

        String guide = call("POST", "/api/guide", "{\"operation\":\"guide.get\",\"arguments\":{" + channel + "}}");
        assertTrue(guide, guide.contains("\"title\":\"Alpha Live\""));
    }

    /** The recordings' error paths: a task or a recording the TV does not hold; a refusal's key reaches the browser as its text. */
    @Test
    public void unknownTasksAreRefused() throws Exception {
        pair(code);
        assertEquals("409 {\"error\":\"" + activity.getString(R.string.provider_web_task_missing) + "\",\"code\":\"provider.web.task_missing\"}",
                call("POST", "/api/task/cancel", "{\"id\":\"nope\"}"));
        assertEquals("409 {\"error\":\"" + activity.getString(R.string.recording_not_found) + "\",\"code\":\"recording_not_found\"}",
                call("GET", "/api/recording/files?id=nope", null));
    }

    /** The task of that id in the TV's task store. */
    static app.core.TvTask task(String id) throws Exception {
        try (app.core.TaskStore store = new app.core.TaskStore(RuntimeEnvironment.getApplication(), change -> null)) {
            for (Object task : store.loadTasks()) {
                if (((app.core.TvTask) task).getId().equals(id)) {
                    return (app.core.TvTask) task;
                }
            }
        }
        throw new AssertionError(id);
    }
}
