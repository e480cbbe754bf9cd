package bg.orbit.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import androidx.media3.common.text.Cue;
import androidx.media3.ui.SubtitleView;

import app.core.AgentSettings;
import app.core.JsonParsing;
import app.core.PermissionTier;
import app.core.TaskStatusHandler;
import app.core.WebServer;
import bg.orbit.tv.web.WebPanel;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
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
 * The AI agent and its MCP server: tried from behind the AGENT gate, then switched on as
 * the code behind the gate does; the test plays the agent, over HTTP and JSON-RPC on 127.0.0.1.
 */
@RunWith(RobolectricTestRunner.class)
public final class AgentTest {
    MainActivity activity;
    WebServer server;
    TaskStatusHandler agent;
    /** The agent's bearer token, once paired. */
    String token;
    /** The MCP session, once initialized. */
    String session;

    @Before
    public void start() throws Exception {
        // The welcome's agent card, behind its gate.
        activity = WebPanelTest.startedBehindTheGate("welcome:agent");
    }

    @After
    public void stop() throws Exception {
        app.core.Players.releaseAll();
        ((WebPanel.Owner) RuntimeEnvironment.getApplication()).getWebPanelHost().stop();
        if (playlists != null) {
            playlists.close();
        }
        if (held != null) {
            held.close();
        }
        if (xtream != null) {
            xtream.close();
        }
    }

    /** Behind the gate: the viewer's agent settings on, the server running, a pairing code open. */
    String behindTheGate(String settings) throws Exception {
        AgentSettings.sendChangesWithDefaults(activity.getServices().settings(), JsonParsing.parse(settings).asDict(), null,
                PermissionTier.VIEWER, 0L, 24);
        WebPanel panel = ((WebPanel.Owner) activity.getApplication()).getWebPanelHost();
        server = panel.start(activity, activity.getServices());
        agent = panel.agent;
        return agent.createPairingCode();
    }

    /** A request from the agent, on another thread while the main looper runs: "status body". */
    String call(String method, String path, String json, String... headers) throws Exception {
        CompletableFuture<String> answer = CompletableFuture.supplyAsync(() -> {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:" + server.serverSocket.getLocalPort() + path).openConnection();
                connection.setRequestMethod(method);
                if (token != null) {
                    connection.setRequestProperty("Authorization", "Bearer " + token);
                }
                if (session != null) {
                    connection.setRequestProperty("Mcp-Session-Id", session);
                }
                for (int i = 0; i < headers.length; i += 2) {
                    connection.setRequestProperty(headers[i], headers[i + 1]);
                }
                if (json != null) {
                    connection.setRequestProperty("Content-Type", "application/json");
                    connection.setRequestProperty("Accept", "application/json, text/event-stream");
                    // As AGENT-INSTALL.md has the agent send each POST besides /mcp.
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
                String id = connection.getHeaderField("Mcp-Session-Id");
                if (id != null) {
                    session = id;
                }
                InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
                try (in) {
                    return status + " " + (in == null ? "" : new String(in.readAllBytes(), StandardCharsets.UTF_8));
                }
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        SourcesTest.waitFor(answer::isDone);
        return answer.get();
    }

    String connect(String code) throws Exception {
        return call("POST", "/agent/connect", "{\"code\":\"" + code + "\"}");
    }

    /** A JSON-RPC request to /mcp with the next id. */
    String rpc(String method, String params) throws Exception {
        return call("POST", "/mcp", "{\"jsonrpc\":\"2.0\",\"id\":" + (++ids) + ",\"method\":\"" + method + "\",\"params\":" + params + "}");
    }

    int ids;

    /** Paired with the code and an initialized MCP session, as the agent package connects. */
    void paired(String settings) throws Exception {
        Matcher given = Pattern.compile("\"token\":\"([^\"]+)\"").matcher(connect(behindTheGate(settings)));
        assertTrue(given.find());
        token = given.group(1);
        String initialized = rpc("initialize", "{\"protocolVersion\":\"2025-06-18\",\"capabilities\":{},\"clientInfo\":{\"name\":\"test\",\"version\":\"1\"}}");
        assertTrue(initialized, initialized.startsWith("200 ") && initialized.contains("\"protocolVersion\":\"2025-06-18\""));
        assertEquals("202 ", call("POST", "/mcp", "{\"jsonrpc\":\"2.0\",\"method\":\"notifications/initialized\"}"));
    }

    /** A browser paired with the web panel, for its /api/agent routes. */
    String browser(String method, String path, String json) throws Exception {
        String agentToken = token;
        token = null;
        try {
            if (cookie == null) {
                String paired = call("POST", "/api/pair", "{\"code\":\"" + server.pairingCode + "\"}");
                assertTrue(paired, paired.startsWith("200 "));
            }
            return call(method, path, json, "Cookie", cookie);
        } finally {
            token = agentToken;
        }
    }

    String cookie;

    /** The app's own paths leave the agent off while the gate stays locked: no server, no settings turned on. */
    @Test
    public void theAgentStaysOffBehindTheLockedGate() throws Exception {
        Screens.tap(activity, "welcome:web");
        ShadowDialog.getLatestDialog().dismiss();
        WebPanel panel = ((WebPanel.Owner) activity.getApplication()).getWebPanelHost();
        assertEquals(null, panel.server);
        assertTrue(WebPanel.settingsPages(activity).isEmpty());
        SharedPreferences viewer = activity.getSharedPreferences("viewer", 0);
        assertFalse(viewer.getBoolean("agent_enabled", false) || viewer.getBoolean("agent_control", false));
    }

    /** The 6-digit code gives the bearer token and the manifest; the token opens the MCP server. */
    @Test
    public void pairsWithTheCodeAndGetsTheToken() throws Exception {
        String code = behindTheGate("{\"agent_control\":true}");
        assertTrue(code, code.matches("[0-9]{6}"));
        String paired = connect(code);
        Matcher given = Pattern.compile("\"token\":\"([^\"]+)\"").matcher(paired);
        assertTrue(paired, paired.startsWith("200 ") && paired.contains("\"mcpPath\":\"/mcp\"") && given.find());
        token = given.group(1);
        // Pairing switches the agent on.
        assertTrue(activity.getSharedPreferences("viewer", 0).getBoolean("agent_enabled", false));
        String initialized = rpc("initialize", "{\"protocolVersion\":\"2025-06-18\",\"capabilities\":{},\"clientInfo\":{\"name\":\"test\",\"version\":\"1\"}}");
        assertTrue(initialized, initialized.startsWith("200 ") && session != null);
        // The code is used once.
        token = null;
        assertTrue(connect(code).startsWith("401 "));
    }

    /** Pairing's rules: a wrong code, a code that is not 6 digits, and a revoked token are refused; the panel invites and issues. */
    @Test
    public void wrongCodesAndRevokedTokensAreRefused() throws Exception {
        String code = behindTheGate("{\"agent_enabled\":true,\"agent_control\":true}");
        String wrong = code.equals("000000") ? "111111" : "000000";
        assertTrue(connect(wrong).startsWith("401 "));
        assertTrue(connect("12ab").startsWith("400 "));
        Matcher given = Pattern.compile("\"token\":\"([^\"]+)\"").matcher(connect(code));
        assertTrue(given.find());
        String first = given.group(1);

        // The web panel invites another agent with a new code: it pairs to the same token.
        Matcher invite = Pattern.compile("\"code\":\"([0-9]{6})\"").matcher(browser("POST", "/api/agent/invite", "{}"));
        assertTrue(invite.find());
        assertTrue(connect(invite.group(1)).contains("\"token\":\"" + first + "\""));

        // A new token issued on the panel revokes the first.
        Matcher issued = Pattern.compile("\"token\":\"([^\"]+)\"").matcher(browser("POST", "/api/agent/issue", "{}"));
        assertTrue(issued.find());
        token = first;
        String refused = rpc("ping", "{}");
        assertTrue(refused, refused.startsWith("401 "));
        token = issued.group(1);
        assertTrue(rpc("initialize", "{\"protocolVersion\":\"2025-06-18\",\"capabilities\":{},\"clientInfo\":{\"name\":\"t\",\"version\":\"1\"}}").startsWith("200 "));
        // Cleared on the panel: no token opens it.
        assertEquals("200 {\"ok\":true}", browser("POST", "/api/agent/clear", "{}"));
        assertTrue(rpc("ping", "{}").startsWith("401 "));
    }

    /** MCP over streamable HTTP: ping, tools, resources and the orbit://events stream. */
    @Test
    public void speaksMcp() throws Exception {
        paired("{\"agent_control\":true}");
        assertEquals("200 {\"jsonrpc\":\"2.0\",\"id\":" + (ids + 1) + ",\"result\":{}}", rpc("ping", "{}"));
        String tools = rpc("tools/list", "{}");
        assertTrue(tools, tools.contains("\"name\":\"orbit_state\"") && tools.contains("\"name\":\"orbit_play_channel\""));
        String state = rpc("tools/call", "{\"name\":\"orbit_state\",\"arguments\":{}}");
        assertTrue(state, state.startsWith("200 ") && state.contains("\"isError\":false") && state.contains("volume"));
        String resources = rpc("resources/list", "{}");
        assertTrue(resources, resources.contains("\"uri\":\"orbit://events\""));
        assertTrue(rpc("resources/read", "{\"uri\":\"orbit://events\"}").contains("\"contents\":[{\"uri\":\"orbit://events\""));
        assertTrue(rpc("resources/subscribe", "{\"uri\":\"orbit://events\"}").contains("\"result\":{}"));
        assertTrue(rpc("resources/read", "{\"uri\":\"orbit://nothing\"}").contains("-32002"));
        assertTrue(rpc("no/such", "{}").contains("-32601"));
    }

    /** A playlist saved from the panel and loaded on the TV, as in WebPanelTest. */
    void withPlaylist() throws Exception {
        withPlaylist(java.nio.file.Path.of("src/test/resources/iptv").toAbsolutePath());
    }

    void withPlaylist(java.nio.file.Path root) throws Exception {
        playlists = new iptv.stub.PlaylistServer(0, root);
        String saved = browser("POST", "/api/source/save", "{\"name\":\"Lounge\",\"kind\":\"M3U\",\"address\":\"" + playlists.baseUrl() + "/playlist.m3u\"}");
        assertTrue(saved, saved.startsWith("200 {\"id\":"));
        SourcesTest.waitFor(() -> PlaylistManagementTest.channelCount(activity) > 0 && !activity.screen.channelRows.isEmpty());
    }

    iptv.stub.PlaylistServer playlists;

    /** The viewer leaves the app: the activity stops, and the TV no longer counts as held by the viewer. */
    void viewerAway() {
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnStop(activity);
    }

    /** With the control lease, the TV plays the channel the agent asked for, and orbit_state shows it. */
    @Test
    public void theTvPlaysWhatTheAgentAsks() throws Exception {
        paired("{\"agent_control\":true}");
        withPlaylist();
        viewerAway();
        app.core.Channel beta = (app.core.Channel) activity.screen.channelRows.stream()
                .filter(c -> ((app.core.Channel) c).getName().equals("Beta TV")).findFirst().get();
        // Strict control: the lease is taken with the sessionId and epoch that orbit_state shows.
        Matcher timeline = Pattern.compile("sessionId\\\\\":\\\\\"([^\\\\]+)\\\\\".*epoch\\\\\":(\\d+)")
                .matcher(rpc("tools/call", "{\"name\":\"orbit_state\",\"arguments\":{}}"));
        String shown = rpc("tools/call", "{\"name\":\"orbit_state\",\"arguments\":{}}");
        assertTrue(shown, (timeline = timeline.reset(shown)).find());
        String lease = rpc("tools/call", "{\"name\":\"orbit_call\",\"arguments\":{\"tool\":\"orbit_acquire\",\"arguments\":{\"sessionId\":\""
                + timeline.group(1) + "\",\"epoch\":" + timeline.group(2) + "}}}");
        assertTrue(lease, lease.contains("\"isError\":false") && lease.contains("sessionId"));
        String played = rpc("tools/call", "{\"name\":\"orbit_play_channel\",\"arguments\":{\"sourceId\":\"" + beta.getSourceId()
                + "\",\"channelId\":\"" + beta.getId() + "\"}}");
        assertTrue(played, played.contains("\"isError\":false"));
        SourcesTest.waitFor(() -> activity.screen.playingChannel != null);
        assertEquals("Beta TV", activity.screen.playingChannel.getName());
        String state = rpc("tools/call", "{\"name\":\"orbit_state\",\"arguments\":{}}");
        assertTrue(state, state.contains("Beta TV"));
    }

    /** With the viewer away the agent pauses what plays; back in front, the viewer holds the TV and the agent's lease lapses. */
    @Test
    public void theAgentPausesWhenTheViewerIsAway() throws Exception {
        paired("{\"agent_control\":true}");
        playing();
        // The agent asks again until a player is there, at most 10 requests a second (the MCP server allows 20).
        String[] paused = new String[1];
        SourcesTest.waitFor(() -> {
            try {
                Thread.sleep(100);
                return !(paused[0] = rpc("tools/call", "{\"name\":\"orbit_control\",\"arguments\":{\"action\":\"pause\",\"parameters\":{}}}")).contains("\"isError\":true");
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        // The snapshot reads the coordinator's state, which follows the player.
        assertTrue(paused[0], paused[0].contains("\\\"active\\\":true,\\\"playing\\\":false,\\\"playWhenReady\\\":false"));
        // The stream that plays is live, with nothing to seek in: a skip is refused with unsupported_seek's text.
        String skipped = control("skip", "{\"deltaMs\":10000}");
        assertTrue(skipped, skipped.contains("{\"type\":\"text\",\"text\":\"" + app.core.AgentErrorCodes.messageFor("unsupported_seek") + "\"}],\"isError\":true"));
        // Strict control: with the lease taken on orbit_state's timeline, a track chosen on an older track list is refused.
        assertTrue(advanced("orbit_acquire", "").contains("\"isError\":false"));
        String track = advanced("orbit_tracks_select", "\"type\":1,\"group\":0,\"track\":0,\"trackRevision\":99");
        assertTrue(track, track.contains(app.core.AgentErrorCodes.messageFor("stale_tracks")));
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnStart(activity);
        String held = rpc("tools/call", "{\"name\":\"orbit_control\",\"arguments\":{\"action\":\"play\",\"parameters\":{}}}");
        assertTrue(held, held.contains("You do not hold playback control."));
    }

    /**
     * A channel played on the TV through orbit_play_channel whose stream never answers (a socket nobody accepts
     * from), so that its player stays, buffering, until the read times out.
     */
    void playing() throws Exception {
        withHeldPlaylist();
        viewerAway();
        app.core.Channel channel = (app.core.Channel) activity.screen.channelRows.get(0);
        String played = rpc("tools/call", "{\"name\":\"orbit_play_channel\",\"arguments\":{\"sourceId\":\"" + channel.getSourceId()
                + "\",\"channelId\":\"" + channel.getId() + "\"}}");
        assertTrue(played, played.contains("\"isError\":false"));
    }

    java.net.ServerSocket held;

    /** A playlist of two channels whose streams never answer (a socket nobody accepts from), loaded on the TV. */
    void withHeldPlaylist() throws Exception {
        held = new java.net.ServerSocket(0);
        java.nio.file.Path root = java.nio.file.Files.createTempDirectory("agent");
        java.nio.file.Files.writeString(root.resolve("playlist.m3u"), "#EXTM3U\n#EXTINF:-1,Held TV\nhttp://127.0.0.1:" + held.getLocalPort()
                + "/held.ts\n#EXTINF:-1,Held Two\nhttp://127.0.0.1:" + held.getLocalPort() + "/two.ts\n");
        withPlaylist(root);
    }

    /**
     * An advanced tool called with the sessionId and epoch that orbit_state shows, asked again (at most 10 times
     * a second) until the player is there and it passes: its answer.
     */
    String strict(String tool, String arguments) throws Exception {
        String[] answer = new String[1];
        SourcesTest.waitFor(() -> {
            try {
                Thread.sleep(100);
                return !(answer[0] = advanced(tool, arguments)).contains("\"isError\":true");
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        return answer[0];
    }

    /** An advanced tool called once through orbit_call, with the sessionId and epoch that orbit_state shows. */
    String advanced(String tool, String arguments) throws Exception {
        Matcher timeline = Pattern.compile("sessionId\\\\\":\\\\\"([^\\\\]+)\\\\\".*epoch\\\\\":(\\d+)")
                .matcher(rpc("tools/call", "{\"name\":\"orbit_state\",\"arguments\":{}}"));
        assertTrue(timeline.find());
        return rpc("tools/call", "{\"name\":\"orbit_call\",\"arguments\":{\"tool\":\"" + tool + "\",\"arguments\":{"
                + arguments + (arguments.isEmpty() ? "" : ",") + "\"sessionId\":\"" + timeline.group(1) + "\",\"epoch\":" + timeline.group(2) + "}}}");
    }

    /**
     * /agent/video and /agent/audio hand out what the player's picture and sound give. Under Robolectric the
     * player that plays shows no picture (no video decoder, no video size), and a stream that never answers gives no sound, so
     * orbit_state reports neither as supported, video.start and audio.start are refused, and the media polls,
     * with no task running, answer the tap's state.
     */
    @Test
    public void theMediaPollsAnswerFromWhatPlays() throws Exception {
        paired("{\"agent_control\":true,\"agent_video\":true}");
        playing();
        SourcesTest.waitFor(() -> activity.player != null);
        String state = rpc("tools/call", "{\"name\":\"orbit_state\",\"arguments\":{}}");
        assertTrue(state, state.contains("\\\"supported\\\":false,\\\"queuedBytes\\\"") // the audio analysis
                && state.contains("\\\"videoAnalysis\\\":{\\\"state\\\":\\\"disconnected\\\",\\\"supported\\\":false}"));
        assertTrue(advanced("orbit_video_start", "\"intervalMs\":1000,\"maxWidth\":320").contains("\"isError\":true"));
        assertTrue(advanced("orbit_audio_start", "\"targetDelayMs\":1000").contains("\"isError\":true"));
        String poll = call("GET", "/agent/video?task=t1&ack=0", null);
        assertTrue(poll, poll.startsWith("409 ") && poll.contains("\"code\":\"disconnected\""));
        poll = call("GET", "/agent/audio?task=t1&ack=0", null);
        assertTrue(poll, poll.startsWith("409 ") && poll.contains("\"code\":\"audio_task_expired\""));
    }

    /**
     * An audio-only channel plays (a stand-in MP3 decoder, Robolectric's codec, writes silence), so the
     * player's sound passes the tap's sink: audio.start is offered and /agent/audio hands out its PCM as WAV.
     */
    @Test
    public void theAgentHearsWhatPlays() throws Exception {
        android.media.MediaFormat mp3 = android.media.MediaFormat.createAudioFormat("audio/mpeg", 44100, 1);
        org.robolectric.shadows.ShadowMediaCodecList.addCodec(org.robolectric.shadows.MediaCodecInfoBuilder.newBuilder().setName("test.mp3.decoder")
                .setCapabilities(org.robolectric.shadows.MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder().setMediaFormat(mp3).build()).build());
        org.robolectric.shadows.ShadowMediaCodec.addDecoder("test.mp3.decoder", new org.robolectric.shadows.ShadowMediaCodec.CodecConfig(4096, 4608,
                (in, out) -> out.put(new byte[Math.min(out.remaining(), 2304)])));
        // media3 keeps the decoders it found: those of earlier tests go, and this one goes after it.
        androidx.media3.exoplayer.mediacodec.MediaCodecUtil.clearDecoderInfoCache();
        com.sun.net.httpserver.HttpServer radio = app.core.TsStreams.serve(200, app.core.TsStreams.audio(60));
        try {
            paired("{\"agent_control\":true,\"agent_audio\":true}");
            java.nio.file.Path root = java.nio.file.Files.createTempDirectory("agent");
            java.nio.file.Files.writeString(root.resolve("playlist.m3u"), "#EXTM3U\n#EXTINF:-1,Radio\n" + app.core.TsStreams.url(radio) + "\n");
            withPlaylist(root);
            viewerAway();
            app.core.Channel channel = (app.core.Channel) activity.screen.channelRows.get(0);
            assertTrue(rpc("tools/call", "{\"name\":\"orbit_play_channel\",\"arguments\":{\"sourceId\":\"" + channel.getSourceId()
                    + "\",\"channelId\":\"" + channel.getId() + "\"}}").contains("\"isError\":false"));
            // The player's clock moves a tenth of a second for each try (at most 10 a second). audio.start is
            // refused (pcm_unavailable) until the decoded sound reaches the sink, then offered; the poll then
            // answers 204 until the sink has copied sound for the task.
            String[] answer = new String[1];
            SourcesTest.waitFor(() -> {
                try {
                    Thread.sleep(100);
                    org.robolectric.shadows.ShadowSystemClock.advanceBy(java.time.Duration.ofMillis(100));
                    return !(answer[0] = advanced("orbit_audio_start", "\"targetDelayMs\":1000")).contains("\"isError\":true");
                } catch (Exception e) {
                    throw new AssertionError(e);
                }
            });
            Matcher task = Pattern.compile("taskId\\\\\":\\\\\"([^\\\\]+)").matcher(answer[0]);
            assertTrue(answer[0], task.find());
            SourcesTest.waitFor(() -> {
                try {
                    Thread.sleep(100);
                    org.robolectric.shadows.ShadowSystemClock.advanceBy(java.time.Duration.ofMillis(100));
                    return (answer[0] = call("GET", "/agent/audio?task=" + task.group(1) + "&ack=0", null)).startsWith("200 RIFF");
                } catch (Exception e) {
                    throw new AssertionError(e);
                }
            });
            assertTrue(answer[0], answer[0].contains("WAVEfmt ") && answer[0].contains("data"));
        } finally {
            radio.stop(0);
            androidx.media3.exoplayer.mediacodec.MediaCodecUtil.clearDecoderInfoCache();
        }
    }

    /** The texts the agent's subtitle view over the player shows (null before it is made). */
    static List<String> shownCaptions(MainActivity activity) throws Exception {
        SubtitleView view = ((app.core.SubtitleController) activity.lazyGuideState.getValue()).subtitleView;
        if (view == null) {
            return null;
        }
        assertEquals(activity.screen.getPlayerView().getOverlayFrameLayout(), view.getParent());
        java.lang.reflect.Field cues = SubtitleView.class.getDeclaredField("cues");
        cues.setAccessible(true);
        return ((List<Cue>) cues.get(view)).stream().map(c -> String.valueOf(c.text)).collect(java.util.stream.Collectors.toList());
    }

    /** The agent's captions show on the TV's subtitle view at the playing position; clearing them removes them. */
    @Test
    public void theAgentsCaptionsShowOnTheTv() throws Exception {
        paired("{\"agent_control\":true,\"agent_captions\":true,\"subtitle_mode\":\"ai\"}");
        playing();
        String put = strict("orbit_captions_put", "\"cues\":[{\"id\":\"c1\",\"startMs\":0,\"endMs\":20000,\"text\":\"Hello from the agent\"}]");
        assertTrue(put, put.contains("Hello from the agent"));
        SourcesTest.waitFor(() -> {
            try {
                return List.of("Hello from the agent").equals(shownCaptions(activity));
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        strict("orbit_captions_clear", "");
        SourcesTest.waitFor(() -> {
            try {
                return shownCaptions(activity).isEmpty();
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
    }

    /** A playback action through orbit_control, without sessionId and epoch (the TV takes control itself). */
    String control(String action, String parameters) throws Exception {
        return rpc("tools/call", "{\"name\":\"orbit_control\",\"arguments\":{\"action\":\"" + action + "\",\"parameters\":" + parameters + "}}");
    }

    /**
     * orbit_control once the viewer's 3 s are over: the grid's windows count as the viewer's input (viewerInput), so
     * the agent waits and asks again while the viewer holds the TV.
     */
    String controlAfterTheViewer(String action, String parameters) throws Exception {
        String[] answer = new String[1];
        SourcesTest.waitFor(() -> {
            try {
                Thread.sleep(100);
                org.robolectric.shadows.ShadowSystemClock.advanceBy(java.time.Duration.ofSeconds(3));
                return !(answer[0] = control(action, parameters)).contains(app.core.AgentErrorCodes.messageFor("lease_required"));
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        return answer[0];
    }

    /**
     * The agent opens multi-view with two channels of channels.list, orbit_state reports its windows, one
     * takes the sound and the grid closes; once closed, a window command is refused.
     */
    @Test
    public void theAgentRunsMultiView() throws Exception {
        paired("{\"agent_control\":true,\"agent_settings\":true}");
        withHeldPlaylist();
        viewerAway();
        String sourceId = ((app.core.Channel) activity.screen.channelRows.get(0)).getSourceId();
        Matcher handles = Pattern.compile("handle\\\\\":\\\\\"([^\\\\]+)").matcher(
                operation("channels.list", "{\"sourceId\":\"" + sourceId + "\",\"group\":\"\",\"query\":\"\",\"page\":0}"));
        assertTrue(handles.find());
        String first = handles.group(1);
        assertTrue(handles.find());
        String opened = control("multiview.open", "{\"handles\":[\"" + first + "\",\"" + handles.group(1) + "\"]}");
        assertTrue(opened, opened.contains("\"isError\":false"));
        SourcesTest.waitFor(() -> activity.multiview != null && activity.multiview.players[1] != null);
        String state = rpc("tools/call", "{\"name\":\"orbit_state\",\"arguments\":{}}");
        assertTrue(state, state.contains("\\\"multiview\\\":{\\\"audioSlot\\\":0,\\\"fullscreenSlot\\\":-1,\\\"slots\\\":[{\\\"slot\\\":0,")
                && state.contains("\\\"slot\\\":1,"));
        // A second grid while one is open is refused with multiview_active's text.
        String again = controlAfterTheViewer("multiview.open", "{\"handles\":[\"" + first + "\"]}");
        assertTrue(again, again.contains("\"text\":\"Multi-view is already open.") && again.contains("\"isError\":true"));
        String sound = controlAfterTheViewer("multiview.audio", "{\"slot\":1}");
        assertTrue(sound, sound.contains("\\\"audioSlot\\\":1"));
        assertTrue(controlAfterTheViewer("multiview.close", "{}").contains("\"isError\":false"));
        assertEquals(null, activity.multiview);
        // Refused with multiview_inactive's text.
        String refused = controlAfterTheViewer("multiview.add", "{}");
        assertTrue(refused, refused.contains("{\"type\":\"text\",\"text\":\"" + app.core.AgentErrorCodes.messageFor("multiview_inactive") + "\"}],\"isError\":true"));
    }

    /** The control rule: without agent_control the viewer has not allowed control, and the TV refuses. */
    @Test
    public void controlNeedsTheViewersPermission() throws Exception {
        paired("{\"agent_control\":false}");
        String refused = rpc("tools/call", "{\"name\":\"orbit_control\",\"arguments\":{\"action\":\"pause\",\"parameters\":{}}}");
        assertTrue(refused, refused.contains("\"isError\":true")
                && refused.contains(app.core.AgentErrorCodes.messageFor("permission_denied")));
        // Nor has the viewer allowed the settings: a configuration write is refused before a job starts.
        refused = rpc("tools/call", "{\"name\":\"orbit_call\",\"arguments\":{\"tool\":\"orbit_execute\",\"arguments\":{\"operation\":"
                + "\"group.save\",\"arguments\":{\"config\":{\"id\":\"g1\",\"name\":\"Agent picks\",\"channels\":[]}},\"requestId\":\"r1\"}}}");
        assertTrue(refused, refused.contains("\"isError\":true") && refused.contains(app.core.AgentErrorCodes.messageFor("permission_denied")));
    }

    /**
     * The event stream: an operation run as a job (orbit_execute) ends, and the subscribed
     * agent's GET /mcp stream tells it orbit://events changed; the job's status holds the result.
     */
    @Test
    public void aFinishedOperationIsAnEventOnTheStream() throws Exception {
        paired("{\"agent_control\":true}");
        rpc("resources/subscribe", "{\"uri\":\"orbit://events\"}");
        java.net.Socket stream = new java.net.Socket("127.0.0.1", server.serverSocket.getLocalPort());
        stream.setSoTimeout(10000);
        stream.getOutputStream().write(("GET /mcp HTTP/1.1\r\nHost: 127.0.0.1\r\nAccept: text/event-stream\r\nAuthorization: Bearer " + token
                + "\r\nMcp-Session-Id: " + session + "\r\n\r\n").getBytes(StandardCharsets.UTF_8));
        CompletableFuture<String> event = CompletableFuture.supplyAsync(() -> {
            try {
                java.io.BufferedReader lines = new java.io.BufferedReader(new java.io.InputStreamReader(stream.getInputStream(), StandardCharsets.UTF_8));
                for (String line = lines.readLine(); line != null; line = lines.readLine()) {
                    if (line.startsWith("data: ")) {
                        return line;
                    }
                }
                return null;
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        String started = rpc("tools/call", "{\"name\":\"orbit_call\",\"arguments\":{\"tool\":\"orbit_execute\",\"arguments\":{\"operation\":\"diagnostics.get\",\"arguments\":{},\"requestId\":\"d1\"}}}");
        Matcher job = Pattern.compile("jobId\\\\\":\\\\\"([^\\\\]+)\\\\\"").matcher(started);
        assertTrue(started, job.find());
        SourcesTest.waitFor(event::isDone);
        stream.close();
        assertEquals("data: {\"jsonrpc\":\"2.0\",\"method\":\"notifications/resources/updated\",\"params\":{\"uri\":\"orbit://events\"}}", event.get());
        SourcesTest.waitFor(() -> {
            try {
                Thread.sleep(100);
                return rpc("tools/call", "{\"name\":\"orbit_call\",\"arguments\":{\"tool\":\"orbit_operation_status\",\"arguments\":{\"jobId\":\""
                        + job.group(1) + "\"}}}").contains("\\\"state\\\":\\\"complete\\\"");
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
    }

    /** An operation run as a job through orbit_execute, asked about until it ends: its last status. */
    String operation(String name, String arguments) throws Exception {
        String started = rpc("tools/call", "{\"name\":\"orbit_call\",\"arguments\":{\"tool\":\"orbit_execute\",\"arguments\":{\"operation\":\""
                + name + "\",\"arguments\":" + arguments + ",\"requestId\":\"" + name + ids + "\"}}}");
        Matcher job = Pattern.compile("jobId\\\\\":\\\\\"([^\\\\]+)\\\\\"").matcher(started);
        assertTrue(started, job.find());
        String[] status = new String[1];
        SourcesTest.waitFor(() -> {
            try {
                Thread.sleep(100);
                status[0] = rpc("tools/call", "{\"name\":\"orbit_call\",\"arguments\":{\"tool\":\"orbit_operation_status\",\"arguments\":{\"jobId\":\""
                        + job.group(1) + "\"}}}");
                return !status[0].contains("\\\"state\\\":\\\"running\\\"") && !status[0].contains("\\\"state\\\":\\\"queued\\\"");
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        return status[0];
    }

    /** The agent lists the TV's channels and the watchlist as jobs; with a parental PIN the watchlist answers parental_locked. */
    @Test
    public void listsChannelsAndTheWatchlistBehindTheParentalLock() throws Exception {
        paired("{\"agent_control\":true,\"agent_settings\":true}");
        withPlaylist();
        viewerAway();
        String sourceId = ((app.core.Channel) activity.screen.channelRows.get(0)).getSourceId();
        String channels = operation("channels.list", "{\"sourceId\":\"" + sourceId + "\",\"group\":\"\",\"query\":\"\",\"page\":0}");
        assertTrue(channels, channels.contains("\\\"state\\\":\\\"complete\\\"") && channels.contains("Beta TV"));
        String watchlist = operation("watchlist.list", "{\"page\":0}");
        assertTrue(watchlist, watchlist.contains("\\\"state\\\":\\\"complete\\\""));
        String pin = operation("parental.pin", "{\"pin\":\"2468\"}");
        assertTrue(pin, pin.contains("\\\"state\\\":\\\"complete\\\""));
        operation("parental.lock", "{}");
        String locked = operation("watchlist.list", "{\"page\":0}");
        assertTrue(locked, locked.contains("parental_locked"));
    }

    /**
     * The configuration tools run as jobs through orbit_execute: a custom group the agent saves shows in
     * groups.list (the panel's routes), storage.get reads the storage page (the storage routes) and history.list
     * the viewing history (the history tools).
     */
    @Test
    public void configuresTheTvThroughOperations() throws Exception {
        paired("{\"agent_control\":true,\"agent_settings\":true}");
        withPlaylist();
        viewerAway();
        String channelId = ((app.core.Channel) activity.screen.channelRows.get(0)).getId();
        String saved = operation("group.save", "{\"config\":{\"id\":\"g1\",\"name\":\"Agent picks\",\"channels\":[\"" + channelId + "\"]}}");
        assertTrue(saved, saved.contains("\\\"state\\\":\\\"complete\\\""));
        String groups = operation("groups.list", "{}");
        assertTrue(groups, groups.contains("Agent picks"));
        String storage = operation("storage.get", "{}");
        assertTrue(storage, storage.contains("\\\"state\\\":\\\"complete\\\"") && storage.contains("volumes"));
        String history = operation("history.list", "{\"page\":0}");
        assertTrue(history, history.contains("\\\"state\\\":\\\"complete\\\""));
    }

    /**
     * The agent browses an Xtream panel's films (catalog.page), reads one's details with its handle, adds it
     * to the watchlist and finds it listed there.
     */
    @Test
    public void browsesTheFilmsAndKeepsOneOnTheWatchlist() throws Exception {
        paired("{\"agent_control\":true,\"agent_settings\":true}");
        viewerAway();
        xtream = new iptv.stub.XtreamServer(0, iptv.stub.XtreamServer.readJson(java.nio.file.Path.of("src/test/resources/iptv/xtream.json")));
        activity.getOptionsStore().addSources("[{\"id\":\"panel\",\"name\":\"Panel\",\"kind\":\"XTREAM\",\"address\":\""
                + xtream.baseUrl() + "\",\"username\":\"viewer\",\"password\":\"s3cret\"}]", config -> kotlin.Unit.INSTANCE);
        String page = operation("catalog.page", "{\"sourceId\":\"panel\",\"kind\":\"MOVIE\",\"category\":\"\",\"query\":\"\",\"sort\":\"name_asc\","
                + "\"page\":1,\"slice\":0,\"refresh\":false}");
        Matcher film = Pattern.compile("handle\\\\\":\\\\\"([^\\\\]+)\\\\\"[^}]*Autumn Light|Autumn Light[^}]*handle\\\\\":\\\\\"([^\\\\]+)").matcher(page);
        assertTrue(page, film.find());
        String handle = film.group(1) != null ? film.group(1) : film.group(2);
        String details = operation("catalog.details", "{\"handle\":\"" + handle + "\"}");
        assertTrue(details, details.contains("\\\"state\\\":\\\"complete\\\"") && details.contains("Autumn Light"));
        assertTrue(operation("watchlist.set", "{\"handle\":\"" + handle + "\",\"saved\":true}").contains("\\\"changed\\\":true"));
        String watchlist = operation("watchlist.list", "{\"page\":0}");
        assertTrue(watchlist, watchlist.contains("Autumn Light") && !watchlist.contains("Zero Hour"));
    }

    iptv.stub.XtreamServer xtream;

    /**
     * The agent schedules a reminder on a channel of channels.list, finds it among the reminders and the
     * TV's tasks, cancels it and removes what is left of it; the playlist is one that can record.
     */
    @Test
    public void schedulesAndCancelsAReminder() throws Exception {
        paired("{\"agent_control\":true,\"agent_settings\":true}");
        withPlaylist();
        viewerAway();
        String sourceId = ((app.core.Channel) activity.screen.channelRows.get(0)).getSourceId();
        Matcher handle = Pattern.compile("handle\\\\\":\\\\\"([^\\\\]+)").matcher(
                operation("channels.list", "{\"sourceId\":\"" + sourceId + "\",\"group\":\"\",\"query\":\"\",\"page\":0}"));
        assertTrue(handle.find());
        long start = System.currentTimeMillis() + 3_600_000L;
        String scheduled = operation("reminder.schedule", "{\"requestId\":\"r1\",\"channelHandle\":\"" + handle.group(1)
                + "\",\"title\":\"Evening News\",\"startMs\":" + start + ",\"endMs\":" + (start + 1_800_000L) + "}");
        Matcher id = Pattern.compile("\\\\\"id\\\\\":\\\\\"([^\\\\]+)").matcher(scheduled);
        assertTrue(scheduled, id.find());
        String reminders = operation("reminders.list", "{\"page\":0}");
        assertTrue(reminders, reminders.contains("Evening News"));
        assertTrue(operation("tasks.list", "{\"page\":0}").contains("Evening News"));
        assertTrue(operation("task.cancel", "{\"id\":\"" + id.group(1) + "\"}").contains("\\\"ok\\\":true"));
        reminders = operation("reminders.list", "{\"page\":0}");
        Matcher revision = Pattern.compile("revision\\\\\":\\\\\"([^\\\\]+)").matcher(reminders);
        assertTrue(reminders, reminders.contains("CANCELLED") && revision.find());
        String removed = operation("reminders.remove", "{\"id\":\"" + id.group(1) + "\",\"revision\":\"" + revision.group(1) + "\"}");
        assertTrue(removed, removed.contains("\\\"removed\\\":true"));
        assertFalse(operation("reminders.list", "{\"page\":0}").contains("Evening News"));
        // The recordings' own methods: the playlists that can record.
        String sources = rpc("tools/call", "{\"name\":\"orbit_call\",\"arguments\":{\"tool\":\"orbit_recording_sources\",\"arguments\":{\"page\":0}}}");
        assertTrue(sources, sources.contains("\"isError\":false") && sources.contains("Lounge"));
    }

    /** A programme the agent finds in the guide goes on My list (programme-bookmarks.set) and is listed there. */
    @Test
    public void bookmarksAProgrammeOfTheGuide() throws Exception {
        paired("{\"agent_control\":true,\"agent_settings\":true}");
        withPlaylist();
        viewerAway();
        String[] found = new String[1];
        SourcesTest.waitFor(() -> {
            try {
                Thread.sleep(100);
                return (found[0] = rpc("tools/call", "{\"name\":\"orbit_search\",\"arguments\":{\"query\":\"Alpha Live\"}}")).contains("startMs");
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        Matcher programme = Pattern.compile("\\\\\"id\\\\\":\\\\\"([^\\\\]*)\\\\\",\\\\\"title\\\\\":\\\\\"Alpha Live.*startMs\\\\\":(\\d+),"
                + "\\\\\"endMs\\\\\":(\\d+).*sourceId\\\\\":\\\\\"([^\\\\]+).*channelId\\\\\":\\\\\"([^\\\\]+)").matcher(found[0]);
        assertTrue(found[0], programme.find());
        String set = operation("programme-bookmarks.set", "{\"sourceId\":\"" + programme.group(4) + "\",\"channelId\":\"" + programme.group(5)
                + "\",\"providerId\":\"" + programme.group(1) + "\",\"startMs\":" + programme.group(2) + ",\"endMs\":" + programme.group(3) + ",\"saved\":true}");
        assertTrue(set, set.contains("\\\"changed\\\":true"));
        String listed = operation("programme-bookmarks.list", "{\"page\":0}");
        assertTrue(listed, listed.contains("\\\"title\\\":\\\"Alpha Live\\\"") && listed.contains("Alpha TV"));
    }

    /** The agent reads the settings it may see and, with the viewer away, changes one on the TV. */
    @Test
    public void readsAndChangesTheSettings() throws Exception {
        paired("{\"agent_control\":true,\"agent_settings\":true}");
        viewerAway();
        String read = rpc("tools/call", "{\"name\":\"orbit_call\",\"arguments\":{\"tool\":\"orbit_settings\",\"arguments\":{}}}");
        assertTrue(read, read.contains("\\\"writable\\\":true") && read.contains("reconnect"));
        String changed = rpc("tools/call", "{\"name\":\"orbit_call\",\"arguments\":{\"tool\":\"orbit_settings_update\",\"arguments\":"
                + "{\"values\":{\"reconnect\":false},\"base\":{\"reconnect\":true}}}}");
        assertTrue(changed, changed.contains("\"isError\":false"));
        assertFalse(activity.getSharedPreferences("viewer", 0).getBoolean("reconnect", true));
    }

    /** The install guide is open to all; the package needs the agent's token and matches the manifest's sha256. */
    @Test
    public void theAgentPackageNeedsTheToken() throws Exception {
        paired("{}");
        String setup = call("GET", "/agent/setup", null);
        assertTrue(setup, setup.startsWith("200 ") && setup.contains("POST /agent/connect"));
        String agentToken = token;
        token = null;
        assertTrue(call("GET", "/agent/package.zip", null).startsWith("401 "));
        token = agentToken;
        CompletableFuture<byte[]> zip = CompletableFuture.supplyAsync(() -> {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:" + server.serverSocket.getLocalPort() + "/agent/package.zip").openConnection();
                connection.setRequestProperty("Authorization", "Bearer " + agentToken);
                assertEquals("attachment; filename=orbit-agent.zip", connection.getHeaderField("Content-Disposition"));
                try (InputStream in = connection.getInputStream()) {
                    return in.readAllBytes();
                }
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        SourcesTest.waitFor(zip::isDone);
        StringBuilder sha = new StringBuilder();
        for (byte b : java.security.MessageDigest.getInstance("SHA-256").digest(zip.get())) {
            sha.append(String.format("%02x", b));
        }
        String manifest = rpc("tools/call", "{\"name\":\"orbit_setup\",\"arguments\":{}}");
        assertTrue(manifest, manifest.contains(sha.toString()));
    }
}
