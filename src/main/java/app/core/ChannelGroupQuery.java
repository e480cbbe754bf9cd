/*
 * Runs one of two paged reads of a source's channels against the database handed to convert,
 * chosen by mode at construction. Mode 0 first assigns groups to ungrouped channels in batches,
 * then returns group summaries with a count and a hidden flag for each. Any other mode returns a
 * page of channels together with the source's title and a has-more flag. Both paths reject offsets
 * outside 0 to 1000000 and ask for 81 rows, one more than the page size of 80.
 */
package app.core;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.io.CloseableKt;

public final class ChannelGroupQuery implements Converter {
   public final int mode;
   public final LibraryDatabase repository;
   public final String sourceId;
   public final int offset;

   public ChannelGroupQuery(LibraryDatabase repository, String sourceId, int offset, int mode) {
      this.mode = mode;
      this.repository = repository;
      this.sourceId = sourceId;
      this.offset = offset;
   }

   @Override
   public final Object convert(Object obj) {
      switch (this.mode) {
         case 0: {
            SQLiteDatabase tx = (SQLiteDatabase) obj;
            Intrinsics.checkNotNullParameter(tx, "it");
            ChannelStore store = this.repository.channelStore;
            String id = this.sourceId;
            int offset = this.offset;
            // Offsets from 0 up to 1000000 are allowed; anything else fails before the database is
            // touched.
            if (offset < 0 || offset >= 1000001) {
               throw new IllegalArgumentException("Failed requirement.");
            }
            // Handle channels without a group in batches of 80 until none are left.
            while (true) {
               // Checked at the start of each batch, so a cancelled scope stops the loop between
               // batches; when no scope is set, no check runs.
               CancellableScope work = (CancellableScope) CancellableScope.current.get();
               if (work != null) {
                  work.checkCancelled();
               }
               Cursor cursor = tx.rawQuery("SELECT ordinal,data FROM source_channels WHERE source_id=? AND group_name IS NULL ORDER BY ordinal LIMIT 80",
                     new String[]{id});
               List batch;
               try {
                  List builder = CollectionsKt.createListBuilder();
                  while (cursor.moveToNext()) {
                     Long ordinal = cursor.getLong(0);
                     // A row whose data no longer opens counts as having no group.
                     byte[] blob = cursor.getBlob(1);
                     Intrinsics.checkNotNullExpressionValue(blob, "getBlob(...)");
                     Channel stored = store.decode(blob);
                     String groupName = stored == null ? "" : stored.getGroup();
                     builder.add(new Pair(ordinal, groupName));
                  }
                  batch = CollectionsKt.build(builder);
               } catch (Throwable e) {
                  CloseableKt.closeFinally(cursor, e);
                  throw e;
               }
               cursor.close();
               if (batch.isEmpty()) {
                  break;
               }
               // The loop ends only when the query finds no ungrouped rows, so each batch must
               // leave its rows with a group_name that is not null.
               ChannelStore.runInTransaction(tx, new DbTask(10, batch, tx, id));
            }
            // A group name set in channel_settings overrides the channel's own unless it is empty.
            // MIN of the hidden values reports a group as hidden only when every channel in it is
            // hidden, and channels without settings count as not hidden.
            Cursor groupCursor = tx.rawQuery("SELECT COALESCE(NULLIF(s.group_name,''),c.group_name),COUNT(*),MIN(COALESCE(s.hidden,0)) FROM source_channels c LEFT JOIN channel_settings s ON s.id=c.channel_id WHERE c.source_id=? GROUP BY COALESCE(NULLIF(s.group_name,''),c.group_name) ORDER BY MIN(c.ordinal) LIMIT ? OFFSET ?",
                  new String[]{id, String.valueOf(81), String.valueOf(offset)});
            List groups;
            try {
               List builder = CollectionsKt.createListBuilder();
               while (groupCursor.moveToNext()) {
                  String name = groupCursor.getString(0);
                  Intrinsics.checkNotNullExpressionValue(name, "getString(...)");
                  int count = groupCursor.getInt(1);
                  boolean hidden = groupCursor.getInt(2) != 0;
                  builder.add(new ChannelGroupSummary(count, name, hidden));
               }
               groups = CollectionsKt.build(builder);
            } catch (Throwable e) {
               CloseableKt.closeFinally(groupCursor, e);
               throw e;
            }
            groupCursor.close();
            return groups;
         }
         default: {
            SQLiteDatabase db = (SQLiteDatabase) obj;
            Intrinsics.checkNotNullParameter(db, "db");
            ChannelStore store = this.repository.channelStore;
            String id = this.sourceId;
            int offset = this.offset;
            if (offset < 0 || offset >= 1000001) {
               throw new IllegalArgumentException("Failed requirement.");
            }
            List channels = ChannelStore.queryChannels(store, db, "source_id=?", new String[]{id}, offset, 81, false).items;
            List page = CollectionsKt.take(channels, 80);
            // Fetching 81 rows means a further page exists: e.g. 81 rows give the first 80 and
            // hasMore true, while 80 rows give all 80 and false.
            boolean hasMore = channels.size() > 80;
            Config source = this.repository.getSource(id);
            // A missing source or a missing name yields an empty title.
            String title = source == null ? null : source.getName();
            return new ChannelPage(title == null ? "" : title, page, hasMore);
         }
      }
   }
}
