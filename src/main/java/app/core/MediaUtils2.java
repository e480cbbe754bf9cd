package app.core;

import java.time.Instant;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;

/**
 * Static helpers.
 */
public final class MediaUtils2 {
    private MediaUtils2() {
    }

    /** The first match of matcher in input at or after from, or null when there is none. */
    public static RegexMatchResult findMatch(Matcher matcher, int from, CharSequence input) {
        if (!matcher.find(from)) {
            return null;
        }
        return new RegexMatchResult(matcher, input);
    }

    /** Whether the source is an M3U playlist kept as an imported file (orbit-m3u://id) rather than an address. */
    public static boolean isValidM3uSource(Config source) {
        return source.getKind() == ServerType.M3U && ImportFileStore.idOf(source.getAddress()) != null;
    }

    /** isValidM3uSource under the wizard's name for it. */
    public static boolean isLocalPlaylist(Config source) {
        return isValidM3uSource(source);
    }

    private static JsonElement member(JsonObject json, String key) {
        JsonElement value = json == null ? null : json.get(key);
        return value == null || value.isJsonNull() ? null : value;
    }

    private static String text(JsonObject json, String key) {
        JsonElement value = member(json, key);
        return value instanceof JsonPrimitive ? value.getAsString() : null;
    }

    private static long number(JsonObject json, String key) {
        JsonElement value = member(json, key);
        try {
            return value instanceof JsonPrimitive ? (long) value.getAsDouble() : 0L;
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    private static String orEmpty(String value) {
        return value == null ? "" : value;
    }

    private static long epochMs(String isoTime) {
        try {
            return isoTime == null ? 0L : Instant.parse(isoTime).toEpochMilli();
        } catch (RuntimeException e) {
            return 0L;
        }
    }

    /**
     * A media server item's watch state from its UserData: the position and length (given in
     * 100-nanosecond ticks) in milliseconds, whether it was played, and when.
     */
    public static MediaWatchState parseUserData(JsonObject item) {
        JsonElement data = member(item, "UserData");
        JsonObject userData = data instanceof JsonObject ? (JsonObject) data : new JsonObject();
        String id = text(item, "Id");
        JsonElement played = member(userData, "Played");
        return new MediaWatchState(id == null ? "" : id, number(userData, "PlaybackPositionTicks") / 10000L,
                number(item, "RunTimeTicks") / 10000L, played instanceof JsonPrimitive && played.getAsBoolean(),
                epochMs(text(userData, "LastPlayedDate")));
    }

    /**
     * A media server item as a catalogue entry of the source sourceId, keyed "sourceId:itemId";
     * null for an item that is not a film, a series or an episode. None is a folder: a series opens its
     * details with its episodes.
     */
    public static CatalogItem parseMediaItem(String sourceId, JsonObject item) {
        String type = text(item, "Type");
        ItemType kind = "Movie".equals(type) ? ItemType.MOVIE : "Series".equals(type) ? ItemType.SERIES : "Episode".equals(type) ? ItemType.EPISODE : null;
        String id = text(item, "Id");
        if (kind == null || id == null || id.isEmpty()) {
            return null;
        }
        String name = text(item, "Name");
        ArrayList genres = new ArrayList();
        JsonElement genreList = member(item, "Genres");
        if (genreList instanceof ValueList) {
            for (Object genre : ((ValueList) genreList).items) {
                if (genre instanceof JsonPrimitive) {
                    genres.add(((JsonPrimitive) genre).getAsString());
                }
            }
        }
        String genre = String.join(", ", genres);
        String year = text(item, "ProductionYear");
        String rating = text(item, "CommunityRating");
        JsonElement imageTags = member(item, "ImageTags");
        String poster = imageTags instanceof JsonObject && text((JsonObject) imageTags, "Primary") != null
                ? "/Items/" + JellyfinClient.urlEncode(id) + "/Images/Primary?tag=" + JellyfinClient.urlEncode(text((JsonObject) imageTags, "Primary")) : "";
        String category = kind == ItemType.EPISODE ? text(item, "SeriesName") : genres.isEmpty() ? "" : (String) genres.get(0);
        return new CatalogItem(sourceId + ":" + id, sourceId, id, name == null ? "" : name, kind, category == null ? "" : category,
                poster, orEmpty(text(item, "Overview")), orEmpty(year), orEmpty(rating), "", "", (int) number(item, "ParentIndexNumber"), (int) number(item, "IndexNumber"),
                number(item, "RunTimeTicks") / 10000000L, epochMs(text(item, "DateCreated")), null, false, null, null, genre,
                kind == ItemType.SERIES ? (int) number(item, "ChildCount") : 0, null, 0x2010000);
    }

    /** The films, series and episodes among the items of a media server reply, in order. */
    public static List toItems(String sourceId, ValueList items) {
        ArrayList entries = new ArrayList();
        for (Object element : items.items) {
            if (element instanceof JsonObject) {
                CatalogItem entry = parseMediaItem(sourceId, (JsonObject) element);
                if (entry != null) {
                    entries.add(entry);
                }
            }
        }
        return entries;
    }

    public static List mapItemsToModels(String sourceId, ValueList items) {
        return toItems(sourceId, items);
    }

    /**
     * When a recording's provider refuses the stream and no retry is left: the viewer is asked to
     * yield only for a connection limit, while other streams hold the account, and only once;
     * otherwise the recording fails with the error.
     */
    /**
     * A refused live stream while recordings (holders) hold the account's connections: the error
     * the viewer is shown, which names the limit; null for any other failure.
     */
    public static ProviderException buildRecordingRefusedError(Throwable error, List holders) {
        if (error instanceof ProviderException && ((ProviderException) error).type == ErrorType.CONNECTION_LIMIT && !holders.isEmpty()) {
            return (ProviderException) error;
        }
        return null;
    }

    public static ConflictResolution resolveRecordingConflict(ProviderException error, List holders, boolean askedViewer) {
        if (error.type == ErrorType.CONNECTION_LIMIT && !holders.isEmpty() && !askedViewer) {
            return AskViewer.INSTANCE;
        }
        return new ErrorMarker(error);
    }

    /**
     * Checks the backend's signature of an entitlement answer for this device: SHA256withECDSA by
     * the key in pem (Base64 X.509), over the device key and the answer's fields, one per line.
     * The signature is Base64, either DER or the 64-byte r||s form.
     */
    public static boolean verifyEntitlementSignature(String deviceKey, boolean premium, String until, String state, String source, boolean cancelled, String serverNow, String sig, String pem) throws java.security.GeneralSecurityException {
        String payload = deviceKey + "\n" + premium + "\n" + (until == null ? "" : until) + "\n" + (state == null ? "" : state) + "\n"
                + (source == null ? "" : source) + "\n" + cancelled + "\n" + serverNow;
        java.security.PublicKey key = java.security.KeyFactory.getInstance("EC")
                .generatePublic(new java.security.spec.X509EncodedKeySpec(android.util.Base64.decode(pem, android.util.Base64.DEFAULT)));
        byte[] signature = android.util.Base64.decode(sig, android.util.Base64.DEFAULT);
        if (signature.length == 64) {
            signature = rawToDer(signature);
        }
        java.security.Signature verifier = java.security.Signature.getInstance("SHA256withECDSA");
        verifier.initVerify(key);
        verifier.update(payload.getBytes(java.nio.charset.StandardCharsets.UTF_8));
        return verifier.verify(signature);
    }

    private static byte[] rawToDer(byte[] raw) {
        byte[] r = derInteger(java.util.Arrays.copyOfRange(raw, 0, 32));
        byte[] s = derInteger(java.util.Arrays.copyOfRange(raw, 32, 64));
        byte[] der = new byte[2 + r.length + s.length];
        der[0] = 0x30;
        der[1] = (byte) (r.length + s.length);
        System.arraycopy(r, 0, der, 2, r.length);
        System.arraycopy(s, 0, der, 2 + r.length, s.length);
        return der;
    }

    private static byte[] derInteger(byte[] value) {
        byte[] bytes = new java.math.BigInteger(1, value).toByteArray();
        byte[] out = new byte[2 + bytes.length];
        out[0] = 0x02;
        out[1] = (byte) bytes.length;
        System.arraycopy(bytes, 0, out, 2, bytes.length);
        return out;
    }

    /** A setting's value as the settings screens show it (the web panel's display values). */
    public static String createItem(android.content.Context context, Setting setting, JsonElement value) {
        return SettingFormat.formatSettingValue(context, setting, value);
    }

    public static String formatValue(android.content.Context context, Setting setting, JsonElement value) {
        return SettingFormat.formatSettingValue(context, setting, value);
    }

    /**
     * The order the guide lists channel groups in: the three fixed groups (favourites, all,
     * recent) first, then the panel's own groups, leaving out those three and "custom" so that
     * nothing is listed twice.
     */
    public static List<String> mergePanelOrder(List<String> panel) {
        ArrayList<String> order = new ArrayList<>();
        order.add(GroupLabels.FAVORITES);
        order.add(GroupLabels.ALL);
        order.add(GroupLabels.RECENT);
        for (String group : panel) {
            if (!order.subList(0, 3).contains(group) && !"custom".equals(group)) {
                order.add(group);
            }
        }
        return order;
    }

    /** A channel group's label as the guide shows it (GroupLabels.getGroupLabel). */
    public static String groupLabel(android.content.Context context, String group) {
        return GroupLabels.getGroupLabel(context, group);
    }

    /**
     * The message resource for a storage place that failed its check: a refused share login, an
     * unreachable network folder, a refused write, else the generic not-writable text.
     */
    public static int getErrorMessageRes(Throwable error) {
        switch (AppInitializer.errorCode(error)) {
            case "login_refused":
                return bg.orbit.tv.R.string.storage_share_login_refused;
            case "unreachable":
                return bg.orbit.tv.R.string.provider_record_network_folder_unavailable;
            case "write_denied":
                return bg.orbit.tv.R.string.provider_record_write_denied;
            default:
                return bg.orbit.tv.R.string.main_network_folder_is_not_writable_check_the_73aaa1;
        }
    }
    /**
     * An HLS media playlist of the entries (SequenceEntry, oldest first): the target duration in
     * whole seconds (at least 1), the media sequence of the first entry, each entry's tags before
     * its EXTINF line, and the end tag when the stream has ended.
     */
    public static String buildM3u8Playlist(List entries, double targetDuration, long mediaSequence, boolean ended) {
        int rounded = (int) Math.ceil(targetDuration);
        if (rounded < 1) {
            rounded = 1;
        }
        StringBuilder sb = new StringBuilder();
        sb.append("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:").append(rounded);
        sb.append("\n#EXT-X-MEDIA-SEQUENCE:").append(mediaSequence).append("\n");
        for (Object item : entries) {
            SequenceEntry entry = (SequenceEntry) item;
            if (!entry.tags.isEmpty()) {
                sb.append(entry.tags);
                if (!entry.tags.endsWith("\n")) {
                    sb.append("\n");
                }
            }
            sb.append("#EXTINF:").append(entry.seconds).append(",\n").append(entry.name).append("\n");
        }
        if (ended) {
            sb.append("#EXT-X-ENDLIST\n");
        }
        return sb.toString();
    }

    /**
     * Schedules the daily refresh job (the account's entitlements, or the daily telemetry without
     * an account) under jobId, once a day when a network is there; a job already scheduled under
     * that id stays unless replace.
     */
    public static void scheduleDailyRefresh(android.content.Context context, int jobId, boolean replace) {
        android.app.job.JobScheduler scheduler = context.getSystemService(android.app.job.JobScheduler.class);
        if (!replace && scheduler.getPendingJob(jobId) != null) {
            return;
        }
        scheduler.schedule(new android.app.job.JobInfo.Builder(jobId,
                new android.content.ComponentName(context, bg.orbit.tv.diagnostics.DailyRefreshJob.class))
                .setRequiredNetworkType(android.app.job.JobInfo.NETWORK_TYPE_ANY)
                .setPeriodic(86400000L)
                .build());
    }
}
