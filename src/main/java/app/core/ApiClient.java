package app.core;

import android.os.Build;
import bg.orbit.tv.account.BackendStandIn;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Client of the Orbit TV account backend. Each call posts a JSON object, filled in by the caller,
 * to the call's method name and gives back the reply: OkResult with the reply's JSON (null for an
 * empty reply), ApiError with the server's error code, status and details, or
 * DefaultSettings.INSTANCE when the server could not be reached. The backend host is answered by
 * BackendStandIn.
 */
public final class ApiClient {
    /** Host of the backend; BackendStandIn answers for it. */
    public static final String HOST = "service.example";
    public static final String BASE_URL = "https://" + HOST + "/api/v1/";
    public static final Object Companion = new Object();
    public static final MediaType jsonType = MediaType.get("application/json; charset=utf-8");
    /** Logs are uploaded as plain text. */
    public static final MediaType uploadMediaType = MediaType.get("text/plain; charset=utf-8");

    public final DeviceIdentityStore identityStore;
    public final DeviceIdentityStore store;
    /** Key id to public key of the backend's signing keys, for signed replies such as entitlements. */
    public final Map publicKeys;
    public final Codec serializer = new Codec();
    public final OkHttpClient client;
    /**
     * A client set here is used instead of the default one, on the thread that set it: a scheduled
     * job binds the client of its network for its own calls only.
     */
    public final ThreadLocal<OkHttpClient> clientOverride = new ThreadLocal<>();

    public ApiClient(DeviceIdentityStore identityStore, Map publicKeys) {
        this.identityStore = identityStore;
        this.store = identityStore;
        this.publicKeys = publicKeys;
        this.client = new OkHttpClient.Builder()
                .addInterceptor(new BackendStandIn(HOST))
                .callTimeout(20L, TimeUnit.SECONDS)
                .build();
    }

    /**
     * Calls the backend method. The body is filled by the caller's block; the device id sent with
     * it is the given one, or the signed-in device's when null.
     */
    public final Result request(String method, String deviceId, Converter fill) {
        JsonObject body = new JsonObject();
        fill.convert(body);
        String device = deviceId != null ? deviceId : this.identityStore.prefs.getString("device_id", null);
        Request.Builder builder = new Request.Builder()
                .url(BASE_URL + method)
                .post(RequestBody.create(this.serializer.toJson(body), jsonType));
        if (device != null) {
            builder.header("X-Device-Id", device);
        }
        OkHttpClient override = this.clientOverride.get();
        // A job's own client reaches the backend through the stand-in too.
        OkHttpClient client = override != null ? override.newBuilder().addInterceptor(new BackendStandIn(HOST)).build() : this.client;
        try (Response response = client.newCall(builder.build()).execute()) {
            ResponseBody responseBody = response.body();
            String text = responseBody == null ? "" : responseBody.string();
            JsonElement reply = text.isEmpty() ? null : this.serializer.fromJson(text, JsonElement.class);
            if (response.isSuccessful()) {
                return new OkResult(reply);
            }
            JsonObject error = reply instanceof JsonObject ? (JsonObject) reply : null;
            String code = error != null ? optString("error", error) : null;
            JsonObject details = error != null && error.get("details") instanceof JsonObject ? (JsonObject) error.get("details") : null;
            return new ApiError(code != null ? code : "http." + response.code(), response.code(), details);
        } catch (IOException e) {
            return DefaultSettings.INSTANCE;
        } catch (RuntimeException e) {
            // A reply that is not JSON.
            return new ApiError("response.invalid", 502, null);
        }
    }

    public final Result execute(String method, String deviceId, Converter fill) {
        return request(method, deviceId, fill);
    }

    public final Result call(String method, String deviceId, Converter fill) {
        return request(method, deviceId, fill);
    }

    /** Tells the backend whether the viewer allows telemetry and crash reports. */
    public final Result reportSettings(boolean telemetry, boolean crashReports) {
        return request("settings", null, new DispatchTask2(28, Boolean.valueOf(telemetry), Boolean.valueOf(crashReports)));
    }

    /** The device as the backend sees it: its id, model, system and app version. */
    public final JsonObject describeDevice(Token token) {
        JsonObject device = new JsonObject();
        device.addString("id", this.identityStore.prefs.getString("device_id", null));
        device.addString("model", Build.MODEL);
        device.addString("os", token != null ? token.value : null);
        device.addString("app_version", "0.3.54");
        return device;
    }

    public final JsonObject deviceJson(Token token) {
        return describeDevice(token);
    }

    public final JsonObject buildDeviceJson(Token token) {
        return describeDevice(token);
    }

    /** The session in a sign-in or link reply; null when the reply carries none yet. */
    public static ApiModel parse(JsonObject json) {
        String deviceId = optString("device_id", json);
        if (deviceId == null) {
            return null;
        }
        return new ApiModel(deviceId, optString("email", json), optString("locale", json), optString("obfuscated_id", json));
    }

    /** The value of a string field; a missing or null one throws. */
    public static String getString(String key, JsonObject json) {
        String value = optString(key, json);
        if (value == null) {
            throw new IllegalArgumentException("missing " + key);
        }
        return value;
    }

    public static String requireString(String key, JsonObject json) {
        return getString(key, json);
    }

    /** The value of a string field, or null when it is missing or null. */
    public static String optString(String key, JsonObject json) {
        JsonElement element = json.get(key);
        if (element == null || element instanceof EmptyInstance) {
            return null;
        }
        return element.getAsString();
    }

    public static String getOptionalString(String key, JsonObject json) {
        return optString(key, json);
    }

    /** A boolean field; a missing one is false. */
    public static boolean getBoolean(String key, JsonObject json) {
        JsonElement element = json.get(key);
        return element != null && !(element instanceof EmptyInstance) && element.getAsBoolean();
    }
}
