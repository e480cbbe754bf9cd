// Stand-in for the Orbit TV account and licence backend, which cannot be reached from here. It
// answers every call ApiClient makes to the backend host itself, without a network, in the formats
// ApiClient's callers read. What a licence server decides it refuses, like a licence server that
// accepts nothing: entitlement, purchase.prepare, purchase, purchase.claim, sign-in and every
// other method it does not know get HTTP 403 and the error code "<method>.refused", so premium
// stays locked. It answers the rest:
// - link.start: a new code, its device secret and its expiry (linkLifetimeSeconds); link.poll of
//   that code: pending until the expiry, then "link.expired" (nobody confirms a code here);
// - update: the offer a test or a run sets in update (the JSON the update check reads), else none;
// - update.report, telemetry, crash, settings, log.start: kept in received, where a test reads them;
//   log.start gives a reference and an address on this host where the log's upload is kept as text.
// Calls to any other host pass through unchanged.
package bg.orbit.tv.account;

import java.io.IOException;
import java.security.SecureRandom;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import org.json.JSONException;
import org.json.JSONObject;

public final class BackendStandIn implements Interceptor {
    /** How long a device-link code stays valid, in seconds. */
    public static volatile int linkLifetimeSeconds = 600;
    /** The update offer as the update call answers it (available, version_code, url, ...); null: none. */
    public static volatile String update;
    /** The bodies of the calls kept, by method, in the order they came. */
    public static final Map<String, List<String>> received = new ConcurrentHashMap<>();

    /** Open device links: code to its secret and expiry (ms, on the system clock). */
    private static final Map<String, Object[]> links = new ConcurrentHashMap<>();
    private static final SecureRandom random = new SecureRandom();
    private static final String CODE_LETTERS = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";

    private final String host;

    public BackendStandIn(String host) {
        this.host = host;
    }

    /** The bodies received for the method, none yet giving an empty list. */
    public static List<String> received(String method) {
        return received.computeIfAbsent(method, m -> new CopyOnWriteArrayList<>());
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        if (!request.url().host().equals(this.host)) {
            return chain.proceed(request);
        }
        String method = request.url().pathSegments().get(request.url().pathSize() - 1);
        Buffer buffer = new Buffer();
        if (request.body() != null) {
            request.body().writeTo(buffer);
        }
        if (method.equals("log.upload")) {
            // The log's PUT to the address log.start gave: gzip, kept as its text.
            try (java.util.zip.GZIPInputStream log = new java.util.zip.GZIPInputStream(buffer.inputStream())) {
                received(method).add(new String(log.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8));
            }
            return reply(request, 200, "{}");
        }
        String body = buffer.readUtf8();
        try {
            switch (method) {
                case "link.start":
                    return reply(request, 200, linkStart());
                case "link.poll":
                    return linkPoll(request, new JSONObject(body));
                case "update":
                    String offer = update;
                    return reply(request, 200, offer != null ? offer : "{\"available\":false,\"min_version\":1}");
                case "log.start":
                    received(method).add(body);
                    String ref = Long.toHexString(random.nextLong());
                    return reply(request, 200, new JSONObject().put("ref", ref)
                            .put("put_url", request.url().resolve("log.upload?ref=" + ref).toString()).toString());
                case "update.report":
                case "telemetry":
                case "crash":
                case "settings":
                    received(method).add(body);
                    return reply(request, 200, "{\"ok\":true}");
                default:
                    return reply(request, 403, error(method + ".refused"));
            }
        } catch (JSONException e) {
            return reply(request, 400, error("request.invalid"));
        }
    }

    private static String linkStart() throws JSONException {
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < 8; i++) {
            code.append(CODE_LETTERS.charAt(random.nextInt(CODE_LETTERS.length())));
        }
        String secret = Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
        int lifetime = linkLifetimeSeconds;
        links.put(code.toString(), new Object[]{secret, System.currentTimeMillis() + lifetime * 1000L});
        return new JSONObject().put("code", code.toString()).put("device_secret", secret).put("expires_in", lifetime).toString();
    }

    private static Response linkPoll(Request request, JSONObject body) throws JSONException {
        Object[] link = links.get(body.optString("code"));
        if (link == null || !link[0].equals(body.optString("device_secret"))) {
            return reply(request, 404, error("link.not_found"));
        }
        if (System.currentTimeMillis() >= (Long) link[1]) {
            links.remove(body.optString("code"));
            return reply(request, 410, error("link.expired"));
        }
        return reply(request, 200, new JSONObject().put("status", "pending").toString());
    }

    private static String error(String code) {
        return "{\"error\":\"" + code + "\"}";
    }

    private static Response reply(Request request, int code, String body) {
        return new Response.Builder()
                .request(request)
                .protocol(Protocol.HTTP_1_1)
                .code(code)
                .message(code == 200 ? "OK" : "Error")
                .body(ResponseBody.create(body, MediaType.get("application/json; charset=utf-8")))
                .build();
    }
}
