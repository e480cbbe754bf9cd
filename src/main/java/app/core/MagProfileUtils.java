/*
 * Static helpers that serve the MAG profile web UI. Two turn field values and specs into display
 * text from string resources, and one reads a profile JSON into an ordered string map and hands it
 * to MagProfiles.validatePatch. Two more read query parameters through validators. Bad profile
 * input fails with an IllegalArgumentException carrying the message key
 * provider.mag.invalid_profile, and two static maps tie profile and identity keys to their label
 * resources.
 */
package app.core;

import kotlin.text.StringsKt;

import android.content.Context;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import kotlin.collections.ArraysKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

/** Helpers that format MAG profile values for the web UI. */
public abstract class MagProfileUtils {
    /**
     * Label for a boolean-like value: "web_enabled" for 1/true, "web_disabled" for 0/false; any other value is
     * returned as is.
     */
    public static String toggleLabel(Context context, String value) {
        // Both checks throw on a null argument before any lookup.
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(value, "value");
        // Matching is exact and case-sensitive: "True", "yes" or " 1" are returned unchanged.
        switch (value) {
        case "1":
        case "true":
            return context.getString(StringResourceIds.web_enabled);
        case "0":
        case "false":
            return context.getString(StringResourceIds.web_disabled);
        default:
            return value;
        }
    }

    /** Hint text for a MAG field input. */
    public static String fieldHintText(Context context, FieldSpec fieldSpec) {
        Intrinsics.checkNotNullParameter(context, "context");

        String key = fieldSpec.key;
        // Checked first, so requestMethod always gets its own hint even if it also has allowed
        // values.
        if (Intrinsics.areEqual(key, "requestMethod")) {
            String string = context.getString(StringResourceIds.web_mag_request_method_hint);
            Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
            return string;
        }

        // Fields with a fixed set of allowed values get no hint, and this runs before the
        // sensitive check, so a sensitive field with allowed values also gets "".
        if (!fieldSpec.allowedValues().isEmpty()) {
            return "";
        }
        // Sensitive fields and userAgent share one hint instead of a length limit.
        if (MagProfiles.sensitiveFields.contains(key) || Intrinsics.areEqual(key, "userAgent")) {
            String string2 = context.getString(StringResourceIds.web_mag_empty_auto);
            Intrinsics.checkNotNullExpressionValue(string2, "getString(...)");
            return string2;
        }
        // The limit fills the format argument, and fieldSpec.numeric picks the number or value
        // text; a limit of 64 becomes the argument 64 in either string.
        String string3 = context.getString(fieldSpec.numeric ? StringResourceIds.web_mag_number_limit : StringResourceIds.web_mag_value_limit, Integer.valueOf(fieldSpec.limit));
        Intrinsics.checkNotNullExpressionValue(string3, "getString(...)");
        return string3;
    }

    /**
     * Reads the string values of a profile JSON object that may only hold "id" and "values".
     * Throws IllegalArgumentException when the object is not valid.
     */
    public static LinkedHashMap<String, String> parseProfileValues(JsonObject json) {
        Set<String> keys = json.keySet();
        // Every top-level key must be "id" or "values"; "id" is allowed but not required and its
        // value is never read, while any other key such as "name" is rejected.
        for (String key : keys) {
            if (!ArraysKt.asList(new String[] {"id", "values"}).contains(key)) {
                throw new IllegalArgumentException("provider.mag.invalid_profile");
            }
        }
        JsonElement values = json.get("values");
        // A missing "values" key, or one holding an array, string or null, is rejected.
        if (values == null || !(values instanceof JsonObject)) {
            throw new IllegalArgumentException("provider.mag.invalid_profile");
        }
        Set<Map.Entry<String, JsonElement>> entries = values.getAsJsonObject().entrySet();
        // Sizes the map for the entry count with mapCapacity, never below 16: 5 entries give 7 and
        // so 16, while 30 entries give 41.
        int capacity = MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(entries, 10));
        LinkedHashMap<String, String> result = new LinkedHashMap<String, String>(capacity < 16 ? 16 : capacity);
        for (Map.Entry<String, JsonElement> entry : entries) {
            String key = entry.getKey();
            JsonElement value = entry.getValue();
            // Each value must be a JSON string: "hd": "1" is kept, while "hd": 1, true, null or a
            // nested object rejects the whole profile.
            if (!(value instanceof JsonPrimitive) || !value.getAsJsonPrimitive().isString()) {
                throw new IllegalArgumentException("provider.mag.invalid_profile");
            }
            // LinkedHashMap keeps the values in the order the JSON object yields them.
            result.put(key, value.getAsString());
        }
        // The map is returned after MagProfiles.validatePatch has run on the complete set of
        // values.
        MagProfiles.validatePatch(result);
        return result;
    }

    /** The zero-based "page" of a query; a missing one is 0, anything but a non-negative whole number fails. */
    public static int page(Map query) {
        String text = (String) query.get("page");
        if (text == null) {
            return 0;
        }
        Long number = StringsKt.toLongOrNull(text);
        // Numeric text becomes a number primitive and anything else a string primitive, so the
        // page rule can judge the type: "3" is checked as 3, "-1" as -1, "abc" as the string.
        JsonPrimitive value = number != null ? new JsonPrimitive(number) : new JsonPrimitive(text);
        ParamTypes.page.validate("page", value);
        // getAsInt narrows the validated value, so "2" returns 2.
        return value.getAsInt();
    }

    /** A query parameter checked against its rule; a missing one is "". */
    public static String queryParam(Map query, String key, ValidatorBase rule) {
        String text = (String) query.get(key);
        if (text == null) {
            // An absent key skips the rule entirely and returns "".
            return "";
        }
        // Unlike page, the text is always wrapped as a string primitive, even when it looks
        // numeric.
        rule.validate(key, new JsonPrimitive(text));
        return text;
    }

    /** Profile field keys mapped to their label string resources. */
    public static final Object fieldSpecs = MapsKt.mapOf(new Pair("model", Integer.valueOf(StringResourceIds.web_mag_field_model)), new Pair("userAgent", Integer.valueOf(StringResourceIds.web_mag_field_user_agent)), new Pair("linkType", Integer.valueOf(StringResourceIds.web_mag_field_link_type)), new Pair("imageDescription", Integer.valueOf(StringResourceIds.web_mag_field_image_description)), new Pair("imageDate", Integer.valueOf(StringResourceIds.web_mag_field_image_date)), new Pair("imageVersion", Integer.valueOf(StringResourceIds.web_mag_field_image_version)), new Pair("portalVersion", Integer.valueOf(StringResourceIds.web_mag_field_portal_version)), new Pair("jsApiVersion", Integer.valueOf(StringResourceIds.web_mag_field_js_api_version)), new Pair("stbApiVersion", Integer.valueOf(StringResourceIds.web_mag_field_stb_api_version)), new Pair("playerEngineVersion", Integer.valueOf(StringResourceIds.web_mag_field_player_engine_version)), new Pair("version", Integer.valueOf(StringResourceIds.web_mag_field_version)), new Pair("hardwareVersion", Integer.valueOf(StringResourceIds.web_mag_field_hardware_version)), new Pair("hd", Integer.valueOf(StringResourceIds.web_mag_field_hd)), new Pair("numBanks", Integer.valueOf(StringResourceIds.web_mag_field_num_banks)), new Pair("apiSignature", Integer.valueOf(StringResourceIds.web_mag_field_api_signature)), new Pair("clientType", Integer.valueOf(StringResourceIds.web_mag_field_client_type)), new Pair("videoOut", Integer.valueOf(StringResourceIds.web_mag_field_video_out)), new Pair("requestMethod", Integer.valueOf(StringResourceIds.web_mag_field_request_method)), new Pair("debugKey", Integer.valueOf(StringResourceIds.web_mag_field_debug_key)), new Pair("minimalGetProfile", Integer.valueOf(StringResourceIds.web_mag_field_minimal_get_profile)), new Pair("authSecondStep", Integer.valueOf(StringResourceIds.web_mag_field_auth_second_step)), new Pair("notValidToken", Integer.valueOf(StringResourceIds.web_mag_field_not_valid_token)), new Pair("profileT", Integer.valueOf(StringResourceIds.web_mag_field_profile_t)), new Pair("hardwareVersion2", Integer.valueOf(StringResourceIds.web_mag_field_hardware_version2)), new Pair("signature", Integer.valueOf(StringResourceIds.web_mag_field_signature)), new Pair("prehash", Integer.valueOf(StringResourceIds.web_mag_field_prehash)), new Pair("handshakePrehash", Integer.valueOf(StringResourceIds.web_mag_field_handshake_prehash)));

    /** Identity section keys mapped to their label string resources. */
    public static final LinkedHashMap identityFieldSpecs = MapsKt.linkedMapOf(new Pair("identity", Integer.valueOf(StringResourceIds.web_mag_identity)), new Pair("firmware", Integer.valueOf(StringResourceIds.web_mag_firmware)), new Pair("hardware", Integer.valueOf(StringResourceIds.web_mag_hardware)), new Pair("session", Integer.valueOf(StringResourceIds.web_mag_session)));

}
