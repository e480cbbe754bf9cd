package app.core;

import android.content.Context;
import android.os.SystemClock;
import java.security.SecureRandom;
import java.util.Map;
import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

/**
 * The agent's side of the web server: its access key, its event feed, its controller, the
 * pairing codes an agent connects with, and the media polls of /agent/audio and /agent/video.
 */
public final class TaskStatusHandler implements AutoCloseable {
    /** How long a pairing code may be used. */
    public static final long CODE_VALID_MS = 600000L;

    public final Context context;
    public final AppComponent backend;
    public final Authorizer access;
    public final BaseComponent events;
    public final AgentController agent;
    public final SecureRandom random = new SecureRandom();

    public TaskStatusHandler(Context context, AppComponent backend) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(backend, "backend");
        this.context = context;
        this.backend = backend;
        this.access = backend.authorizer();
        this.events = new BaseComponent();
        this.agent = new AgentController(context, backend, events);
    }

    /** Whether the viewer has switched the agent on. */
    public final boolean enabled() {
        return agent.isAllowed(EnabledState.INSTANCE);
    }

    /**
     * Opens a six-digit pairing code, valid ten minutes for eight attempts, for the current agent
     * key; a key is issued first when this process holds none. Returns the code.
     */
    public final String createPairingCode() {
        if (access.currentToken() == null && access.issue() == null) {
            throw new LogClearFailure();
        }
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < 6; i++) {
            code.append(random.nextInt(10));
        }
        AgentInstaller pairing = agent.installer;
        synchronized (pairing) {
            pairing.code = code.toString();
            pairing.expiresAt = SystemClock.elapsedRealtime() + CODE_VALID_MS;
            pairing.attempts = 0;
            pairing.pairedSecret = access.currentSecret();
        }
        return code.toString();
    }

    /** The same code, under the name the web panel's invite uses. */
    public final String invite() {
        return createPairingCode();
    }

    /**
     * Answers one poll of a medium: the agent's key must be sent, the viewer must allow the medium,
     * and the query names the task and the last packet sequence the agent received ("ack").
     */
    public final HttpResponse handleTaskRequest(WebRequest request, boolean allowed, Function2 poll, Converter render) {
        if (!access.isValidToken((String) request.headers.get("authorization"))) {
            return new HttpResponse(401, null, null, null, null, null, 62);
        }
        if (!request.method.equals("GET")) {
            return new HttpResponse(405, null, null, null, null, null, 62);
        }
        if (!allowed) {
            return Responses.json(403, MapsKt.mapOf(new Pair("error", AgentErrorCodes.messageFor("permission_denied")), new Pair("code", "permission_denied")), 4);
        }
        Map query = (Map) request.query;
        String task = (String) query.get("task");
        long ack;
        try {
            String text = (String) query.get("ack");
            ack = text == null ? 0L : Long.parseLong(text);
        } catch (NumberFormatException e) {
            return new HttpResponse(400, null, null, null, null, null, 62);
        }
        try {
            return (HttpResponse) render.convert(poll.invoke(task == null ? "" : task, ack));
        } catch (IllegalStateException e) {
            String code = String.valueOf(e.getMessage());
            return Responses.json(409, MapsKt.mapOf(new Pair("error", AgentErrorCodes.messageFor(code)), new Pair("code", code)), 4);
        } catch (IllegalArgumentException e) {
            return new HttpResponse(400, null, null, null, null, null, 62);
        }
    }

    @Override
    public final void close() throws Exception {
        agent.close();
    }
}
