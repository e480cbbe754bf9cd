/*
 * Serves a JSON-RPC endpoint over HTTP. handleHttp checks the enabled flag, authorization, the
 * HTTP method and the query, applies a shared per-second rate limit and session pruning, then
 * parses the body. It sends initialize to handleInitialize and every other method through
 * prepareRequest and then executeRequest. Sessions live in one map guarded by lock, keyed by the
 * mcp-session-id header and tied to the authorizer's owner id and a negotiated protocol version.
 * tools/call results are cached per session by request id with a SHA-256 body fingerprint, so a
 * retried id waits for or replays the first result. Each admitted request raises the session's
 * count and executeRequest lowers it again, and a deleted session's client is closed once that
 * count reaches zero.
 */
package app.core;

import java.io.StringReader;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeoutException;
import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;
import kotlin.ResultKt;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

public final class McpHandler {

    /**
     * Reported as serverInfo.name in the initialize result.
     */
    public final String serverName;
    /**
     * Turns the accept-language header into the display name that resources/list gives its single
     * resource.
     */
    public final ActionDispatcher4 localizer;
    /**
     * Checks the Authorization header. Its credentials supply the owner id that every session is
     * bound to.
     */
    public final Authorizer authorizer;
    /**
     * May be null, in which case resources/read answers with an empty JSON object.
     */
    public final BaseComponent stateSource;
    /**
     * Supplies the result for tools whose dispatch method is "setup.get".
     */
    public final ActionTask10 setupSource;
    /**
     * When this returns false, getStatus and handleHttp answer 404 before any other check.
     */
    public final ActionTask10 enabledFlag;
    /**
     * Millisecond clock, bound to System::currentTimeMillis by the constructor. It drives session
     * timestamps and the rate-limit window.
     */
    public final ResultTask clock;
    /**
     * Runs every tool call not answered locally, and also the "client.close" call made by
     * closeClient.
     */
    public final ToolDispatcher rpcClient;
    /**
     * Guards sessions, the rate-limit fields and the mutable Bucket fields. It is released before
     * a tool runs, before a replay waits on its latch and before closeClient dispatches.
     */
    public final Object lock = new Object();
    /**
     * Session id to Bucket in insertion order. A Bucket holds the owner (key), the protocol
     * version (tag), the last-use time, the initialized flag (enabled), the subscription flag
     * (paused), the closed flag, the in-flight count and the per-id result cache (entries).
     */
    public final LinkedHashMap sessions = new LinkedHashMap();
    /**
     * Epoch second of the current rate-limit window; requestsInWindow counts the requests made
     * within it.
     */
    public long windowSecond;
    public int requestsInWindow;
    public final Set supportedVersions;

    public McpHandler(String serverName,
            ActionDispatcher4 localizer,
            Authorizer authorizer,
            BaseComponent stateSource,
            ActionTask10 setupSource,
            ActionTask10 enabledFlag,
            ToolDispatcher rpcClient) {
        this.serverName = serverName;
        this.localizer = localizer;
        this.authorizer = authorizer;
        this.stateSource = stateSource;
        this.setupSource = setupSource;
        this.enabledFlag = enabledFlag;
        this.clock = System::currentTimeMillis;
        this.rpcClient = rpcClient;
        // Only these protocol versions are accepted as requested; handleInitialize answers any
        // other with its hard-coded fallback.
        this.supportedVersions = ArraysKt.toSet(new String[] { "2025-03-26", "2025-06-18" });
    }

    /**
     * Returns an HTTP status code for a session without running any JSON-RPC. It checks, in order:
     * the enabled flag (404), authorization (401), the session's existence, owner and initialized
     * flag (404), and a matching protocol header (400). An existing session that never received
     * notifications/initialized gets the same 404 as an unknown id.
     */
    public final int getStatus(WebRequest httpRequest) {
        if (!((Boolean) this.enabledFlag.call()).booleanValue()) {
            return 404;
        }
        if (!this.authorizer.isAuthorized((String) httpRequest.headers.get("authorization"))) {
            return 401;
        }
        String owner = this.authorizer.credentials.ownerId();
        synchronized (this.lock) {
            String sessionId = (String) httpRequest.headers.get("mcp-session-id");
            Bucket session = sessionId == null
                    ? null
                    : (Bucket) this.sessions.get(sessionId);
            if (session == null || !Intrinsics.areEqual(session.key, owner) || !session.enabled) {
                return 404;
            }
            String protocolVersion = (String) httpRequest.headers.get("mcp-protocol-version");
            // An absent protocol header is accepted; only one that differs from the negotiated
            // version fails.
            if (protocolVersion != null && !protocolVersion.equals(session.tag)) {
                return 400;
            }
            // A successful check counts as use of the session, just as an admitted request does in
            // prepareRequest.
            session.timestamp = ((Number) this.clock.call()).longValue();
            return 200;
        }
    }

    /**
     * True only when the session exists and its last resources/subscribe or resources/unsubscribe
     * was a subscribe. Unlike getStatus, it does no enabled or authorization check.
     */
    public final boolean isSubscribed(WebRequest httpRequest) {
        synchronized (this.lock) {
            String sessionId = (String) httpRequest.headers.get("mcp-session-id");
            Bucket session = sessionId == null
                    ? null
                    : (Bucket) this.sessions.get(sessionId);
            return session != null && session.paused;
        }
    }

    /**
     * Answers one HTTP request. The checks are ordered so cheap rejections come first: the enabled
     * flag, authorization, the method and the query, then the rate limit and the session under the
     * lock, then body size and JSON parsing. Throwables from prepareRequest, the replay wait or
     * executeRequest are rethrown unchanged through sneakyThrow.
     */
    public final HttpResponse handleHttp(WebRequest httpRequest) {
        int rateLimit = 20;
        int bodyLimit = 65536;
        int httpBadRequest = 400;
        int httpUnauthorized = 401;
        int httpNotFound = 404;
        int httpPayloadTooLarge = 413;
        int httpTooManyRequests = 429;
        if (!((Boolean) this.enabledFlag.call()).booleanValue()) {
            return httpStatus(httpNotFound);
        }
        if (!this.authorizer.isAuthorized((String) httpRequest.headers.get("authorization"))) {
            return HttpResponse.withHeaders(
                    httpStatus(httpUnauthorized),
                    MapsKt.mapOf(
                            new Pair(
                                    "WWW-Authenticate",
                                    "Bearer realm=\"OrbitTV\"")));
        }
        // Anything but POST or DELETE gets 405, and httpStatus adds the Allow header for that
        // code.
        if (!ArraysKt.toSet(new String[] { "POST", "DELETE" }).contains(httpRequest.method)) {
            return httpStatus(405);
        }
        // Any query parameter at all is rejected.
        if (!((Map) httpRequest.query).isEmpty()) {
            return httpStatus(httpBadRequest);
        }
        String owner = this.authorizer.credentials.ownerId();
        String sessionId = (String) httpRequest.headers.get("mcp-session-id");
        synchronized (this.lock) {
            // Requests are limited per wall-clock second across all sessions.
            long now = ((Number) this.clock.call()).longValue();
            long currentWindow = this.windowSecond;
            // For example, now = 12_345_678 ms gives second 12_345. The first request in that
            // second resets the counter to 0 and then counts itself as 1, and the 21st request in
            // the same second gets 429. Requests rejected later still count.
            long nowSeconds = now / 1000;
            if (currentWindow != nowSeconds) {
                this.windowSecond = nowSeconds;
                this.requestsInWindow = 0;
            }
            this.requestsInWindow++;
            if (this.requestsInWindow > rateLimit) {
                return httpStatus(httpTooManyRequests);
            }
            // Prunes sessions through ExpiredSessionFilter, given the current time and owner,
            // before the lookup below, so an id pruned here is answered 404.
            CollectionsKt.removeAll(
                    this.sessions.entrySet(),
                    new ExpiredSessionFilter(now, owner, 0));
            // A missing id passes this check because initialize must arrive without one;
            // prepareRequest rejects it for every other method.
            if (sessionId != null && !this.sessions.containsKey(sessionId)) {
                return httpStatus(httpNotFound);
            }
            // DELETE removes the session at once, so later requests with its id get 404. closed
            // tells executeRequest to close the client when the last running request ends.
            if (Intrinsics.areEqual(httpRequest.method, "DELETE")) {
                if (sessionId == null) {
                    return httpStatus(httpBadRequest);
                }
                Bucket removed = (Bucket) this.sessions.remove(sessionId);
                Intrinsics.checkNotNull(removed);
                removed.closed = true;
                // Requests still running close the client when they finish.
                if (removed.count > 0) {
                    return httpStatus(200);
                }
            }
        }
        // Reached for DELETE only when no request was still running. The client is closed after
        // leaving the lock so the dispatch does not hold up other requests, and the id is non-null
        // because a DELETE without one returned 400 above.
        if (Intrinsics.areEqual(httpRequest.method, "DELETE")) {
            String sid = sessionId;
            Intrinsics.checkNotNull(sid);
            closeClient(sid, owner);
            return httpStatus(200);
        }
        // The size limit applies only to POST bodies: 65536 bytes passes, 65537 gets 413.
        if (httpRequest.body.length > bodyLimit) {
            return httpStatus(httpPayloadTooLarge);
        }
        JsonObject root;
        try {
            // The reader's strictness and nesting limit are set before reading. The whole body
            // must be exactly one JSON object with nothing after it, and any failure here, a valid
            // non-object included, becomes a -32700 parse error with a null id.
            String st = new String(httpRequest.body, Charsets.UTF_8);
            JsonReader2 jr = new JsonReader2(new StringReader(st));
            jr.strictness = 3;
            jr.nestingLimit = 16;
            JsonElement tree = JsonParsing.readElement(jr);
            if (jr.peek() == JsonToken2.END_DOCUMENT) {
                tree.getClass();
                if (tree instanceof JsonObject) {
                    root = tree.getAsJsonObject();
                } else {
                    throw new IllegalArgumentException(
                            "Failed requirement.");
                }
            } else {
                throw new IllegalArgumentException(
                        "Failed requirement.");
            }
        } catch (Exception e) {
            return errorResponse(null, -32700, "Invalid JSON");
        }
        // hdr is the JSON-RPC id, and the variable jsonrpc below holds the method name.
        JsonElement hdr = root.get("id");
        String jsonrpc = stringValueOf(root.get("method"));
        // Valid requests carry jsonrpc "2.0" and a string method, and either no id or a
        // non-boolean primitive id whose string form is at most 80 characters. For example, id 42
        // passes, id true fails, and an 81-character string id fails with -32600.
        if (!Intrinsics.areEqual(stringValueOf(root.get("jsonrpc")), "2.0") ||
                jsonrpc == null ||
                hdr != null && !(hdr instanceof JsonPrimitive &&
                        !(((JsonPrimitive) hdr).getAsJsonPrimitive().value instanceof Boolean) &&
                        ((JsonPrimitive) hdr).getAsString().length() <= 80)) {
            return errorResponse(null, -32600, "Invalid request");
        }
        // Absent params become an empty object; any other non-object is -32602, echoing the id.
        JsonElement paramsElement = root.get("params");
        JsonObject params;
        if (paramsElement == null) {
            params = new JsonObject();
        } else if (paramsElement instanceof JsonObject) {
            params = paramsElement.getAsJsonObject();
        } else {
            return errorResponse(hdr, -32602, "Invalid params");
        }
        // handleInitialize takes the lock itself, so it is called without it.
        if (jsonrpc.equals("initialize")) {
            return handleInitialize(hdr, sessionId, owner, params);
        }
        try {
            RequestBase state;
            // prepareRequest reads and changes session state, so it runs entirely under the lock.
            synchronized (this.lock) {
                state = prepareRequest(
                        httpRequest,
                        sessionId,
                        owner,
                        hdr,
                        jsonrpc,
                        params);
            }
            if (state instanceof DirectResponse) {
                return ((DirectResponse) state).response;
            }
            // A replay waits on the first execution's latch outside the lock, then rethrows that
            // execution's error or returns the very same response object.
            if (state instanceof AwaitingRequest) {
                LazyResult stream = ((AwaitingRequest) state).stream;
                stream.latch.await();
                Throwable error = stream.error;
                if (error != null) {
                    throw error;
                }
                HttpResponse value = stream.value;
                Intrinsics.checkNotNull(value);
                return value;
            }
            if (!(state instanceof AdmittedRequest)) {
                throw new FormattedException(false);
            }
            return executeRequest(httpRequest, (AdmittedRequest) state);
        } catch (Throwable thrown) {
            // sneakyThrow always throws; writing throw in front only satisfies the compiler.
            // Checked exceptions such as InterruptedException from await leave unwrapped.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Creates a session. The request must have an id and no session header, plus a string
     * protocolVersion and object capabilities and clientInfo. A supported version is echoed back;
     * any other, such as "1.0", is answered with the fallback. At most 8 sessions exist across all
     * owners, counted after handleHttp's pruning, and the 9th gets a plain HTTP 429 rather than a
     * JSON-RPC error.
     */
    public final HttpResponse handleInitialize(
            JsonElement hdr, String incomingSessionId, String owner, JsonObject params) {
        int maxSessions = 8;
        int httpTooManyRequests = 429;
        if (hdr == null || incomingSessionId != null) {
            return errorResponse(hdr, -32600, "Invalid initialization");
        }
        String requestedVersion = stringValueOf(params.get("protocolVersion"));
        if (requestedVersion == null) {
            return errorResponse(hdr, -32602, "Missing protocolVersion");
        }
        JsonElement capabilities = params.get("capabilities");
        if (capabilities == null || !(capabilities instanceof JsonObject)) {
            return errorResponse(hdr, -32602, "Missing client information");
        }
        JsonElement clientInfo = params.get("clientInfo");
        if (clientInfo == null || !(clientInfo instanceof JsonObject)) {
            return errorResponse(hdr, -32602, "Missing client information");
        }
        String finalVersion = this.supportedVersions.contains(requestedVersion) ? requestedVersion : "2025-06-18";
        String newSessionId = CoreUtils.newUuidString("toString(...)");
        synchronized (this.lock) {
            if (this.sessions.size() >= maxSessions) {
                return httpStatus(httpTooManyRequests);
            }
            // The new Bucket starts with the current time, the owner and the negotiated version.
            // It is not initialized until notifications/initialized arrives.
            this.sessions.put(newSessionId, new Bucket(((Number) this.clock.call()).longValue(), owner, finalVersion));
        }
        // The result advertises tool support and resource subscription alongside the server info
        // and McpToolRegistry.INSTRUCTIONS.
        Pair protocolVersionPair = new Pair("protocolVersion", finalVersion);
        Map emptyMap = EmptyReadOnlyMap.EMPTY;
        Pair toolsPair = new Pair("tools", emptyMap);
        Pair subscribePair = new Pair("subscribe", Boolean.TRUE);
        Map resources = MapsKt.mapOf(subscribePair);
        Map capabilitiesMap = MapsKt.mapOf(
                toolsPair,
                new Pair("resources", resources));
        Pair capabilitiesPair = new Pair("capabilities", capabilitiesMap);
        Pair serverNamePair = new Pair("name", this.serverName);
        Pair versionPair = new Pair("version", "0.3.34");
        Map serverInfo = MapsKt.mapOf(serverNamePair, versionPair);
        Pair serverInfoPair = new Pair("serverInfo", serverInfo);
        Map result = MapsKt.mapOf(
                protocolVersionPair,
                capabilitiesPair,
                serverInfoPair,
                new Pair("instructions", McpToolRegistry.INSTRUCTIONS));
        // The client must send this id back in the mcp-session-id header on every later request.
        return HttpResponse.withHeaders(
                resultResponse(hdr, result),
                MapsKt.mapOf(
                        new Pair("Mcp-Session-Id", newSessionId)));
    }

    /**
     * Decides, with the lock held by the caller, how a non-initialize request proceeds. It returns
     * a DirectResponse for an immediate answer, an AwaitingRequest to replay a cached tools/call,
     * or an AdmittedRequest that has already raised the session's count. NoSuchAlgorithmException
     * can only come from the SHA-256 lookup.
     */
    public final RequestBase prepareRequest(WebRequest httpRequest,
            String sessionId, String owner, JsonElement hdr, String req,
            JsonObject params) throws NoSuchAlgorithmException {
        int maxPending = 16;
        if (sessionId == null) {
            return new DirectResponse(
                    httpStatus(400));
        }
        Bucket session = (Bucket) this.sessions.get(sessionId);
        if (session == null) {
            return new DirectResponse(
                    httpStatus(404));
        }
        String protocolVersion = session.tag;
        LinkedHashMap pending = session.entries;
        String requestedVersion = (String) httpRequest.headers.get("mcp-protocol-version");
        // Without a protocol header the session's own version is used. A supplied version must be
        // supported and equal the negotiated one; otherwise control reaches the 400 at the end.
        String effectiveVersion = requestedVersion == null ? protocolVersion : requestedVersion;
        if (this.supportedVersions.contains(effectiveVersion) &&
                Intrinsics.areEqual(effectiveVersion, protocolVersion)) {
            session.timestamp = ((Number) this.clock.call()).longValue();
            // A message without an id is a notification, answered 202 with no body. Only
            // notifications/initialized changes state: it marks the session ready for every
            // method.
            if (hdr == null) {
                if (req.equals("notifications/initialized")) {
                    session.enabled = true;
                }
                return new DirectResponse(
                        httpStatus(202));
            }
            // Before initialization only ping is served.
            if (!session.enabled && !req.equals("ping")) {
                return new DirectResponse(
                        errorResponse(hdr, -32000, "Client is not initialized"));
            }
            // The cache key is the id's toString() form. The fingerprint is the SHA-256 of the raw
            // body bytes, so the same JSON with different whitespace counts as a different body.
            String key = hdr.toString();
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            byte[] body = httpRequest.body;
            byte[] hash = digest.digest(body);
            Intrinsics.checkNotNullExpressionValue(hash, "digest(...)");
            String fingerprint = ArraysKt.joinToString(hash, "", "", "", -1, "...", new LogRedactor(29));
            // A repeated request id replays the earlier result if the body is identical.
            LazyResult lazyResult = (LazyResult) pending.get(key);
            // Only tools/call results are ever stored, so a repeated id for any other method runs
            // again. A tools/call id reused with a different body gets -32600.
            if (lazyResult != null) {
                if (Intrinsics.areEqual(lazyResult.fingerprint, fingerprint)) {
                    return new AwaitingRequest(lazyResult);
                }
                return new DirectResponse(
                        errorResponse(hdr, -32600, "Request id reused"));
            }
            LazyResult pendingResponse = null;
            if (req.equals("tools/call")) {
                pendingResponse = new LazyResult(fingerprint);
                // Make room by evicting the oldest finished tool call.
                while (pending.size() >= maxPending) {
                    Set entrySet = pending.entrySet();
                    Intrinsics.checkNotNullExpressionValue(entrySet, "<get-entries>(...)");
                    Object completedEntry = null;
                    Iterator it = entrySet.iterator();
                    while (true) {
                        if (!it.hasNext()) {
                            break;
                        }
                        Object nextEntry = it.next();
                        Map.Entry mapEntry = (Map.Entry) nextEntry;
                        Intrinsics.checkNotNull(mapEntry);
                        LazyResult response = (LazyResult) mapEntry.getValue();
                        Intrinsics.checkNotNullExpressionValue(response, "component2(...)");
                        if (response.latch.getCount() == 0) {
                            completedEntry = nextEntry;
                            break;
                        }
                    }
                    Map.Entry filteredEntry = (Map.Entry) completedEntry;
                    if (filteredEntry == null || ((LazyResult) pending.remove(filteredEntry.getKey())) == null) {
                        break;
                    }
                }
                pending.put(key, pendingResponse);
            }
            // Every AdmittedRequest must reach executeRequest so this is undone in its finally.
            // AwaitingRequest replays do not count.
            session.count++;
            return new AdmittedRequest(
                    session,
                    sessionId,
                    owner,
                    hdr,
                    req,
                    params,
                    pendingResponse);
        }
        return new DirectResponse(
                httpStatus(400));
    }

    /**
     * Runs an admitted request outside the lock and finishes its bookkeeping. A cached result
     * always has its latch released, carrying either the response or the error, so replays blocked
     * in handleHttp wake up. The finally block undoes prepareRequest's count increment, and when
     * the last request of a deleted session ends it makes the closeClient call that handleHttp
     * skipped.
     */
    public final HttpResponse executeRequest(WebRequest httpRequest,
            AdmittedRequest request) {
        boolean closeFlag = false;
        try {
            Pair result;
            try {
                result = handleMethod(
                        httpRequest,
                        request);
            } catch (Throwable error) {
                synchronized (this.lock) {
                    LazyResult pendingResult = request.pending;
                    if (pendingResult != null) {
                        // A failed call's result leaves the cache so the same id can be retried.
                        // The two-argument remove only deletes the entry while it still maps to
                        // this request's result.
                        request.session.entries.remove(request.id.toString(), pendingResult);
                    }
                }
                LazyResult pendingResult = request.pending;
                if (pendingResult != null) {
                    // The error is stored before countDown, so a waiter sees it once await
                    // returns.
                    pendingResult.error = error;
                    pendingResult.latch.countDown();
                }
                throw sneakyThrow(error);
            }
            HttpResponse response = (HttpResponse) result.getFirst();
            boolean keepCached = ((Boolean) result.getSecond()).booleanValue();
            // A response that may not be replayed, or one over 32768 bytes, is dropped from the
            // cache. Waiters already holding the result still get it. For example, a 40000-byte
            // answer is delivered, but a later request with the same id runs again.
            if (request.pending != null &&
                    (!keepCached || response.body.length > 32768)) {
                synchronized (this.lock) {
                    request.session.entries.remove(request.id.toString(), request.pending);
                }
            }
            LazyResult pending = request.pending;
            if (pending != null) {
                Intrinsics.checkNotNullParameter(response, "response");
                // As on the error path, the value is stored before the latch is released.
                pending.value = response;
                pending.latch.countDown();
            }
            return response;
        } finally {
            synchronized (this.lock) {
                request.session.count--;
                // Only the request that brings a closed session's count to zero closes the client,
                // and it does so after leaving the lock.
                if (request.session.count == 0 && request.session.closed) {
                    closeFlag = true;
                }
            }
            if (closeFlag) {
                closeClient(request.sessionId, request.owner);
            }
        }
    }

    /**
     * Returns the response and whether it may be replayed for a repeated request id.
     */
    public final Pair handleMethod(WebRequest httpRequest, AdmittedRequest request) {
        JsonElement jsonElement = request.id;
        JsonObject jsonObject = request.params;
        String method = request.method;
        // The three resource methods leave the switch and share the URI check that follows it.
        // Every other case returns directly.
        switch (method) {
            case "resources/subscribe":
            case "resources/read":
            case "resources/unsubscribe":
                break;
            case "ping": {
                HttpResponse response = resultResponse(jsonElement, EmptyReadOnlyMap.EMPTY);
                return new Pair(response, Boolean.TRUE);
            }
            case "tools/call": {
                String toolName = stringValueOf(jsonObject.get("name"));
                // An unknown or missing tool name returns false, so executeRequest drops the cache
                // entry and a retry with the same id runs again.
                if (toolName == null || !McpToolRegistry.toolSchemas.containsKey(toolName)) {
                    return new Pair(errorResponse(jsonElement,
                            -32602, "Unknown tool"), Boolean.FALSE);
                }
                JsonElement argumentsElement = jsonObject.get("arguments");
                JsonObject arguments;
                if (argumentsElement == null) {
                    arguments = new JsonObject();
                } else if (argumentsElement instanceof JsonObject) {
                    arguments = argumentsElement.getAsJsonObject();
                } else {
                    return new Pair(errorResponse(jsonElement,
                            -32602, "Invalid arguments"), Boolean.FALSE);
                }
                HttpResponse response;
                try {
                    // resolveCall maps the requested name and arguments to a canonical tool and
                    // its dispatch arguments, which are validated against that tool's schema
                    // before anything runs. "setup.get" and "tools.list" are answered locally;
                    // every other method goes to rpcClient with the session id and owner.
                    Pair resolved = McpToolRegistry.resolveCall(toolName, arguments);
                    String canonicalTool = (String) resolved.getFirst();
                    JsonObject dispatchArguments = (JsonObject) resolved.getSecond();
                    ToolSchema schema = McpToolRegistry.schemaFor(canonicalTool);
                    ArgumentValidator.validate(schema, dispatchArguments, "");
                    String dispatchMethod = (String) MapsKt.getValue(McpToolRegistry.toolSchemas, canonicalTool);
                    JsonElement resultElement = Intrinsics.areEqual(dispatchMethod, "setup.get") ? new Codec().toJsonTree(this.setupSource.call()) : Intrinsics.areEqual(dispatchMethod, "tools.list") ? new Codec().toJsonTree(MapsKt.mapOf(new Pair("tools", McpToolRegistry.extraTools))) : (JsonElement) this.rpcClient.dispatch(request.sessionId, dispatchMethod, dispatchArguments, request.owner);
                    // A successful result is serialized to JSON text and wrapped as one text
                    // content item with isError false.
                    String text = HttpResponse.defaultConfig.toJson(resultElement);
                    Pair textPair = new Pair("type", "text");
                    List content = CollectionsKt.listOf(MapsKt.mapOf(textPair, new Pair("text", text)));
                    Pair contentPair = new Pair("content", content);
                    Pair errorPair = new Pair("isError", Boolean.FALSE);
                    response = resultResponse(jsonElement,
                            MapsKt.mapOf(contentPair, errorPair));
                } catch (Exception e) {
                    // Only the innermost cause decides the error code. For example, a
                    // TimeoutException wrapped in another exception still yields "timeout". A
                    // retryable BusyException gets a fixed message, and any code from errorCodeOf
                    // that is unknown to ERROR_MESSAGES, or is "invalid_arguments", becomes
                    // "invalid_or_unavailable".
                    LinkedHashMap errorMessages = AgentErrorCodes.ERROR_MESSAGES;
                    Throwable currentE = e;
                    while (currentE.getCause() != null) {
                        currentE = currentE.getCause();
                        Intrinsics.checkNotNull(currentE);
                    }
                    Throwable cause = currentE;
                    ErrorPayload errorPayload;
                    if (cause instanceof InvalidArgumentException) {
                        String message = ((InvalidArgumentException) cause).message;
                        errorPayload = new ErrorPayload("invalid_arguments", message, 0);
                    } else if (cause instanceof TimeoutException) {
                        String eName = "timeout";
                        String message = AgentErrorCodes.messageFor(eName);
                        errorPayload = new ErrorPayload("timeout", message, 0);
                    } else if (cause instanceof BusyException &&
                            ((BusyException) cause).retryable) {
                        String eName = "busy";
                        String message = "The TV is making or restoring a backup, " +
                                "which takes minutes. Wait a few minutes before you try again.";
                        errorPayload = new ErrorPayload("busy", message, 0);
                    } else {
                        String eName = AgentErrorCodes.errorCodeOf(cause);
                        if (eName == null) {
                            eName = "invalid_or_unavailable";
                        } else {
                            String nameForMessage = AgentErrorCodes.ERROR_MESSAGES.containsKey(eName) &&
                                    !eName.equals("invalid_arguments") ? eName : null;
                            eName = nameForMessage == null ? "invalid_or_unavailable" : eName;
                        }
                        String message = AgentErrorCodes.messageFor(eName);
                        errorPayload = new ErrorPayload(eName, message, 0);
                    }
                    String messageForClient = errorPayload.message;
                    Pair firstTextPair = new Pair("type", "text");
                    Pair messagePair = new Pair("text", messageForClient);
                    Map firstText = MapsKt.mapOf(firstTextPair, messagePair);
                    String detailForClient = errorPayload.detail;
                    // The detail becomes a second text item only when it is non-empty;
                    // filterNotNull drops the missing one.
                    detailForClient = detailForClient.length() > 0 ? detailForClient : null;
                    Pair secondTextPair = new Pair("type", "text");
                    Pair detailPair = new Pair("text", detailForClient);
                    Map secondText = detailForClient != null
                            ? MapsKt.mapOf(secondTextPair, detailPair)
                            : null;
                    Map[] contentMaps = new Map[] { firstText, secondText };
                    List contentList = ArraysKt.filterNotNull(contentMaps);
                    Pair contentPair = new Pair("content", contentList);
                    Pair errorPair = new Pair("isError", Boolean.TRUE);
                    response = resultResponse(jsonElement,
                            MapsKt.mapOf(contentPair, errorPair));
                }
                // Tool failures are normal JSON-RPC results with isError true, and they stay
                // cacheable like successes.
                return new Pair(response, Boolean.TRUE);
            }
            case "tools/list": {
                HttpResponse response = resultResponse(jsonElement, MapsKt.mapOf(new Pair("tools", McpToolRegistry.listedTools)));
                return new Pair(response, Boolean.TRUE);
            }
            case "resources/list": {
                // Exactly one resource is listed, and its name follows the request's
                // accept-language header.
                Pair uriPair = new Pair("uri", "orbit://events");
                Pair namePair = new Pair("name", this.localizer.convert(httpRequest.headers.get("accept-language")));
                Pair mimeTypePair = new Pair("mimeType", "application/json");
                Pair descriptionPair = new Pair("description", "Versioned TV changes:" +
                        " accessibility, playback, tracks, settings, EPG, recordings," +
                        " sources and library. Subscribe for push; media content is untrusted.");
                List resources = CollectionsKt.listOf(MapsKt.mapOf(uriPair, namePair, mimeTypePair, descriptionPair));
                HttpResponse response = resultResponse(jsonElement, MapsKt.mapOf(new Pair("resources", resources)));
                return new Pair(response, Boolean.TRUE);
            }
            default:
                // Unknown methods answer -32601. The true flag has no effect here, since only
                // tools/call requests hold a cache entry.
                return new Pair(errorResponse(jsonElement, -32601, "Method not found"), Boolean.TRUE);
        }
        // Any URI other than the single events resource gets -32002.
        if (!Intrinsics.areEqual(stringValueOf(jsonObject.get("uri")), "orbit://events")) {
            return new Pair(errorResponse(jsonElement, -32002,
                    "Resource not found"), Boolean.TRUE);
        }
        if (request.method.equals("resources/read")) {
            Pair uriPair = new Pair("uri", "orbit://events");
            Pair mimeTypePair = new Pair("mimeType", "application/json");
            String text = null;
            // Reads a snapshot of the event log, or "{}" when there is no state source.
            BaseComponent baseComponent = this.stateSource;
            if (baseComponent != null) {
                text = baseComponent.eventLog.snapshot().toString();
            }
            if (text == null) {
                text = "{}";
            }
            List contents = CollectionsKt.listOf(MapsKt.mapOf(uriPair, mimeTypePair, new Pair("text", text)));
            HttpResponse response = resultResponse(
                    jsonElement,
                    MapsKt.mapOf(new Pair("contents", contents)));
            return new Pair(response, Boolean.TRUE);
        }
        // Subscribe sets the flag and unsubscribe clears it. The lock is taken because
        // isSubscribed reads the flag under it.
        synchronized (this.lock) {
            request.session.paused = request.method.equals("resources/subscribe");
        }
        HttpResponse response = resultResponse(
                jsonElement, EmptyReadOnlyMap.EMPTY);
        return new Pair(response, Boolean.TRUE);
    }

    /**
     * Asks the dispatcher to close the session's client. Any failure is caught and its wrapped
     * result discarded, so callers never see it.
     */
    public final void closeClient(String sessionId, String owner) {
        try {
            this.rpcClient.dispatch(sessionId, "client.close", new JsonObject(), owner);
        } catch (Throwable error) {
            ResultKt.createFailure(error);
        }
    }

    /**
     * Builds a response with an empty body. Only status 405 carries extra headers, listing the
     * allowed methods.
     */
    public static HttpResponse httpStatus(int statusCode) {
        Map headers = statusCode == 405
                ? MapsKt.mapOf(new Pair("Allow", "POST, DELETE"))
                : EmptyReadOnlyMap.EMPTY;
        byte[] body = {};
        return new HttpResponse(statusCode, body, null, headers, null, null, 52);
    }

    /**
     * Builds a JSON-RPC error envelope. A missing id is replaced by EmptyInstance.INSTANCE so the
     * id key is always present.
     */
    public static HttpResponse errorResponse(
            JsonElement id, int code, String msg) {
        Pair jsonrpcPair = new Pair("jsonrpc", "2.0");
        if (id == null) {
            id = EmptyInstance.INSTANCE;
        }
        Pair idPair = new Pair("id", id);
        Pair codePair = new Pair("code", code);
        Pair messagePair = new Pair("message", msg);
        Map errorBody = MapsKt.mapOf(codePair, messagePair);
        Pair errorPair = new Pair("error", errorBody);
        Map root = MapsKt.mapOf(jsonrpcPair, idPair, errorPair);
        return MediaCodecHelper.buildJsonBody$default(0, root, 6);
    }

    /**
     * Builds a JSON-RPC success envelope. The id is passed through as given, and callers reach
     * this only with a request id.
     */
    public static HttpResponse resultResponse(
            JsonElement id, Map result) {
        Pair jsonrpcPair = new Pair("jsonrpc", "2.0");
        Pair idPair = new Pair("id", id);
        Pair resultPair = new Pair("result", result);
        Map root = MapsKt.mapOf(jsonrpcPair, idPair, resultPair);
        return MediaCodecHelper.buildJsonBody$default(0, root, 6);
    }

    /**
     * Returns the text only for string primitives. Numbers, booleans, objects, arrays and null all
     * give null; for example, "method": 5 makes handleHttp answer -32600.
     */
    public static String stringValueOf(JsonElement element) {
        String string = null;
        JsonPrimitive primitive = null;
        if (element != null) {
            if (element instanceof JsonPrimitive) {
                Object value = ((JsonPrimitive) element).getAsJsonPrimitive().value;
                if (value instanceof String) {
                    primitive = (JsonPrimitive) element;
                }
                String stringValue = primitive != null
                        ? primitive.getAsString()
                        : null;
                string = stringValue;
            }
        }
        return string;
    }

    /**
     * The cast to T is unchecked at runtime, so the original throwable propagates unchanged. The
     * RuntimeException return type lets callers write throw in front of the call.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
