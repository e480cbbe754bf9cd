package app.core;

import android.util.Base64;
import java.nio.charset.StandardCharsets;
import kotlin.text.StringsKt;

/**
 * Reads a playlist file the web panel uploads: {"name": the file's name, "content": the file as
 * Base64}. The file must be an M3U playlist of at most 8 MiB.
 */
public final class PlaylistFileParser {
    public static final int MAX_BYTES = 8388608;

    private PlaylistFileParser() {
    }

    public static PlaylistParseResult parse(JsonObject body) {
        JsonElement name = body.get("name");
        JsonElement content = body.get("content");
        if (name == null || !(name instanceof JsonPrimitive) || StringsKt.isBlank(name.getAsString()) || name.getAsString().length() > 200) {
            return new ParseFailure("name", StringResourceIds.web_invalid_data);
        }
        if (content == null || !(content instanceof JsonPrimitive)) {
            return new ParseFailure("content", StringResourceIds.web_invalid_data);
        }
        byte[] bytes;
        try {
            bytes = Base64.decode(content.getAsString(), Base64.DEFAULT);
        } catch (IllegalArgumentException e) {
            return new ParseFailure("content", StringResourceIds.web_invalid_data);
        }
        if (bytes.length > MAX_BYTES) {
            return new ParseFailure("content", StringResourceIds.web_playlist_file_too_large);
        }
        String text = new String(bytes, StandardCharsets.UTF_8);
        // A byte-order mark and leading blank lines are allowed before the header.
        String start = StringsKt.trimStart(text, '\ufeff', ' ', '\t', '\r', '\n').toString();
        if (!start.startsWith("#EXTM3U")) {
            return new ParseFailure("content", StringResourceIds.web_playlist_file_not_playlist);
        }
        return new ParsedPlaylist(name.getAsString().trim(), text);
    }
}
