package app.core;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

/**
 * Holder whose parts depend on the constructor, as its callers use it. The history store
 * (repository, channel access, parental gate, services) writes watch progress and viewings; the
 * backup exporter (context, library database, JSON codec) writes the backup's sections; the lazy
 * cache keeps one value for the key it was made for.
 */
public final class EventBus {
    public final Object source;
    public final Object repository;
    public final Object target;
    public final Object registry;
    public final Object services;
    public final Object store;
    public final Object keySource;
    public final Object valueFactory;
    public Object cachedKey;
    public Object cachedValue;

    /** The history store. */
    public EventBus(SourceRepository library, ChannelAccess channels, ParentalGate parental, ServiceFactory services) {
        this.source = library;
        this.repository = library;
        this.target = channels;
        this.registry = parental;
        this.services = services;
        this.store = null;
        this.keySource = null;
        this.valueFactory = null;
    }

    /** The backup exporter. */
    public EventBus(Context context, LibraryDatabase database) {
        this.source = context;
        this.repository = context;
        this.target = database;
        this.registry = new Codec();
        this.services = null;
        this.store = database.codec;
        this.keySource = null;
        this.valueFactory = null;
    }

    /** The lazy cache: keySource gives the current key, valueFactory the value for it. */
    public EventBus(Object keySource, Object valueFactory) {
        this.source = null;
        this.repository = null;
        this.target = null;
        this.registry = null;
        this.services = null;
        this.store = null;
        this.keySource = keySource;
        this.valueFactory = valueFactory;
    }

    /** Writes one backup section: its name, then the rows that task writes, as an array. */
    public static void runSequence(JsonWriter writer, String name, ResultTask task) {
        try {
            writer.name(name);
            writer.beginArray();
            task.call();
            writer.endArray();
        } catch (java.io.IOException e) {
            throw EventBus.<RuntimeException>sneakyThrow(e);
        }
    }

    /** Passes the writer's IOException on unchanged, as the Kotlin callers expect. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    private LibraryDatabase database() {
        return ((SourceRepository) this.source).getDatabase();
    }

    /** Moves the end of the stored viewing of subject that started at started. */
    public final void endViewing(long started, long ended, String subject) {
        ContentValues values = new ContentValues();
        values.put("ended", Long.valueOf(ended));
        ((LibraryDatabase) database().playlistImporter.source).getWritableDatabase()
                .update("viewings", values, "subject=? AND started=?", new String[]{subject, String.valueOf(started)});
    }

    /** The same as markProgress, under the sync applier's name for it. */
    public final void saveWatchProgress(HistoryEntry progress, boolean markWatched) {
        markProgress(progress, markWatched);
    }

    /**
     * Stores the watch progress of a channel or a media entry in the history, and for a media entry
     * its watch state (watched when asked, or from 95% of its duration on).
     */
    public final void markProgress(HistoryEntry progress, boolean markWatched) {
        LibraryDatabase database = database();
        SQLiteDatabase db = database.getWritableDatabase();
        CatalogItem entry = progress.getEntry();
        ContentValues values = new ContentValues();
        values.put("id", progress.getId());
        values.put("position", Long.valueOf(progress.getPosition()));
        values.put("duration", Long.valueOf(progress.getDuration()));
        values.put("updated", Long.valueOf(progress.getUpdated()));
        values.put("entry", entry == null ? null : database.codec.encryptText(SourceResolver.gsonInstance.toJson(entry)));
        values.put("channel_id", progress.getChannelId());
        db.beginTransaction();
        try {
            db.insertWithOnConflict("history", null, values, SQLiteDatabase.CONFLICT_REPLACE);
            if (entry != null) {
                long duration = Math.max(progress.getDuration(), 0L);
                boolean completed = markWatched || (duration > 0 && progress.getPosition() >= duration * 0.95);
                ContentValues watch = new ContentValues();
                watch.put("id", progress.getId());
                watch.put("position", Long.valueOf(progress.getPosition()));
                watch.put("duration", Long.valueOf(duration));
                watch.put("completed", Integer.valueOf(completed ? 1 : 0));
                watch.put("updated", Long.valueOf(progress.getUpdated()));
                db.insertWithOnConflict("media_watch", null, watch, SQLiteDatabase.CONFLICT_REPLACE);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /** Trims the history and the viewings to the viewer's history policy. */
    public final void commit() {
        LibraryDatabase database = database();
        new HistoryPruner(database, System.currentTimeMillis()).convert(database.getWritableDatabase());
    }

    /** The trim that an earlier write could not run. */
    public final void refreshHistory() {
        commit();
    }

    /** How long an SSDP search listens for answers when its caller gives no time. */
    public static final long SSDP_SEARCH_WINDOW_MS = 3000L;

    /**
     * Where the search's M-SEARCH goes: unset, the SSDP multicast group of the client (port 1900),
     * as the viewer's device sends it; a test points it at a stand-in server on this machine.
     */
    public static volatile java.net.InetSocketAddress ssdpTarget;

    /** search with the default listening time when mask bit 0 is set. */
    public static java.util.List search$default(DeviceLookup lookup, Long windowMs, int mask) {
        long window = (mask & 1) != 0 || windowMs == null ? SSDP_SEARCH_WINDOW_MS : windowMs.longValue();
        return search(lookup, window);
    }

    /**
     * Searches the local network for DLNA media servers (the ssdp() of a MediaServerController):
     * an M-SEARCH request goes to the SSDP multicast group, and answers are read for windowMs.
     * Each server (by its SSDP uuid) is listed once, in the order it answered, with the name,
     * model and UDN its description gives (lookup.deviceLoader), found at the description address
     * it announced. A server whose description cannot be read is left out. Runs on a background
     * thread; the client is closed before the descriptions are read.
     */
    public static java.util.List search(DeviceLookup lookup, long windowMs) {
        java.util.LinkedHashMap<String, String> locations = new java.util.LinkedHashMap<>();
        SsdpClient client = (SsdpClient) lookup.clientFactory.call();
        try {
            byte[] request = ProviderUtils.buildSsdpSearchRequest();
            java.net.InetSocketAddress target = ssdpTarget != null ? ssdpTarget : new java.net.InetSocketAddress((java.net.InetAddress) client.getHolder(), 1900);
            client.getSocket().send(new java.net.DatagramPacket(request, request.length, target));
            long end = System.nanoTime() + windowMs * 1_000_000L;
            while (System.nanoTime() - end < 0) {
                SsdpReply reply = client.receive2();
                SsdpResponse response = reply == null ? null : ProviderUtils.parseSsdpResponse(reply.data);
                if (response != null && !locations.containsKey(response.uuid)) {
                    locations.put(response.uuid, response.location);
                }
            }
        } catch (java.io.IOException e) {
            throw new java.io.UncheckedIOException(e);
        } finally {
            client.close();
        }
        java.util.ArrayList found = new java.util.ArrayList();
        for (java.util.Map.Entry<String, String> answer : locations.entrySet()) {
            UpnpDevice device;
            try {
                device = (UpnpDevice) lookup.deviceLoader.convert(answer.getValue());
            } catch (Exception unreadable) {
                continue;
            }
            String udn = device.udn == null || kotlin.text.StringsKt.isBlank(device.udn) ? answer.getKey() : device.udn;
            String name = device.friendlyName == null ? "" : device.friendlyName;
            found.add(new FoundServer(udn, name, answer.getValue(), device.modelName == null ? "" : device.modelName));
        }
        return found;
    }
}
