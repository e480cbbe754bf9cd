/*
 * Builds the JSON reply to a play request by checking the state object's "channel" entry against
 * the requested source and channel ids. When both match, it reports played=true with the channel
 * as params, building that channel from the state's own fields if no planned hit was given. A
 * missing or mismatched channel instead yields played=false with reason "not_started". Both
 * replies are serialized through the shared Codec.
 */
package app.core;

import app.core.JsonElement;
import app.core.JsonObject;
import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.EmptyList;
import kotlin.collections.MapsKt;

public final class PlaybackResultBuilder {

    public static final Codec gson = new Codec();

    public static JsonElement buildPlayedResult(JsonObject stateObj, ChannelHit plannedHit, String sourceId, String channelId) {
        JsonElement jsonElement = stateObj.get("channel");
        // A "channel" that is absent or not a JSON object goes straight to the not-started reply.
        JsonObject jsonObject = jsonElement instanceof JsonObject ? (JsonObject) jsonElement : null;
        Codec codec = gson;
        if (jsonObject != null) {
            JsonElement sourceIdElem = jsonObject.get("sourceId");
            String sourceIdValue = sourceIdElem != null ? sourceIdElem.getAsString() : null;
            // Ids are compared as strings with null-aware equality; e.g. a state sourceId of "a"
            // against a requested "b" nulls the object, leading to the failure reply.
            if (Intrinsics.areEqual(sourceIdValue, sourceId)) {
                JsonElement idElem = jsonObject.get("id");
                if (!Intrinsics.areEqual(idElem != null ? idElem.getAsString() : null, channelId)) {
                    jsonObject = null;
                }
            } else {
                jsonObject = null;
            }
            if (jsonObject != null) {
                // A supplied planned hit is used as is; otherwise missing name and group become
                // "", a missing archiveDays becomes 0, and the fifth field is "".
                if (plannedHit == null) {
                    JsonElement nameElem = jsonObject.get("name");
                    String nameValue = nameElem != null ? nameElem.getAsString() : null;
                    String str = nameValue == null ? "" : nameValue;
                    JsonElement groupElem = jsonObject.get("group");
                    String groupValue = groupElem != null ? groupElem.getAsString() : null;
                    if (groupValue == null) {
                        groupValue = "";
                    }
                    JsonElement archiveDaysElem = jsonObject.get("archiveDays");
                    plannedHit = new ChannelHit(sourceId, channelId, str, groupValue, "", archiveDaysElem != null ? archiveDaysElem.getAsInt() : 0);
                }
                // The note tells the caller that opening is asynchronous and how to confirm
                // playback.
                Pair[] pairs = {new Pair("played", Boolean.TRUE), new Pair("channel", QueryParams.toParams(plannedHit)), new Pair("note", "Opening is asynchronous; orbit_state shows playing=true once the picture is up.")};
                JsonElement jsonElement2 = codec.toJsonTree(MapsKt.mapOf(pairs));
                Intrinsics.checkNotNullExpressionValue(jsonElement2, "toJsonTree(...)");
                return jsonElement2;
            }
        }
        // The failure reply carries an empty candidates list and points the caller to orbit_state.
        Pair[] pairs2 = {new Pair("played", Boolean.FALSE), new Pair("reason", "not_started"), new Pair("candidates", EmptyList.INSTANCE), new Pair("next", "Read orbit_state; the TV did not switch.")};
        JsonElement jsonElement3 = codec.toJsonTree(MapsKt.mapOf(pairs2));
        Intrinsics.checkNotNullExpressionValue(jsonElement3, "toJsonTree(...)");
        return jsonElement3;
    }
}
