/*
 * Immutable value for one source's connection settings, built either from all eighteen fields or
 * from a bitmask that picks defaults. The copy family returns a new Config: each set mask bit
 * keeps the old value and each clear bit takes the argument, while id and language always carry
 * over. equals and hashCode cover every field. The alias getters let other callers read the same
 * fields under their own names.
 */
package app.core;

import java.util.Map;
import java.util.UUID;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;


/**
 * Connection settings of one source.
 */
public final class Config {
    /**
     * Never replaced by copy; the defaulting constructor fills it with a random UUID string.
     */
    private final String id;
    private final String name;
    private final ServerType kind;
    private final String address;
    private final String epgUrl;
    private final String username;
    private final String password;
    /**
     * These five are not null-checked by the full constructor; the defaulting constructor sets
     * each to a fixed string, empty for all but model.
     */
    private final String mac;
    private final String serial;
    private final String deviceId;
    private final String deviceId2;
    private final String model;
    private final String timezone;
    /**
     * copy has no parameter or mask bit for this field, so a copy always keeps the source's
     * language.
     */
    private final String language;
    private final String userAgent;
    /**
     * The defaulting constructor always gives an empty headers map, while options follows bit
     * 0x10000 there; copy requires both non-null.
     */
    private final Map<String, String> headers;
    private final Map<String, String> options;
    /**
     * Always true from the defaulting constructor; getProfile and includesLocked also return it.
     */
    private final boolean enabled;

    /**
     * 262143 is 0x3FFFF, so every bit the defaulting constructor tests is set, each null argument
     * is replaced by its default, and no null reaches the null checks.
     */
    public Config() {
        this(null, null, null, null, null, null, null, null, 262143);
    }

    /**
     * Builds a new Config from config. For each field that has a mask bit, a set bit keeps
     * config's value and a clear bit takes the argument. Bits 2 through 0x20000 map to name
     * through enabled in declaration order, skipping 0x2000; id and language have no bit and
     * always come from config. For example, mask 0x3FFFD clears only bit 2, so the result differs
     * from config only in name. Every resulting field except enabled must be non-null, including
     * values kept from config, or the checks below throw.
     */
    public static Config copy(Config config, String name, ServerType kind, String address, String epgUrl, String username, String password, String mac, String serial, String deviceId, String deviceId2, String model, String timezone, String userAgent, Map headers, Map options, boolean z, int mask) {
        String id = config.id;
        String name2 = (mask & 2) != 0 ? config.name : name;
        ServerType kind2 = (mask & 4) != 0 ? config.kind : kind;
        String address2 = (mask & 8) != 0 ? config.address : address;
        String epgUrl2 = (mask & 0x10) != 0 ? config.epgUrl : epgUrl;
        String username2 = (mask & 0x20) != 0 ? config.username : username;
        String password2 = (mask & 0x40) != 0 ? config.password : password;
        String mac2 = (mask & 0x80) != 0 ? config.mac : mac;
        String serial2 = (mask & 0x100) != 0 ? config.serial : serial;
        String newDeviceId = (mask & 0x200) != 0 ? config.deviceId : deviceId;
        String deviceId22 = (mask & 0x400) != 0 ? config.deviceId2 : deviceId2;
        String model2 = (mask & 0x800) != 0 ? config.model : model;
        String timezone2 = (mask & 0x1000) != 0 ? config.timezone : timezone;
        String language2 = config.language;
        String userAgent2 = (mask & 0x4000) != 0 ? config.userAgent : userAgent;
        Map headers2 = (mask & 0x8000) != 0 ? config.headers : headers;
        Map options2 = (mask & 0x10000) != 0 ? config.options : options;
        boolean enabled2 = (mask & 0x20000) != 0 ? config.enabled : z;
        // These checks run after merging, so a null argument is accepted whenever its mask bit
        // keeps the old value.
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(name2, "name");
        Intrinsics.checkNotNullParameter(kind2, "kind");
        Intrinsics.checkNotNullParameter(address2, "address");
        Intrinsics.checkNotNullParameter(epgUrl2, "epgUrl");
        Intrinsics.checkNotNullParameter(username2, "username");
        Intrinsics.checkNotNullParameter(password2, "password");
        Intrinsics.checkNotNullParameter(mac2, "mac");
        Intrinsics.checkNotNullParameter(serial2, "serial");
        Intrinsics.checkNotNullParameter(newDeviceId, "deviceId");
        Intrinsics.checkNotNullParameter(deviceId22, "deviceId2");
        Intrinsics.checkNotNullParameter(model2, "model");
        Intrinsics.checkNotNullParameter(timezone2, "timezone");
        Intrinsics.checkNotNullParameter(language2, "language");
        Intrinsics.checkNotNullParameter(userAgent2, "userAgent");
        Intrinsics.checkNotNullParameter(headers2, "headers");
        Intrinsics.checkNotNullParameter(options2, "options");
        return new Config(id, name2, kind2, address2, epgUrl2, username2, password2, mac2, serial2, newDeviceId, deviceId22, model2, timezone2, language2, userAgent2, headers2, options2, enabled2);
    }

    /** copy under the names other callers use for it. */
    public static Config copy$default(Config config, String name, ServerType kind, String address, String epgUrl, String username, String password, String mac, String serial, String deviceId, String deviceId2, String model, String timezone, String userAgent, Map headers, Map options, boolean z, int mask) {
        return copy(config, name, kind, address, epgUrl, username, password, mac, serial, deviceId, deviceId2, model, timezone, userAgent, headers, options, z, mask);
    }

    /**
     * copyWith and copyDefault, like copy$default, only forward to copy, so the mask rule there
     * applies unchanged.
     */
    public static Config copyWith(Config config, String name, ServerType kind, String address, String epgUrl, String username, String password, String mac, String serial, String deviceId, String deviceId2, String model, String timezone, String userAgent, Map headers, Map options, boolean z, int mask) {
        return copy(config, name, kind, address, epgUrl, username, password, mac, serial, deviceId, deviceId2, model, timezone, userAgent, headers, options, z, mask);
    }

    public static Config copyDefault(Config config, String name, ServerType kind, String address, String epgUrl, String username, String password, String mac, String serial, String deviceId, String deviceId2, String model, String timezone, String userAgent, Map headers, Map options, boolean z, int mask) {
        return copy(config, name, kind, address, epgUrl, username, password, mac, serial, deviceId, deviceId2, model, timezone, userAgent, headers, options, z, mask);
    }

    public final String getAddress() {
        return this.address;
    }

    public final String getDeviceId() {
        return this.deviceId;
    }

    public final String getDeviceId2() {
        return this.deviceId2;
    }

    public final boolean isEnabled() {
        return this.enabled;
    }

    /**
     * Compares all eighteen fields in declaration order and returns false at the first difference;
     * strings and maps go through Intrinsics.areEqual, which treats two nulls as equal.
     */
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Config)) {
            return false;
        }
        Config config = (Config) o;
        if (!Intrinsics.areEqual(this.id, config.id)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.name, config.name)) {
            return false;
        }
        if (this.kind != config.kind) {
            return false;
        }
        if (!Intrinsics.areEqual(this.address, config.address)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.epgUrl, config.epgUrl)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.username, config.username)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.password, config.password)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.mac, config.mac)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.serial, config.serial)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.deviceId, config.deviceId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.deviceId2, config.deviceId2)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.model, config.model)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.timezone, config.timezone)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.language, config.language)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.userAgent, config.userAgent)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.headers, config.headers)) {
            return false;
        }
        if (Intrinsics.areEqual(this.options, config.options)) {
            return this.enabled == config.enabled;
        }
        return false;
    }

    public final String getEpgUrl() {
        return this.epgUrl;
    }

    public final Map getHeaders() {
        return this.headers;
    }

    public final String getId() {
        return this.id;
    }

    /**
     * Chains the string fields through StringBuilders.hashStep with factor 31, in the same order
     * equals uses. It adds the headers and options hashes, each after a multiply by 31, and ends
     * with 1231 or 1237 for enabled, as Boolean.hashCode does.
     */
    public int hashCode() {
        int clampRange = StringBuilders.hashStep((this.kind.hashCode() + StringBuilders.hashStep(this.id.hashCode() * 31, 31, this.name)) * 31, 31, this.address);
        return ((this.options.hashCode() + ((this.headers.hashCode() + StringBuilders.hashStep(StringBuilders.hashStep(StringBuilders.hashStep(StringBuilders.hashStep(StringBuilders.hashStep(StringBuilders.hashStep(StringBuilders.hashStep(StringBuilders.hashStep(StringBuilders.hashStep(StringBuilders.hashStep(StringBuilders.hashStep(clampRange, 31, this.epgUrl), 31, this.username), 31, this.password), 31, this.mac), 31, this.serial), 31, this.deviceId), 31, this.deviceId2), 31, this.model), 31, this.timezone), 31, this.language), 31, this.userAgent)) * 31)) * 31) + (this.enabled ? 1231 : 1237);
    }

    public final ServerType getKind() {
        return this.kind;
    }

    public final String getLanguage() {
        return this.language;
    }

    public final String getMac() {
        return this.mac;
    }

    public final String getModel() {
        return this.model;
    }

    public final String getName() {
        return this.name;
    }

    public final Map getOptions() {
        return this.options;
    }

    public final String getPassword() {
        return this.password;
    }

    public final String getSerial() {
        return this.serial;
    }

    public final String getTimezone() {
        return this.timezone;
    }

    public final String getUserAgent() {
        return this.userAgent;
    }

    public final String getUsername() {
        return this.username;
    }

    // The same fields under the names other callers read them by.

    public final String id() {
        return this.id;
    }

    /**
     * Returns the id, not epgUrl.
     */
    public final String getEpgId() {
        return this.id;
    }

    /** The id that a media server's items are filed under: the source's own id. */
    public final String getServerId() {
        return this.id;
    }

    public final String getLabel() {
        return this.name;
    }

    public final ServerType getType() {
        return this.kind;
    }

    /**
     * Returns kind, the same ServerType as getKind.
     */
    public final ServerType getCatchUpWindow() {
        return this.kind;
    }

    public final String getUrl() {
        return this.address;
    }

    public final String getLocation() {
        return this.address;
    }

    public final Map getSettings() {
        return this.options;
    }

    /**
     * getProfile and includesLocked both return the enabled flag.
     */
    public final boolean getProfile() {
        return this.enabled;
    }

    public final boolean includesLocked() {
        return this.enabled;
    }

    /**
     * Shows only id and kind; credentials, address and the other fields are left out of the text.
     */
    public String toString() {
        return "SourceConfig(id=" + this.id + ", kind=" + this.kind + ")";
    }

    /**
     * Only id, name, kind, address, epgUrl, username, password and options are null-checked here;
     * the other strings and headers are stored as given, yet headers must be non-null for
     * hashCode, and every field must be for copy.
     */
    public Config(String id, String name, ServerType kind, String address, String epgUrl, String username, String password, String mac, String serial, String deviceId, String deviceId2, String model, String timezone, String language, String userAgent, Map headers, Map options, boolean enabled) {
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(kind, "kind");
        Intrinsics.checkNotNullParameter(address, "address");
        Intrinsics.checkNotNullParameter(epgUrl, "epgUrl");
        Intrinsics.checkNotNullParameter(username, "username");
        Intrinsics.checkNotNullParameter(password, "password");
        Intrinsics.checkNotNullParameter(options, "options");
        this.id = id;
        this.name = name;
        this.kind = kind;
        this.address = address;
        this.epgUrl = epgUrl;
        this.username = username;
        this.password = password;
        this.mac = mac;
        this.serial = serial;
        this.deviceId = deviceId;
        this.deviceId2 = deviceId2;
        this.model = model;
        this.timezone = timezone;
        this.language = language;
        this.userAgent = userAgent;
        this.headers = headers;
        this.options = options;
        this.enabled = enabled;
    }

    /**
     * Each set bit in ignore swaps its argument for a default: 1 gives a random UUID id, 2 the
     * name Playlist, 4 ServerType.M3U, 8 through 0x40 an empty address, epgUrl, username and
     * password, and 0x10000 an empty options map. The device, model, timezone, language, user
     * agent and headers fields always get fixed defaults, and enabled is always true. For example,
     * ignore 0x41 with the other arguments given yields a new UUID and an empty password.
     */
    public Config(String id, String name, ServerType kind, String address, String epgUrl, String username, String password, Map options, int ignore) {
        this((ignore & 1) != 0 ? UUID.randomUUID().toString() : id, (ignore & 2) != 0 ? "Playlist" : name, (ignore & 4) != 0 ? ServerType.M3U : kind, (ignore & 8) != 0 ? "" : address, (ignore & 0x10) != 0 ? "" : epgUrl, (ignore & 0x20) != 0 ? "" : username, (ignore & 0x40) != 0 ? "" : password, "", "", "", "", "MAG200", "Europe/Sofia", "bg", "", MapsKt.emptyMap(), (ignore & 0x10000) != 0 ? MapsKt.emptyMap() : options, true);
    }
}
