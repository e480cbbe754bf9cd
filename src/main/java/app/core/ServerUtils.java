package app.core;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

/**
 * Helpers for media server sources (Jellyfin and DLNA): the kinds that can be added, finding a
 * saved DLNA server again by its id, and comparing addresses.
 */
public final class ServerUtils {
    /** The media server kinds offered when adding one, in menu order. */
    public static final ArrayList KINDS = CollectionsKt.arrayListOf(ServerType.JELLYFIN, ServerType.DLNA);

    private ServerUtils() {
    }

    /** The saved DLNA source whose "serverId" option is serverId, or null (always null for a blank id). */
    public static Config findByServerId(String serverId, List configs) {
        if (StringsKt.isBlank(serverId)) {
            return null;
        }
        for (Object item : configs) {
            Config config = (Config) item;
            if (config.getKind() == ServerType.DLNA && serverId.equals(config.getOptions().get("serverId"))) {
                return config;
            }
        }
        return null;
    }

    /** The address as compared between scans: trimmed, host lower-cased, trailing slashes dropped. */
    public static String normalizeAddress(String address) {
        return UriUtils.normalizeAddress(address);
    }
}
