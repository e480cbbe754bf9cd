package app.core;

import com.google.gson.JsonParser;

/**
 * Moves JSON trees between the app's own JSON classes and Gson's, for handlers that work on Gson
 * trees (the recordings RPC) while the web routes and the agent read requests with the app's.
 */
public final class GsonBridge {
    private GsonBridge() {
    }

    public static com.google.gson.JsonObject toGson(JsonObject object) {
        return JsonParser.parseString(Codec.MAPPER.toJson(object)).getAsJsonObject();
    }

    public static JsonElement fromGson(com.google.gson.JsonElement element) {
        return element == null ? EmptyInstance.INSTANCE : JsonParsing.parse(element.toString());
    }
}
