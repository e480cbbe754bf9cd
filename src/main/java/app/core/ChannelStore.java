package app.core;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import kotlin.jvm.functions.Function2;

/**
 * The library's channel rows: each channel of a source is one row of source_channels (radio
 * stations of source_stations), in list order, its data the channel's JSON sealed by the channel
 * cipher. Rows that no longer open are skipped and counted.
 */
public final class ChannelStore {
    public final AesGcmCodec fallback;
    public final TokenCipher codec;

    /** Shares equal strings (group names, catch-up types) between the channels of one read. */
    public static final class Interner {
        public final HashMap pool = new HashMap();

        public final String intern(String value) {
            if (value == null) {
                return null;
            }
            Object shared = pool.putIfAbsent(value, value);
            return shared == null ? value : (String) shared;
        }
    }

    public ChannelStore(AesGcmCodec fallback, TokenCipher codec) {
        this.fallback = fallback;
        this.codec = codec;
    }

    /** The channel of a row, or null when its data does not open. */
    public final Channel decode(byte[] data) {
        try {
            return SourceResolver.gsonInstance.fromJson(codec.decrypt(data), Channel.class);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The channels of the rows matching where, in list order, from offset on and at most limit of
     * them; withStations adds the radio stations that match.
     */
    public static WholeItems queryChannels(ChannelStore store, SQLiteDatabase db, String where, String[] args, int offset, int limit, boolean withStations) {
        String rows = withStations
                ? "(SELECT source_id,ordinal,channel_id,data,group_name FROM source_channels UNION ALL SELECT source_id,ordinal+1000000,channel_id,data,group_name FROM source_stations)"
                : "source_channels";
        Cursor cursor = db.rawQuery("SELECT data FROM " + rows + " WHERE " + where + " ORDER BY source_id,ordinal LIMIT ? OFFSET ?",
                concat(args, String.valueOf(limit), String.valueOf(offset)));
        return store.read(cursor, null);
    }

    public static WholeItems queryChannelPage(ChannelStore store, SQLiteDatabase db, String where, String[] args, int offset, int limit, boolean withStations) {
        return queryChannels(store, db, where, args, offset, limit, withStations);
    }

    public static WholeItems query(ChannelStore store, SQLiteDatabase db, String where, String[] args, int offset, int limit, boolean withStations) {
        return queryChannels(store, db, where, args, offset, limit, withStations);
    }

    /** One page of a source's channels, their strings shared through interner. */
    public final WholeItems queryChannelRange(SQLiteDatabase db, String sourceId, int offset, int limit, Interner interner) {
        return read(db.rawQuery("SELECT data FROM source_channels WHERE source_id=? ORDER BY ordinal LIMIT ? OFFSET ?",
                new String[]{sourceId, String.valueOf(limit), String.valueOf(offset)}), interner);
    }

    /** One page of a source's radio stations. */
    public final WholeItems queryStationRange(SQLiteDatabase db, String sourceId, int offset, int limit, Interner interner) {
        return read(db.rawQuery("SELECT data FROM source_stations WHERE source_id=? ORDER BY ordinal LIMIT ? OFFSET ?",
                new String[]{sourceId, String.valueOf(limit), String.valueOf(offset)}), interner);
    }

    private WholeItems read(Cursor cursor, Interner interner) {
        ArrayList items = new ArrayList();
        int skipped = 0;
        try {
            while (cursor.moveToNext()) {
                Channel channel = decode(cursor.getBlob(0));
                if (channel == null) {
                    skipped++;
                } else if (interner == null) {
                    items.add(channel);
                } else {
                    items.add(Channel.copy(channel, null, null, null, interner.intern(channel.getGroup()), null, null, null, null, null, null,
                            interner.intern(channel.getCatchupType()), null, 0x3FFF & ~0x8 & ~0x800));
                }
            }
        } finally {
            cursor.close();
        }
        return new WholeItems(skipped, items);
    }

    /** Pages through pager (offset, limit) until a page comes back short, checking cancel between pages. */
    public static WholeItems collectAll(ResultTask cancel, Function2 pager) {
        ArrayList items = new ArrayList();
        int skipped = 0;
        for (int offset = 0; ; offset += 500) {
            if (cancel != null) {
                cancel.call();
            }
            WholeItems page = (WholeItems) pager.invoke(offset, 500);
            items.addAll(page.items);
            skipped += page.skipped;
            if (page.items.size() + page.skipped < 500) {
                return new WholeItems(skipped, items);
            }
        }
    }

    /** Runs task inside a non-exclusive transaction of db. */
    public static Object runInTransaction(SQLiteDatabase db, Converter task) {
        db.beginTransactionNonExclusive();
        try {
            Object result = task.convert(db);
            db.setTransactionSuccessful();
            return result;
        } finally {
            db.endTransaction();
        }
    }

    /** Replaces a source's channel rows with channels, in their order. */
    public final void replaceChannels(SQLiteDatabase db, String sourceId, Iterable channels) {
        db.delete("source_channels", "source_id=?", new String[]{sourceId});
        int ordinal = 0;
        for (Object item : channels) {
            Channel channel = (Channel) item;
            ContentValues values = new ContentValues();
            values.put("source_id", sourceId);
            values.put("ordinal", ordinal++);
            values.put("channel_id", channel.getId());
            values.put("data", MediaUtils.encodeChannel(codec, sourceId, channel));
            values.put("group_name", channel.getGroup());
            db.insertOrThrow("source_channels", null, values);
        }
    }

    /**
     * Moves a source's channels from the old single blob of its sources row (a JSON list sealed by
     * the fallback codec) to one row each, and clears the blob.
     */
    public final void migrateChannels(SQLiteDatabase db, String sourceId) {
        Cursor cursor = db.rawQuery("SELECT channels FROM sources WHERE id=?", new String[]{sourceId});
        byte[] blob;
        try {
            blob = cursor.moveToFirst() ? cursor.getBlob(0) : null;
        } finally {
            cursor.close();
        }
        if (blob == null || blob.length == 0) {
            return;
        }
        Channel[] channels = SourceResolver.gsonInstance.fromJson(fallback.decryptToString(blob), Channel[].class);
        List list = new ArrayList();
        for (Channel channel : channels) {
            if (channel != null) {
                list.add(channel);
            }
        }
        replaceChannels(db, sourceId, list);
        ContentValues values = new ContentValues();
        values.putNull("channels");
        db.update("sources", values, "id=?", new String[]{sourceId});
    }

    private static String[] concat(String[] args, String... more) {
        String[] all = new String[args.length + more.length];
        System.arraycopy(args, 0, all, 0, args.length);
        System.arraycopy(more, 0, all, args.length, more.length);
        return all;
    }
}
