/*
 * Asks the OpenSubtitles download endpoint for a file id in SRT format, reads back a temporary
 * link and a file name, then fetches the subtitle bytes from that link. Its result is a
 * SubtitleData pairing a cleaned-up ".srt" file name with the raw bytes. The token and session
 * config are passed straight through to the client's JSON POST.
 */
package app.core;

import kotlin.text.StringsKt;

public final class SubtitleDownloader implements ResultTask {

    public final OpenSubtitlesClient client;
    public final OpenSubtitlesSession config;
    public final String token;
    public final long fileId;

    public SubtitleDownloader(OpenSubtitlesClient client, OpenSubtitlesSession config,
                              String token, long fileId) {
        this.client = client;
        this.config = config;
        this.token = token;
        this.fileId = fileId;
    }

    @Override
    public Object call() {
        try {
            JsonObject req = new JsonObject();
            req.addNumber("file_id", fileId);
            req.addString("sub_format", "srt");

            // A null config, or a config with no base, falls back to the public v1 API root.
            String base = config != null && config.base != null
                    ? config.base : "https://api.opensubtitles.com/api/v1";
            String url = base + "/download";

            JsonObject resp = client.postJson(url, token, config, req);
            String link = HttpUtils.getStringOrDefault("link", "", resp);
            // An empty link, whether absent or blank in the response, is treated as an invalid
            // provider response rather than being fetched.
            if (link.isEmpty()) throw new ProviderException(ErrorType.INVALID_RESPONSE,
                    "provider.http.invalid_response");

            // Derive a sensible file name from file_name if present.
            String remoteName = HttpUtils.getStringOrDefault("file_name", "", resp);
            // Keeps only the text after the last slash, then after the last backslash, so
            // "subs\\en/movie.srt" becomes "movie.srt"; a name with neither separator is kept
            // unchanged.
            String safeName = StringsKt.substringAfterLast(remoteName, '/', remoteName);
            safeName = StringsKt.substringAfterLast(safeName, '\\', safeName);
            // An empty or whitespace-only name falls back to the id, so file id 42 yields "42" and
            // then "42.srt".
            if (StringsKt.isBlank(safeName)) safeName = String.valueOf(fileId);
            // The suffix check ignores case, so "movie.SRT" keeps its name instead of becoming
            // "movie.SRT.srt".
            if (!StringsKt.endsWith(safeName, ".srt", true))
                safeName = safeName + ".srt";

            // The link is fetched with the shared client's underlying client, a fixed User-Agent
            // header and fixed numeric limits, and only the body bytes are kept.
            byte[] srt = HttpClient.fetch(client.client, link,
                    CommonUtils.mapOf("User-Agent", "SampleMedia v0.3.54"),
                    2097152, 8).body;
            return new SubtitleData(safeName, srt);
        } catch (Throwable thrown) {
            // Any failure, checked or not, leaves call unchanged and unwrapped, so callers see the
            // original exception type.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
