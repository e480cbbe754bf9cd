/*
 * Serves a local HTTP interface through which a browser pairs with the device and calls a JSON
 * API, and through which an external agent pairs, downloads its package and streams audio or
 * video. The constructor binds the listening socket, builds the API router and MCP handler, and
 * sets the first pairing code. Only then does it start a daemon listener thread. readRequest
 * parses a request from a socket, and route turns a parsed request into an HttpResponse in a fixed
 * order: agent endpoints and /mcp first, then static assets and /api/pair without a session, and
 * every other path only after findSessionToken finds a live cookie. Browser sessions live in the
 * shared sessions map. Pairing state lives in pairingCode and codeExpiry, both changed under this
 * object's monitor. close sets the closed flag before tearing anything down, so isAuthorized
 * refuses from that point on.
 */
package app.core;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.SystemClock;

import java.util.concurrent.ConcurrentHashMap;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URISyntaxException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.nio.charset.StandardCharsets;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import kotlin.io.ByteStreamsKt;
import kotlin.Pair;
import android.util.Log;

/**
 * A small HTTP server bound to all interfaces. A browser pairs with a
 * rotating pairing code (valid for ten minutes) and receives a session
 * cookie that lasts eight hours; pair attempts are rate-limited per client
 * address. Agents use the /agent endpoints and the MCP endpoint at /mcp.
 */
public final class WebServer implements Closeable {

    public final Context context;
    public final AppComponent backend;
    public final BaseComponent events;
    public final TaskStatusHandler settings;
    public final Authorizer auth;

    public final ServerSocket serverSocket;
    public final ThreadPoolExecutor requestPool;
    /**
     * close iterates this set while other threads may add or remove sockets; the ConcurrentHashMap
     * backing allows that without ConcurrentModificationException.
     */
    public final Set openSockets = Collections.newSetFromMap(new ConcurrentHashMap());
    public final SecureRandom random = new SecureRandom();
    /**
     * Expired entries leave the map only when a pairing succeeds, on logout or on close.
     * findSessionToken compares the expiry itself, so a stale entry never authorizes.
     * elapsedRealtime is monotonic, so wall-clock changes cannot extend or cut a session.
     */
    public final ConcurrentHashMap sessions = new ConcurrentHashMap<>(); // token -> expiry (elapsedRealtime)
    /**
     * Volatile because close runs on a different thread from the request handlers that read it in
     * isAuthorized.
     */
    public volatile boolean closed;

    /**
     * Used only in pair, keyed by the client's host address, with the constructor arguments 5 and
     * 60000 ms.
     */
    public final AttemptLimiter rateLimiter = new AttemptLimiter(5, 60000L);
    /**
     * Written only in rotatePairingCode and read in pair, both synchronized on this object;
     * volatile makes the latest code visible to unsynchronized readers as well.
     */
    public volatile String pairingCode = "";

    public volatile long codeExpiry; // elapsedRealtime when pairingCode stops being valid

    public final ApiRouter apiRouter;
    public final McpHandler mcpServer;
    public final ThreadPoolExecutor jobPool;
    public final ThreadPoolExecutor workerPool;
    public final ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();
    public final Set listeners = Collections.newSetFromMap(new ConcurrentHashMap());

    public WebServer(Context context, AppComponent backend, BaseComponent events, TaskStatusHandler settings,
                     WebOffSwitch progressSource) throws IOException {
        // The port comes from an integer resource, so every instance binds the same fixed port.
        int port = context.getResources().getInteger(bg.orbit.tv.R.integer.web_server_default_port);
        this.context = context;
        this.backend = backend;
        this.events = events;
        this.settings = settings;
        this.auth = backend.authorizer();
        this.serverSocket = new ServerSocket();
        // SO_REUSEADDR only takes effect if it is set before bind, which lets a restarted server
        // rebind the port while old connections are still in TIME_WAIT.
        serverSocket.setReuseAddress(true);
        serverSocket.bind(new InetSocketAddress("0.0.0.0", port), 8);
        // Two core threads, up to four threads, and a queue of eight. Extra threads start only
        // once the queue is full. When all four are busy and eight tasks wait, execute rejects
        // with the default abort policy.
        this.requestPool = new ThreadPoolExecutor(2, 4, 30L, TimeUnit.SECONDS, new ArrayBlockingQueue<Runnable>(8));

        this.apiRouter = new ApiRouter(
                context, backend.repository(), backend.channels(), backend.guide(), backend.parental(),
                backend.settings(), backend.history(), backend.recordingProvider(), backend.catalogueService(), backend.playbackCoordinator(),
                backend.storageService(), (BackupService) backend.backupLazy.getValue(), backend.authorizer(), backend.screen, progressSource,
                new ActionTask10(0, settings, TaskStatusHandler.class, "invite", "invite()Ljava/lang/String;", 0, 0, 4),
                (ContextHolder) backend.screenState.getValue());
        TaskRunner7 serverCallback = new TaskRunner7(16, this);
        this.mcpServer = new McpHandler(
                settings.context.getString(bg.orbit.tv.R.string.app_name),
                new ActionDispatcher4(6, settings),
                settings.access,
                settings.events,
                new ActionTask10(0, settings.agent.installer, AgentInstaller.class, "info", "info()Ljava/util/Map;", 0, 0, 28),
                new ActionTask10(0, settings, TaskStatusHandler.class, "enabled", "enabled()Z", 0, 0, 29),
                new ToolDispatcher(settings, serverCallback, 1));
        // A SynchronousQueue holds no tasks, so each submission needs an idle thread or a new one
        // up to four, and a fifth concurrent task is rejected. With a core size of 0, idle threads
        // end after 30 seconds.
        this.jobPool = new ThreadPoolExecutor(0, 4, 30L, TimeUnit.SECONDS, new SynchronousQueue<Runnable>());
        // Same hand-off configuration as jobPool, but limited to two concurrent tasks.
        this.workerPool = new ThreadPoolExecutor(0, 2, 30L, TimeUnit.SECONDS, new SynchronousQueue<Runnable>());
        // A code must exist before the listener starts, because pair compares against pairingCode
        // from the first request on.
        rotatePairingCode();
        // A failure in deleting stale backup files is only logged, so it never stops the server
        // from starting.
        try {
            ((BackupService) backend.backupLazy.getValue()).deleteStaleFiles();
        } catch (Throwable th) {
            Log.w("OrbitWeb", th);
        }
        // Started last, after every field is assigned, so the listener never sees a half-built
        // server. As a daemon thread it does not keep the process alive.
        Thread listenerThread = new Thread(new WebListener(this), "orbit-web-listener");
        listenerThread.setDaemon(true);
        listenerThread.start();
    }

    /**
     * Agent requests need agent control enabled, the current agent secret and a valid
     * authorization token; browser requests need a live session cookie.
     */
    public static final boolean isAuthorized(WebServer webServer, boolean agent, String secret, WebRequest request) {
        // The closed check comes first, so after close every request fails regardless of
        // credentials. In the agent branch the three checks short-circuit in order, and a null
        // secret fails the equals test.
        return !webServer.closed && (agent
                ? webServer.settings.agent.isAllowed(new LeaseRequest("agent_control"))
                        && webServer.auth.secret.currentSecret().equals(secret)
                        && webServer.auth.isValidToken((String) request.headers.get("authorization"))
                : webServer.findSessionToken(request) != null);
    }

    /** Writes the text as UTF-8; lastWrite holds the start time while the write is in progress. */
    public static final void writeTracked(AtomicLong lastWrite, OutputStream outputStream, String text) {
        try {
            // Callers can read a nonzero value as the moment the current write began; the finally
            // block resets it to 0 even when the write throws.
            lastWrite.set(SystemClock.elapsedRealtime());
            try {
                byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
                outputStream.write(bytes);
                outputStream.flush();
            } finally {
                lastWrite.set(0L);
            }
        } catch (Throwable th) {
            // Any exception from encoding or writing escapes unchanged, including a checked
            // IOException, even though the method declares none.
            throw sneakyThrow(th);
        }
    }

    public final ArrayList localUrls() {
        Iterable addresses = WebHttp.localAddresses();
        ArrayList urls = new ArrayList(CollectionsKt.collectionSizeOrDefault(addresses, 10));
        Iterator it = addresses.iterator();
        while (it.hasNext()) {
            urls.add("http://" + ((String) it.next()) + ":" + serverSocket.getLocalPort());
        }
        return urls;
    }

    @Override
    public final void close() {
        // The installer is reset before anything else, so an open agent pairing cannot complete
        // while the server shuts down.
        settings.agent.installer.reset();
        closed = true;
        try {
            // Closing the server socket makes a blocked accept in the listener throw, which ends
            // its loop. Each close is wrapped separately, so one failure does not skip the
            // remaining cleanup.
            serverSocket.close();
        } catch (Throwable th) {
            Log.w("OrbitWeb", th);
        }
        for (Socket socket : (Set<Socket>) openSockets) {
            try {
                socket.close();
            } catch (Throwable th2) {
                Log.w("OrbitWeb", th2);
            }
        }
        openSockets.clear();
        // shutdownNow interrupts running tasks and drops queued ones, so in-flight requests and
        // jobs are abandoned, not drained.
        requestPool.shutdownNow();
        jobPool.shutdownNow();
        workerPool.shutdownNow();
        scheduler.shutdownNow();
        apiRouter.close();
        // Clearing sessions means every browser must pair again with a new server instance.
        sessions.clear();
    }

    /**
     * Synchronized on the same monitor as rotatePairingCode, so checking the code and rotating it
     * happen atomically, and one code can pair at most one browser.
     */
    public final synchronized HttpResponse pair(WebRequest request, InetAddress remoteAddress) {
        long now = SystemClock.elapsedRealtime();
        String hostAddress = remoteAddress.getHostAddress();
        // The limiter runs before the body is read, so malformed requests from an address pass
        // through it as well. A null host address shares the key of the empty string.
        if (!rateLimiter.tryAcquire(now, hostAddress == null ? "" : hostAddress)) {
            String err = localizedContext(request).getString(StringResourceIds.web_wait_minute);
            return MediaCodecHelper.buildJsonBody(429, MapsKt.mapOf(new Pair("error", err)), 4);
        }
        JsonObject bodyJson;
        // An empty body becomes an empty object, which leads to an empty code that cannot equal
        // the ten-character pairing code and ends in 401.
        if (request.body.length == 0) {
            bodyJson = new JsonObject();
        } else {
            JsonElement parsed;
            try {
                parsed = JsonParsing.parse(new String(request.body, StandardCharsets.UTF_8));
            } catch (JsonParseError e) {
                // Malformed JSON, or JSON that is not an object, leaves as an
                // IllegalArgumentException with the message invalid_json, which the caller has to
                // map to a response.
                throw new IllegalArgumentException("invalid_json", e);
            }
            if (!(parsed instanceof JsonObject)) {
                throw new IllegalArgumentException("invalid_json");
            }
            bodyJson = parsed.asDict();
        }
        JsonElement codeElement = bodyJson.get("code");
        // A code that is not a JSON primitive, such as an array or an object, is treated as
        // missing.
        String code = codeElement instanceof JsonPrimitive ? codeElement.asString() : null;
        if (code == null) {
            code = "";
        }

        // Input is normalized before comparison, so "abcd-efgh 23" becomes "ABCDEFGH23" and
        // matches a code made of those characters.
        String digits = code.toUpperCase(Locale.ROOT).replace(" ", "").replace("-", "");
        // MessageDigest.isEqual takes time independent of where the arrays first differ; a length
        // mismatch returns false.
        if (now < codeExpiry
                && MessageDigest.isEqual(pairingCode.getBytes(StandardCharsets.UTF_8), digits.getBytes(StandardCharsets.UTF_8))) {
            // Pruning expired sessions first means the cap below counts only live sessions.
            sessions.entrySet().removeIf(o -> ((Map.Entry<?, Long>) o).getValue() <= now);
            // With eight live sessions, the one that expires soonest is dropped before the new one
            // is added. Since sessions are only added here, under this lock, the map never holds
            // more than eight.
            if (sessions.size() >= 8) {
                // Evict the session that expires first.
                Map.Entry<String, Long> oldest = ((Set<Map.Entry<String, Long>>) sessions.entrySet()).stream()
                        .min(Map.Entry.comparingByValue()).orElse(null);
                if (oldest != null) sessions.remove(oldest.getKey());
            }
            byte[] bytes = new byte[32];
            random.nextBytes(bytes);
            // Each of the 32 random bytes is rendered by LogRedactor and joined with no separator.
            // A limit of -1 means nothing is truncated, so the "..." marker is never used.
            String token = ArraysKt.joinToString(bytes, "", "", "", -1, "...", new LogRedactor(8));
            // 28800000 ms is eight hours, the same span as the cookie's Max-Age of 28800 seconds.
            sessions.put(token, now + 28800000L);
            // Rotating on success makes each pairing code single-use.
            rotatePairingCode();
            HttpResponse okResponse = MediaCodecHelper.buildJsonBody(0, MapsKt.mapOf(new Pair("ok", Boolean.TRUE)), 6);
            // HttpOnly hides the token from page scripts, and SameSite=Strict keeps browsers from
            // sending it on requests started by other sites.
            String cookie = "orbit_session=" + token + "; HttpOnly; SameSite=Strict; Path=/; Max-Age=28800";
            return HttpResponse.withHeaders(okResponse, MapsKt.mapOf(new Pair("Set-Cookie", cookie)));
        }
        // A wrong or expired code gets 401 without rotating, so the current code stays valid until
        // it expires or succeeds.
        String err = localizedContext(request).getString(StringResourceIds.web_invalid_code);
        return MediaCodecHelper.buildJsonBody(401, MapsKt.mapOf(new Pair("error", err)), 4);
    }

    public final WebRequest readRequest(Socket socket) {
        // Only GET, POST and DELETE are admitted at parse time; later checks in route narrow this
        // per path.
        return WebHttp.parseRequest(socket, CollectionsKt.listOf("GET", "POST", "DELETE"), new ActionFunction(20, this));
    }

    public final synchronized String rotatePairingCode() {
        StringBuilder sb = new StringBuilder();
        // Ten characters drawn from a 32-symbol alphabet give 32^10 = 2^50 possible codes.
        for (int i = 0; i < 10; i++) {
            sb.append("23456789ABCDEFGHJKLMNPQRSTUVWXYZ".charAt(random.nextInt(32)));
        }
        pairingCode = sb.toString();
        // 600000 ms is ten minutes from now on the monotonic clock.
        codeExpiry = SystemClock.elapsedRealtime() + 600000;
        return pairingCode;
    }

    public final HttpResponse route(WebRequest request, InetAddress remoteAddress)
            throws PackageManager.NameNotFoundException, IOException, IllegalAccessException, URISyntaxException,
            NoSuchAlgorithmException, RequestException {
        HttpResponse response;
        // The install guide is served before any authorization check, so anyone reaching the port
        // can read it.
        if (Intrinsics.areEqual(request.path, "/agent/setup")) {
            if (!Intrinsics.areEqual(request.method, "GET")) {
                return new HttpResponse(405, null, null, null, null, null, 62);
            }
            InputStream assetStream = context.getAssets().open("agent/orbit-agent.zip");
            ZipInputStream zipStream = new ZipInputStream(assetStream);
            byte[] installGuide;
            try {
                ZipEntry nextEntry = zipStream.getNextEntry();
                // Entries are skipped until one is named AGENT-INSTALL.md. If the archive has no
                // such entry, IllegalStateException leaves route.
                while (nextEntry != null && !Intrinsics.areEqual(nextEntry.getName(), "AGENT-INSTALL.md")) {
                    nextEntry = zipStream.getNextEntry();
                }
                if (nextEntry == null) {
                    throw new IllegalStateException("Check failed.");
                }
                // Reads only the current entry, because ZipInputStream stops at the end of that
                // entry.
                installGuide = ByteStreamsKt.readBytes(zipStream);
            } catch (Throwable e) {
                try {
                    throw e;
                } finally {
                    // On failure the stream is closed while the original exception keeps
                    // propagating; the success path closes it right after.
                    ViewHelper.closeQuietly(zipStream, e);
                }
            }
            zipStream.close();
            return new HttpResponse(0, installGuide, "text/plain; charset=utf-8", null, null, null, 57);
        }
        TaskStatusHandler taskStatusHandler = settings;
        String path = request.path;
        // The switch chooses a case by the path's hash, and each case still compares the full
        // string, so a hash collision falls through to null and on to the checks below.
        switch (path.hashCode()) {
            case -1918441283:
                if (path.equals("/agent/audio")) {
                    AgentController agentController = taskStatusHandler.agent;
                    boolean allowed = agentController.isAllowed(new MediumRequest(TrackType.AUDIO));
                    // The agent's permission for the audio track is computed here and passed to
                    // the handler, which decides how to answer when it is false.
                    response = taskStatusHandler.handleTaskRequest(request, allowed, new BackupWorker(2, taskStatusHandler.agent, AgentController.class, "audio", "audio(Ljava/lang/String;J)Lkotlin/Pair;", 0, 0, 4), new MediaPacketResponse(TrackType.AUDIO));
                    break;
                }
                response = null;
                break;
            case -1899404958:
                if (path.equals("/agent/video")) {
                    AgentController agentController2 = taskStatusHandler.agent;
                    boolean allowed = agentController2.isAllowed(new MediumRequest(TrackType.VIDEO));
                    response = taskStatusHandler.handleTaskRequest(request, allowed, new BackupWorker(2, taskStatusHandler.agent, AgentController.class, "video", "video(Ljava/lang/String;J)Lkotlin/Pair;", 0, 0, 5), new MediaPacketResponse(TrackType.VIDEO));
                    break;
                }
                response = null;
                break;
            case 531507217:
                if (path.equals("/agent/connect")) {
                    if (Intrinsics.areEqual(request.method, "POST")) {
                        JsonObject body;
                        if (request.body.length == 0) {
                            body = new JsonObject();
                        } else {
                            JsonElement parsed;
                            try {
                                parsed = JsonParsing.parse(new String(request.body, StandardCharsets.UTF_8));
                            } catch (JsonParseError e) {
                                throw new IllegalArgumentException("invalid_json", e);
                            }
                            if (!(parsed instanceof JsonObject)) {
                                throw new IllegalArgumentException("invalid_json");
                            }
                            body = parsed.asDict();
                        }
                        JsonElement codeElement = body.get("code");
                        String strAsString = codeElement instanceof JsonPrimitive ? codeElement.asString() : null;
                        if (strAsString == null) {
                            strAsString = "";
                        }
                        // Codes that do not fit the six-digit pattern get 400 before any attempt
                        // is counted.
                        if (CoreUtils.matchesRegex("[0-9]{6}", "compile(...)", strAsString)) {
                            AgentInstaller pairing = taskStatusHandler.agent.installer;
                            String token = null;
                            // The code is valid only while pairing is open, not expired, within 8 attempts
                            // and issued for the current agent secret.
                            synchronized (pairing) {
                                // The attempt counter is only incremented once pairing is open and
                                // unexpired, because of short-circuiting. When attempts is already
                                // 8, it becomes 9 and fails the limit, so the ninth try fails even
                                // with the right code.
                                if (pairing.code.length() != 0 && SystemClock.elapsedRealtime() < pairing.expiresAt
                                        && ++pairing.attempts <= 8
                                        && pairing.auth.secret.currentSecret().equals(pairing.pairedSecret)) {
                                    byte[] expected = pairing.code.getBytes(StandardCharsets.UTF_8);
                                    byte[] actual = strAsString.getBytes(StandardCharsets.UTF_8);
                                    // A match calls reset before reading the token. If no token is
                                    // available, MissingTokenException leaves route.
                                    if (MessageDigest.isEqual(expected, actual)) {
                                        pairing.reset();
                                        token = pairing.auth.currentToken();
                                        if (token == null) {
                                            throw new MissingTokenException();
                                        }
                                        // After a successful agent pairing, the agent, audio and
                                        // caption settings are switched on at the VIEWER
                                        // permission tier.
                                        AgentSettings.sendChangesWithDefaults(pairing.settingsStore,
                                                JsonParsing.parse("{\"agent_enabled\":true,\"agent_audio\":true,\"agent_captions\":true}")
                                                        .asDict(), null, PermissionTier.VIEWER, 0L, 24);
                                    }
                                }
                            }
                            if (token != null) {
                                // The success body merges the installer's manifest with the token;
                                // a token key already in the manifest is overwritten by the plus.
                                response = MediaCodecHelper.buildJsonBody(0, MapsKt.plus(taskStatusHandler.agent.installer.buildManifest(), MapsKt.mapOf(new Pair("token", token))), 6);
                                break;
                            }
                            response = new HttpResponse(401, null, null, null, null, null, 62);
                            break;
                        } else {
                            response = new HttpResponse(400, null, null, null, null, null, 62);
                            break;
                        }

                    } else {
                        response = new HttpResponse(405, null, null, null, null, null, 62);
                        break;
                    }
                }
                // A path whose hash matches but whose string differs falls through with a null
                // response.
                response = null;
                break;
            default:
                response = null;
                break;
        }
        // Only the three agent paths above produce a response here; every other request falls
        // through to the checks below.
        if (response != null) {
            return response;
        }
        if (Intrinsics.areEqual(request.path, "/agent/package.zip")) {
            // A disabled agent gets 404 rather than 401, so the package looks absent. The token
            // check and the method check follow in that order.
            if (!settings.agent.isAllowed(EnabledState.INSTANCE)) {
                return new HttpResponse(404, null, null, null, null, null, 62);
            }
            if (!auth.isValidToken((String) request.headers.get("authorization"))) {
                return new HttpResponse(401, null, null, null, null, null, 62);
            }
            if (!Intrinsics.areEqual(request.method, "GET")) {
                return new HttpResponse(405, null, null, null, null, null, 62);
            }
            InputStream assetStream = context.getAssets().open("agent/orbit-agent.zip");
            byte[] packageBytes;
            try {
                // The whole archive is read into memory and sent as an attachment.
                packageBytes = ByteStreamsKt.readBytes(assetStream);
            } catch (Throwable e) {
                try {
                    throw e;
                } finally {
                    ViewHelper.closeQuietly(assetStream, e);
                }
            }
            assetStream.close();
            Map headers = MapsKt.mapOf(new Pair("Content-Disposition", "attachment; filename=orbit-agent.zip"));
            return new HttpResponse(0, packageBytes, "application/zip", headers, null, null, 49);
        }
        if (Intrinsics.areEqual(request.path, "/mcp")) {
            // /mcp is handed over entirely, with no session or token check in route.
            return mcpServer.handleHttp(request);
        }
        // DELETE, which readRequest admits, is served only by the handlers above; from here on it
        // gets 405.
        if (!CollectionsKt.listOf("GET", "POST").contains(request.method)) {
            return new HttpResponse(405, null, null, null, null, null, 62);
        }
        if (Intrinsics.areEqual(request.method, "GET") && Intrinsics.areEqual(request.path, "/strings.js")) {
            // Falls back from the Accept-Language header to the device's first locale and then to
            // "en".
            String languageTag = LanguageCodes.pickLanguage((String) request.headers.get("accept-language"));
            if (languageTag == null) {
                Locale locale = context.getResources().getConfiguration().getLocales().get(0);
                languageTag = LanguageCodes.normalizeLanguage(locale != null ? locale.getLanguage() : null);
                if (languageTag == null) {
                    languageTag = "en";
                }
            }
            // Only web_ and backup_ strings are exported to the browser.
            Field[] fields = StringResourceIds.class.getFields();
            ArrayList<Field> matchingFields = new ArrayList<>();
            for (Field field : fields) {
                String name = field.getName();
                if (StringsKt.startsWith(name, "web_", false)) {
                    matchingFields.add(field);
                } else {
                    String name2 = field.getName();
                    if (StringsKt.startsWith(name2, "backup_", false)) {
                        matchingFields.add(field);
                    }
                }
            }
            int iMapCapacity = MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(matchingFields, 10));
            // The map capacity is at least 16 even when few fields match.
            if (iMapCapacity < 16) {
                iMapCapacity = 16;
            }
            LinkedHashMap linkedHashMap = new LinkedHashMap(iMapCapacity);
            for (Field field2 : matchingFields) {
                linkedHashMap.put(field2.getName(), LocaleContexts.wrap(context, languageTag).getString(field2.getInt(null)));
            }
            return StringsScripts.buildScript(languageTag, linkedHashMap);
        }
        if (Intrinsics.areEqual(request.method, "GET") && CollectionsKt.listOf("/", "/app.js", "/style.css").contains(request.path)) {
            // "/" maps to index.html and the other two paths drop their leading slash, so only
            // three fixed asset names under web/ can be opened.
            String str = Intrinsics.areEqual(request.path, "/") ? "index.html" : request.path.substring(1);
            InputStream assetStream3 = context.getAssets().open("web/".concat(str));
            byte[] assetBytes;
            try {
                assetBytes = ByteStreamsKt.readBytes(assetStream3);
            } catch (Throwable e) {
                try {
                    throw e;
                } finally {
                    ViewHelper.closeQuietly(assetStream3, e);
                }
            }
            assetStream3.close();
            return new HttpResponse(0, assetBytes, str.equals("index.html") ? "text/html; charset=utf-8" : str.equals("app.js") ? "text/javascript; charset=utf-8" : "text/css; charset=utf-8", null, null, null, 57);
        }
        // Pairing has to come before the session check, because a browser without a session must
        // still be able to pair.
        if (Intrinsics.areEqual(request.path, "/api/pair") && Intrinsics.areEqual(request.method, "POST")) {
            return pair(request, remoteAddress);
        }
        // Every request past this point needs a live browser session; the 401 message is localized
        // from Accept-Language.
        String sessionToken = findSessionToken(request);
        if (sessionToken == null) {
            String err = localizedContext(request).getString(StringResourceIds.web_pair_first);
            return MediaCodecHelper.buildJsonBody(401, MapsKt.mapOf(new Pair("error", err)), 4);
        }
        if (Intrinsics.areEqual(request.path, "/api/logout") && Intrinsics.areEqual(request.method, "POST")) {
            sessions.remove(sessionToken);
            HttpResponse okResponse = MediaCodecHelper.buildJsonBody(0, MapsKt.mapOf(new Pair("ok", Boolean.TRUE)), 6);
            // Max-Age=0 tells the browser to drop the cookie, and the server-side entry is already
            // removed.
            return HttpResponse.withHeaders(okResponse, MapsKt.mapOf(new Pair("Set-Cookie", "orbit_session=; HttpOnly; SameSite=Strict; Path=/; Max-Age=0")));
        }
        ApiRouter webApiRouter = apiRouter;
        // "/api/jobs" becomes "jobs"; a path without the prefix is left unchanged.
        String replacePrefix = StringsKt.removePrefix(request.path, "/api/");
        Context contextCreateLocalizedContext = LocaleContexts.wrap(webApiRouter.context, LanguageCodes.pickLanguage((String) request.headers.get("accept-language")));
        // Job polling happens before the body is parsed, so a GET with a malformed body still gets
        // a status.
        if (Intrinsics.areEqual(request.method, "GET") && replacePrefix.equals("jobs")) {
            ApiJobRunner apiJobRunner = webApiRouter.progress;
            // A missing id becomes the empty string, which is looked up like any other id and
            // normally gives 404.
            String jobId = (String) ((Map) request.query).get("id");
            if (jobId == null) {
                jobId = "";
            }
            FutureHolder jobHandle = (FutureHolder) apiJobRunner.jobs.get(jobId);
            if (jobHandle == null) {
                return new HttpResponse(404, null, null, null, null, null, 62);
            }
            if (!jobHandle.getFuture().isDone()) {
                Pair jobIdPair = new Pair("jobId", jobId);
                Pair statePair = new Pair("state", "running");
                JobProgress jobProgress = jobHandle.job;
                return MediaCodecHelper.buildJsonBody(0, MapsKt.mapOf(jobIdPair, statePair, new Pair("progress", jobProgress)), 6);
            }
            try {
                // A finished job's own response is reported as its status plus its body parsed as
                // JSON.
                HttpResponse httpResponse = (HttpResponse) jobHandle.getFuture().get();
                Pair jobIdPair = new Pair("jobId", jobId);
                Pair statePair = new Pair("state", "done");
                Integer status = httpResponse.status;
                Pair statusPair = new Pair("status", status);
                JsonElement result = JsonParsing.parse(new String(httpResponse.body, StandardCharsets.UTF_8));
                return MediaCodecHelper.buildJsonBody(0, MapsKt.mapOf(jobIdPair, statePair, statusPair, new Pair("result", result)), 6);
            } catch (Exception e) {
                Pair jobIdPair = new Pair("jobId", jobId);
                Pair statePair = new Pair("state", "failed");
                String string = apiJobRunner.context.getString(StringResourceIds.web_job_failed);
                return MediaCodecHelper.buildJsonBody(0, MapsKt.mapOf(jobIdPair, statePair, new Pair("error", string)), 6);
            }
        }
        JsonObject body2;
        if (request.body.length == 0) {
            body2 = new JsonObject();
        } else {
            JsonElement parsed;
            try {
                parsed = JsonParsing.parse(new String(request.body, StandardCharsets.UTF_8));
            } catch (JsonParseError e) {
                throw new IllegalArgumentException("invalid_json", e);
            }
            if (!(parsed instanceof JsonObject)) {
                throw new IllegalArgumentException("invalid_json");
            }
            body2 = parsed.asDict();
        }
        if (Intrinsics.areEqual(request.method, "POST") && replacePrefix.equals("jobs/cancel")) {
            ApiJobRunner jobScheduler3 = webApiRouter.progress;
            String strRequireId = ApiRouter.requireId(body2);
            FutureHolder jobHandle2 = (FutureHolder) jobScheduler3.jobs.get(strRequireId);
            // Cancelling an unknown id still answers ok, so repeating a cancel does no harm.
            // cancel(true) interrupts a running job.
            if (jobHandle2 != null) {
                jobHandle2.getFuture().cancel(true);
            }
            return MediaCodecHelper.buildJsonBody(0, MapsKt.mapOf(new Pair("ok", Boolean.TRUE)), 6);
        }
        if (Intrinsics.areEqual(request.method, "POST")) {
            // POST bodies are checked against the schema registered for the path, when one exists,
            // before any PIN check or handler runs.
            ToolSchema schema = (ToolSchema) ApiRouter.ROUTES.get(replacePrefix);
            if (schema != null) {
                ArgumentValidator.validate(schema, body2, "");
            }
        }
        try {
            if (Intrinsics.areEqual(request.method, "POST")) {
                // Only actions that needsPin flags require the parental PIN; a wrong PIN becomes a
                // localized error response rather than an exception.
                if (ApiRouter.needsPin(webApiRouter.backup, replacePrefix, body2)) {
                    webApiRouter.parental.verifyPin(ApiRouter.optString(webApiRouter, body2, "pin"));
                }
            }
        } catch (PinException e2) {
            return ApiRouter.errorResponse(e2, contextCreateLocalizedContext);
        }
        if (Intrinsics.areEqual(request.method, "POST") && CommandPaths.supportedPaths.contains(replacePrefix)) {
            // Paths listed in supportedPaths run as background jobs, which clients then follow
            // through GET jobs; all other paths are handled on the request thread.
            return webApiRouter.progress.submitJob(new TaskRunner6(webApiRouter, request, body2, contextCreateLocalizedContext));
        }
        return (HttpResponse) TaskRunner6.handle(webApiRouter, request, body2, contextCreateLocalizedContext);
    }

    /** Returns the token of the first orbit_session cookie if that session has not expired. */
    public final String findSessionToken(WebRequest request) {
        String cookieHeader = (String) request.headers.get("cookie");
        String[] cookies = (cookieHeader == null ? "" : cookieHeader).split(";");
        for (String cookie : cookies) {
            // Cookies are split on ';' and trimmed, so "a=1; x=2" yields "a=1" and "x=2".
            cookie = cookie.trim();
            if (cookie.startsWith("orbit_session=")) {
                String token = cookie.substring("orbit_session=".length());
                Long expiry = (Long) sessions.get(token);
                // An unknown token counts as expiry 0, which never lies after the current time.
                // Only the first cookie with this name is checked, and a stale one stops the
                // search.
                if ((expiry != null ? expiry : 0L) > SystemClock.elapsedRealtime()) return token;
                return null;
            }
        }
        return null;
    }

    public final Context localizedContext(WebRequest request) {
        String lang = LanguageCodes.pickLanguage((String) request.headers.get("accept-language"));
        return LocaleContexts.wrap(context, lang);
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked, so at runtime the original throwable propagates as is.
        throw (T) thrown;
    }
}
