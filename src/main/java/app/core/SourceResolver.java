/*
 * Starts from a Config holding the defaults, turns it into a JSON tree, overlays each non-null
 * top-level field from the text, and decodes the result back into a Config. The checks then throw
 * IllegalArgumentException at the first failure, and a Jellyfin result is returned as a copy with
 * its address normalized.
 */
package app.core;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.Iterator;
import java.util.Map;
import java.util.regex.Pattern;
import kotlin.text.StringsKt;

/**
 * Builds a Config from JSON text, switches credential-less Xtream entries with a MAC to
 * Stalker, and checks the id, address and kind-specific fields.
 */
public abstract class SourceResolver {
    /**
     * Used both to encode the defaults into a tree and to decode the merged tree, so both sides
     * share one field mapping.
     */
    public static final Gson codec = new Gson();
    /** The app's own codec, for the callers that read and write with it. */
    public static final Codec gsonInstance = new Codec();

    public static Config parseSource(String text) {
        Config decodedDefault = new Config(null, null, null, null, null, null, null, null, 262143);
        Gson gson = codec;
        JsonObject defaults = gson.toJsonTree(decodedDefault).getAsJsonObject();
        JsonElement overridesTree = AppUtils2.parseJson(text);
        // Parsed text that is not a JSON object, such as an array, is replaced by an empty object
        // and yields the defaults unchanged.
        JsonObject overrides = overridesTree instanceof JsonObject ? (JsonObject) overridesTree : new JsonObject();
        Iterator<Map.Entry<String, JsonElement>> iterator = overrides.entrySet().iterator();

        // Values from the text replace the defaults; explicit nulls are skipped
        while (iterator.hasNext()) {
            Map.Entry<String, JsonElement> entry = iterator.next();
            String key = entry.getKey();
            JsonElement value = entry.getValue();
            if (!(value instanceof JsonNull)) {
                // Replacement happens per top-level key, so a nested object from the text replaces
                // the default one whole instead of being merged into it.
                defaults.add(key, value);
            }
        }

        Object decoded = gson.fromJson(defaults, Config.class);
        Config parsed = (Config) decoded;
        ServerType kind = parsed.getKind();
        ServerType xtream = ServerType.XTREAM;
        // An Xtream entry without credentials but with a MAC address is treated as a Stalker portal
        if (kind == xtream && StringsKt.isBlank(parsed.getUsername()) && StringsKt.isBlank(parsed.getPassword()) && AppUtils2.isMacAddress(parsed.getMac())) {
            parsed = Config.copy$default(parsed, null, ServerType.STALKER, null, null, null, null, null, null, null, null, null, null, null, null, null, false, 262139);
        }

        Config config = parsed;
        String sourceId = config.getId();
        // The id must be 1 to 80 letters, digits, underscores or hyphens: "news_2" passes, while
        // "my list" or an empty id throws.
        Pattern pattern = Pattern.compile("[A-Za-z0-9_-]{1,80}");
        if (!pattern.matcher(sourceId).matches()) {
            throw new IllegalArgumentException("provider.sources.invalid_id");
        } else {
            if (!MediaUtils2.isValidM3uSource(config)) {
                // The converted address is discarded, so the call matters here only for any
                // exception or side effect it has.
                HttpUtils.toHttpUri(config.getAddress());
            }

            // Credential-less Xtream entries with a valid MAC were already switched to Stalker, so
            // this rejects Xtream entries that have neither full credentials nor a valid MAC.
            if (config.getKind() == xtream && (StringsKt.isBlank(config.getUsername()) || StringsKt.isBlank(config.getPassword()))) {
                throw new IllegalArgumentException("Failed requirement.");
            }
            if (config.getKind() == ServerType.STALKER && !AppUtils2.isMacAddress(config.getMac())) {
                throw new IllegalArgumentException("Failed requirement.");
            }
            if (config.getKind() != ServerType.JELLYFIN) {
                return config;
            } else if (StringsKt.isBlank(config.getUsername())) {
                throw new IllegalArgumentException("provider.jellyfin.user");
            } else {
                return Config.copy$default(config, null, null, ViewHelper.normalizeServerUrl(config.getAddress()), null, null, null, null, null, null, null, null, null, null, null, null, false, 262135);
            }
        }
    }
}
