package app.core;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * The MAG set-top box profile a Stalker source presents to its portal: the fields, their defaults
 * and limits, the editor's presets, and the values worked out from the others. A source keeps the
 * values it changes in its options under the field's key; the model is the source's own field.
 */
public final class MagProfiles {
    /** The request methods a portal may be called with; the last one sends a form body. */
    public static final List httpMethods = Arrays.asList("GET", "POST");

    /** Fields that an empty value leaves to be worked out from the box's identity. */
    public static final Set sensitiveFields = new LinkedHashSet(Arrays.asList("hardwareVersion2", "signature", "prehash", "handshakePrehash"));

    public static final List<FieldSpec> FIELDS = Arrays.asList(
            new FieldSpec(32, "model", "identity", "MAG250", false),
            new FieldSpec(256, "userAgent", "identity", "", false),
            new FieldSpec(32, "linkType", "identity", "Ethernet", false),
            new FieldSpec(64, "imageDescription", "firmware", "0.2.18-r23-250", false),
            new FieldSpec(64, "imageDate", "firmware", "Wed Aug 29 10:49:53 EEST 2018", false),
            new FieldSpec(8, "imageVersion", "firmware", "218", true),
            new FieldSpec(16, "portalVersion", "firmware", "5.6.1", false),
            new FieldSpec(8, "jsApiVersion", "firmware", "343", true),
            new FieldSpec(8, "stbApiVersion", "firmware", "146", true),
            new FieldSpec(16, "playerEngineVersion", "firmware", "0x58c", false),
            new FieldSpec(512, "version", "firmware", "", false),
            new FieldSpec(32, "hardwareVersion", "hardware", "1.7-BD-00", false),
            new FieldSpec(1, "hd", "hardware", "1", true),
            new FieldSpec(2, "numBanks", "hardware", "2", true),
            new FieldSpec(8, "apiSignature", "session", "262", true),
            new FieldSpec(16, "clientType", "session", "STB", false),
            new FieldSpec(16, "videoOut", "hardware", "hdmi", false),
            new FieldSpec(8, "requestMethod", "session", "GET", false),
            new FieldSpec(64, "debugKey", "session", "", false),
            new FieldSpec(8, "minimalGetProfile", "session", "false", false),
            new FieldSpec(1, "authSecondStep", "session", "1", true),
            new FieldSpec(1, "notValidToken", "session", "0", true),
            new FieldSpec(32, "profileT", "session", "", false),
            new FieldSpec(128, "hardwareVersion2", "hardware", "", false),
            new FieldSpec(128, "signature", "session", "", false),
            new FieldSpec(128, "prehash", "session", "", false),
            new FieldSpec(128, "handshakePrehash", "session", "", false));

    public static final List<Preset> presets = Arrays.asList(
            preset("MAG250", "0.2.18-r23-250", "218", "1.7-BD-00"),
            preset("MAG254", "0.2.18-r23-254", "218", "2.6-IB-00"),
            preset("MAG322", "0.2.18-r23-322", "218", "1.0-BD-00"),
            preset("MAG420", "0.2.18-r23-420", "218", "1.0-BD-00"));

    private MagProfiles() {
    }

    private static Preset preset(String model, String imageDescription, String imageVersion, String hardwareVersion) {
        LinkedHashMap values = new LinkedHashMap();
        values.put("model", model);
        values.put("imageDescription", imageDescription);
        values.put("imageVersion", imageVersion);
        values.put("hardwareVersion", hardwareVersion);
        return new Preset(model, values);
    }

    public static FieldSpec field(String key) {
        for (FieldSpec field : FIELDS) {
            if (field.key.equals(key)) {
                return field;
            }
        }
        return null;
    }

    /** The value the source gives the field: its own setting, else the field's default. */
    public static String getFieldValue(Config source, String key) {
        String value = "model".equals(key) ? source.getModel() : (String) source.getOptions().get(key);
        if (value != null && !value.trim().isEmpty()) {
            return value;
        }
        FieldSpec field = field(key);
        return field == null ? "" : field.defaultValue;
    }

    /** The firmware version line the box reports, unless the profile sets one of its own. */
    public static String getVersion(Config source) {
        String own = getFieldValue(source, "version");
        if (!own.isEmpty()) {
            return own;
        }
        return "ImageDescription: " + getFieldValue(source, "imageDescription") + "; ImageDate: " + getFieldValue(source, "imageDate")
                + "; PORTAL version: " + getFieldValue(source, "portalVersion") + "; API Version: JS API version: " + getFieldValue(source, "jsApiVersion")
                + "; STB API version: " + getFieldValue(source, "stbApiVersion") + "; Player Engine version: " + getFieldValue(source, "playerEngineVersion");
    }

    /**
     * A sensitive field's value: the one set, or else the hash worked out from the box's serial,
     * MAC and device ids (hardwareVersion2 and the prehashes from the firmware too).
     */
    public static String getDerivedValue(Config source, String key) {
        String own = (String) source.getOptions().get(key);
        if (own != null && !own.trim().isEmpty()) {
            return own;
        }
        String mac = source.getMac().toUpperCase(Locale.ROOT);
        switch (key) {
            case "hardwareVersion2":
                return hex("SHA-1", source.getSerial() + mac);
            case "signature":
                return hex("SHA-256", mac + source.getSerial() + source.getDeviceId() + source.getDeviceId2()).toUpperCase(Locale.ROOT);
            case "prehash":
                return hex("SHA-1", getVersion(source) + getDerivedValue(source, "hardwareVersion2"));
            case "handshakePrehash":
                return hex("SHA-1", getVersion(source));
            default:
                return getFieldValue(source, key);
        }
    }

    private static String hex(String algorithm, String text) {
        try {
            byte[] digest = MessageDigest.getInstance(algorithm).digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder out = new StringBuilder();
            for (byte b : digest) {
                out.append(String.format("%02x", b));
            }
            return out.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Checks changed profile values: each key must be a field, no longer than its limit, digits
     * only when numeric, and one of its allowed values when it has some; an empty value means the
     * default. Throws IllegalArgumentException("provider.mag.invalid_profile") otherwise.
     */
    public static void validatePatch(Map values) {
        for (Object item : values.entrySet()) {
            Map.Entry entry = (Map.Entry) item;
            FieldSpec field = field((String) entry.getKey());
            String value = (String) entry.getValue();
            if (field == null || value == null || value.length() > field.limit
                    || (!value.isEmpty() && field.numeric && !value.matches("[0-9]+"))
                    || (!value.isEmpty() && !field.allowedValues().isEmpty() && !field.allowedValues().contains(value))
                    || ("model".equals(field.key) && value.trim().isEmpty())) {
                throw new IllegalArgumentException("provider.mag.invalid_profile");
            }
        }
    }

    /** The editor's values with the changes made, once they pass validatePatch. */
    public static Map validate(Map current, Map changed) {
        LinkedHashMap merged = new LinkedHashMap(current);
        merged.putAll(changed);
        validatePatch(changed);
        return merged;
    }

    /** A copy of source with the changed profile values; an empty value goes back to the default. */
    public static Config applyPatch(Config source, Map values) {
        validatePatch(values);
        String model = source.getModel();
        LinkedHashMap options = new LinkedHashMap(source.getOptions());
        for (Object item : values.entrySet()) {
            Map.Entry entry = (Map.Entry) item;
            String key = (String) entry.getKey();
            String value = ((String) entry.getValue()).trim();
            if ("model".equals(key)) {
                model = value;
            } else if (value.isEmpty()) {
                options.remove(key);
            } else {
                options.put(key, value);
            }
        }
        // Mask bits clear for the model (0x800) and the options (0x10000): every other field is kept.
        return Config.copy(source, null, null, null, null, null, null, null, null, null, null, model, null, null, null, options, false, 0x3FFFF & ~0x800 & ~0x10000);
    }

    /** Settings the source form changes outside the editor (the debug key), checked like any patch. */
    public static Config applySettings(Config source, Map values) {
        return applyPatch(source, values);
    }
}
