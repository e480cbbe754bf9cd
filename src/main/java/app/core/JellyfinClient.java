/*
 * Talks to a media server over HTTP: it signs in by name, fetches a user's items and posts JSON,
 * all through the injected Transport via HttpClient. Every request URL is baseUrl followed by a
 * path, and every request carries an Authorization header built from deviceId and an optional
 * access token, plus Accept: application/json. Parsed responses must be JSON objects, otherwise a
 * ProviderException with INVALID_RESPONSE is thrown. authenticateByName has to run first to obtain
 * the Session whose userId and accessToken getItem and postWithSession need.
 */
package app.core;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;
import kotlin.Pair;
import kotlin.collections.EmptyList;
import kotlin.collections.MapsKt;
import kotlin.text.StringsKt;

public final class JellyfinClient {
    /**
     * May be null; buildAuthHeader then writes the text null as the DeviceId value.
     */
    public final String deviceId;
    /**
     * Joined to paths with no separator; the paths here start with a slash, so a base ending in a
     * slash yields a double slash.
     */
    public final String baseUrl;
    public final Transport transport;

    public JellyfinClient(Transport transport, String baseUrl, String deviceId) {
        Intrinsics.checkNotNullParameter(transport, "transport");
        Intrinsics.checkNotNullParameter(baseUrl, "base");
        this.transport = transport;
        this.baseUrl = baseUrl;
        this.deviceId = deviceId;
    }

    /**
     * URLEncoder applies form encoding, turning spaces into +; swapping + for %20 suits path
     * segments, e.g. a b becomes a%20b, while a literal + is already %2B and stays intact.
     */
    public static String urlEncode(String s) {
        try {
            String encoded = URLEncoder.encode(s, "UTF-8");
            Intrinsics.checkNotNullExpressionValue(encoded, "encode(...)");
            return StringsKt.replace(encoded, "+", "%20", false);
        } catch (Throwable t) {
            // Only the checked encoding exception can land here, and it is rethrown unchanged
            // rather than wrapped.
            throw sneakyThrow(t);
        }
    }

    /**
     * Collects the objects in the Items array and skips other entries, e.g. Items [ {..}, 3, {..}
     * ] yields two objects; a missing or non-array Items gives an empty list.
     */
    public static List extractItems(JsonObject json) {
        JsonElement itemsElement = json.get("Items");

        ValueList itemsArray = itemsElement instanceof ValueList ? (ValueList) itemsElement : null;
        ArrayList out = null;
        if (itemsArray != null) {
            out = new ArrayList();
            for (Object item : itemsArray.items) {
                JsonElement element = (JsonElement) item;
                JsonObject obj = element instanceof JsonObject ? (JsonObject) element : null;
                if (obj != null) {
                    out.add(obj);
                }
            }
        }
        return out != null ? out : EmptyList.INSTANCE;
    }

    public final Session authenticateByName(String login, String password) throws ProviderException {
        Intrinsics.checkNotNullParameter(login, "username");
        Intrinsics.checkNotNullParameter(password, "password");
        JsonObject body = new JsonObject();
        body.addString("Username", login);
        body.addString("Pw", password);
        String path = "/Users/AuthenticateByName";
        // An AUTH ProviderException from the request is replaced by a new AUTH exception carrying
        // the sign-in key; any other type, including the INVALID_RESPONSE thrown below, propagates
        // unchanged.
        throwProperAuth:
        {
            try {
                // No token is passed, so the header omits the Token field.
                JsonObject response = postJson(path,null, body);
                JsonElement userEl = response.get("User");
                JsonObject user = userEl instanceof JsonObject ? (JsonObject) userEl : null;
                String userId = user!=null? HttpUtils.getStringOrDefault("Id", "",user):null;
                if (userId == null) userId = "";
                String accessToken = HttpUtils.getStringOrDefault("AccessToken", "", response);
                // Both values must be non-empty; a User object without Id, or no User at all,
                // gives an empty userId and fails.
                if (userId.length() == 0 || accessToken.length() == 0){
                    throw new ProviderException(ErrorType.INVALID_RESPONSE, "provider.jellyfin.sign_in_failed");
                }
                // ServerId and Name are optional and default to empty strings.
                String serverId = HttpUtils.getStringOrDefault("ServerId", "",response);
                String name = null;
                if (user!=null) {
                    name = HttpUtils.getStringOrDefault("Name", "", user);
                }
                if (name == null) name="";
                return new Session(userId, accessToken, serverId, name);
            }catch (ProviderException ex){
                if (ex.errorType == ErrorType.AUTH){break throwProperAuth;}
                throw ex;
            }
        }
        throw new ProviderException(ErrorType.AUTH,"provider.jellyfin.sign_in_failed");
    }

    /**
     * Fixed client, device and version fields come first; for token t the header ends with ,
     * Token="t", and a null token leaves that part out.
     */
    public final String buildAuthHeader(String token) {
        StringBuilder sb = new StringBuilder();
        sb.append( "MediaBrowser Client=\"Orbit TV\", Device=\"Android\", DeviceId=\"");
        sb.append(deviceId);
        sb.append("\", Version=\"0.3\"");
        if (token!=null){
            sb.append(", Token=\"");
            sb.append(token);
            sb.append('\"');
        }
        return sb.toString();
    }

    public final JsonObject getRequest(String path, String token) {
        try {
            String url = StringBuilders.concat(baseUrl, path);
            Map headers = buildHeaders(token);
            // The transport's checked exceptions escape through sneakyThrow below even though this
            // method declares none.
            FetchedResponse response = HttpClient.get(transport, url,headers,0,12);
            JsonElement value = response.toText();
            JsonObject obj = value instanceof JsonObject ? (JsonObject) value : null;
            if (obj == null) throw new ProviderException(ErrorType.INVALID_RESPONSE, "provider.http.invalid_response");
            return obj;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    public final Map buildHeaders(String token) {
        String header = buildAuthHeader(token);
        // The result is a fixed two-entry map, so every request sends exactly these two headers.
        return MapsKt.mapOf(
                 new Pair("Authorization", header)
                ,new Pair("Accept", "application/json")
        );
    }

    public final JsonObject getItem(Session session, String id) {
        Intrinsics.checkNotNullParameter(session, "s");
        Intrinsics.checkNotNullParameter(id, "id");
        // Both ids are percent-encoded so each stays a single path segment.
        String path = StringBuilders.concat(
                "/Users/", urlEncode(session.userId), "/Items/", urlEncode(id));
        return getRequest(path, session.accessToken);
    }

    public final JsonObject postJson(String path, String token, JsonObject body) {
        try {
            String url = StringBuilders.concat(baseUrl, path);
            Map headers = buildHeaders(token);
            String str = body.toString();
            Intrinsics.checkNotNullExpressionValue(str, "toString(...)");
            byte[] bytes = str.getBytes(Charsets.UTF_8);
            Intrinsics.checkNotNullExpressionValue(bytes, "getBytes(...)");
            FetchedResponse response = HttpClient.post(transport, url, headers, bytes, "application/json", 48);
            // An empty response body yields an empty JsonObject instead of a parse failure.
            if (response.bytes.length == 0)
                return new JsonObject();
            else{
                JsonElement value = response.toText();
                JsonObject obj = value instanceof JsonObject ? (JsonObject) value : null;
                if (obj == null) throw new ProviderException(ErrorType.INVALID_RESPONSE, "provider.http.invalid_response");
                return obj;
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    public final void postWithSession(Session session, String path, JsonObject body) {
        Intrinsics.checkNotNullParameter(session, "s");
        // The parsed response is discarded, so only the exceptions tell callers the outcome.
        postJson(path, session.accessToken, body);
    }

    // Rethrows any throwable, checked ones included, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable is thrown as is; the
        // RuntimeException return type only lets callers write throw sneakyThrow(t).
        throw (T) thrown;
    }
}
