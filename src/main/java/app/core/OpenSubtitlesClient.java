package app.core;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.text.Regex;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * The api.opensubtitles.com REST client: its JSON calls (sign-in, download links) go out with the
 * app's API key and, once signed in, the session's bearer token; plain reads go through client, the
 * app's HTTP transport. Calls to the default API address go to apiBase instead, the subtitle base
 * URL setting (a stand-in on this machine when set).
 */
public final class OpenSubtitlesClient {
    public static final String API_BASE = "https://api.opensubtitles.com/api/v1";
    /** Hosts a sign-in may hand back as the account's own API address. */
    public static final Regex HOST_PATTERN = new Regex("[a-z0-9-]+\\.opensubtitles\\.com");
    /** Language codes the search accepts: "en", "pt-br". */
    public static final Regex LANGUAGE_PATTERN = new Regex("[a-z]{2}(?:-[a-z]{2})?");
    public static volatile String apiBase = API_BASE;

    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");

    public final HttpSourceProvider client;
    public final OkHttpClient http = new OkHttpClient();

    public OpenSubtitlesClient(HttpSourceProvider client) {
        this.client = client;
    }

    /** The API's headers: the key, a user agent, JSON, and the session token when there is one. */
    public Map<String, String> buildHeaders(String apiKey, String token) {
        Map<String, String> headers = new LinkedHashMap<>();
        headers.put("Api-Key", apiKey);
        headers.put("User-Agent", "SampleMedia v0.3.54");
        headers.put("Accept", "application/json");
        if (token != null) {
            headers.put("Authorization", "Bearer " + token);
        }
        return headers;
    }

    /** The address a call really goes to: the default API address is replaced by apiBase. */
    public static String resolve(String url) {
        String base = apiBase;
        return url.startsWith(API_BASE) && !API_BASE.equals(base) ? base + url.substring(API_BASE.length()) : url;
    }

    /**
     * POSTs body as JSON and answers the response's JSON object. 401 and 403 are a refused sign-in
     * (AUTH), other failure statuses and unreadable bodies an invalid response, and no answer at
     * all a network failure.
     */
    public JsonObject postJson(String url, String apiKey, OpenSubtitlesSession session, JsonObject body) throws ProviderException {
        Request.Builder request = new Request.Builder().url(resolve(url))
                .post(RequestBody.create(body.toString(), JSON));
        for (Map.Entry<String, String> header : buildHeaders(apiKey, session == null ? null : session.token).entrySet()) {
            request.header(header.getKey(), header.getValue());
        }
        try (Response response = http.newCall(request.build()).execute()) {
            int code = response.code();
            if (code == 401 || code == 403) {
                throw new ProviderException(ErrorType.AUTH, "provider.subtitles.sign_in_refused");
            }
            ResponseBody responseBody = response.body();
            String text = responseBody == null ? "" : responseBody.string();
            JsonElement json;
            try {
                json = JsonParsing.parse(text);
            } catch (RuntimeException e) {
                json = null;
            }
            if (code < 200 || code >= 300 || !(json instanceof JsonObject)) {
                throw new ProviderException(ErrorType.INVALID_RESPONSE, "provider.http.invalid_response");
            }
            return (JsonObject) json;
        } catch (IOException e) {
            throw new ProviderException("provider.subtitles.unreachable", e);
        }
    }

    /** The subtitle file fileId: a download link asked for with the key (and session), then fetched. */
    public SubtitleData downloadSubtitle(String apiKey, OpenSubtitlesSession session, long fileId) {
        return (SubtitleData) new SubtitleDownloader(this, session, apiKey, fileId).call();
    }

    /**
     * Searches the API for subtitles of query in languages (SubtitleTask's search kind): the hits
     * in the order the API lists them; an unreachable service is a network failure.
     */
    public java.util.List search(String apiKey, SubtitleQuery query, java.util.List languages) throws ProviderException {
        return (java.util.List) invokeWithErrorMapping(null, false, new SubtitleTask(query, languages, this, apiKey));
    }

    /**
     * Runs one API call (a sign-in when signIn). Its ProviderException passes as it is; any other
     * failure becomes a network failure: the subtitle service could not be reached.
     */
    public static Object invokeWithErrorMapping(Object unused, boolean signIn, ResultTask call) {
        try {
            return call.call();
        } catch (Throwable thrown) {
            if (thrown instanceof ProviderException) {
                throw OpenSubtitlesClient.<RuntimeException>sneakyThrow(thrown);
            }
            throw OpenSubtitlesClient.<RuntimeException>sneakyThrow(new ProviderException("provider.subtitles.unreachable", thrown));
        }
    }

    /** Passes a ProviderException on unchanged, as the Kotlin callers expect, without declaring it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
