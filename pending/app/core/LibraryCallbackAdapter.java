package app.core;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import bg.orbit.tv.MainActivity;
import java.util.ArrayList;
import java.util.HashMap;
import kotlin.jvm.internal.FunctionReferenceImpl;

/**
 * The kinds of CallbackAdapter that are library code (Media3's subtitle, caption, renderer and
 * listener callbacks and its sniffing data source, Firebase transport's event store): a copy that
 * stays out of the build with the other library copies.
 */
public final class LibraryCallbackAdapter implements Loader, TimedCallback, ValueConsumer, ActionConsumer, TaskCallable {
    public final int kind;
    public final Object target;

    public LibraryCallbackAdapter(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public void accept(Object obj) {
        switch (this.kind) {
            case 9:
                SubtitleSampleQueue queue = (SubtitleSampleQueue) this.target;
                TimeSpan2 span = (TimeSpan2) obj;
                TimedSample sample = new TimedSample(span.startTimeUs, BackupDirectoryFactory.encode(span.segments, span.durationUs));
                queue.samples.add(sample);
                long j = queue.seekPositionUs;
                // Every sample is kept in samples. It is written only when seekPositionUs holds
                // this sentinel or the sample ends at or after the seek position.
                if (j == -9223372036854775807L || span.endTimeUs >= j) {
                    queue.writeSample(sample);
                }
                break;
            case 10:
                ((BandwidthListener) this.target).onSample((TimeSpan2) obj);
                break;
            default:
                ((RendererErrorSink) this.target).onError((RendererException) obj);
                break;
        }
    }

    @Override
    public void notifyAt(long j, ByteBuffer2 buffer) {
        switch (this.kind) {
            case 6:
                CaptionReader.consume(j, buffer, (SampleSink[]) ((TaggedHolder) this.target).secondary);
                break;
            default:
                CaptionReader.consumeCcData(j, buffer, (SampleSink[]) ((MultiTask) this.target).target);
                break;
        }
    }


    @Override
    public Object call() {
        int i = this.kind;
        Object obj = this.target;
        switch (i) {
            case 13:
                EventStoreDb store = (EventStoreDb) ((ClientMetricsSource) obj);
                int defaultId = QueryState.DEFAULT_ID;
                cy0 metrics = new cy0(5, false);
                metrics.C = null;
                metrics.B = new ArrayList();
                metrics.D = null;
                metrics.E = "";
                HashMap map = new HashMap();
                SQLiteDatabase sQLiteDatabaseA = store.getDb();
                sQLiteDatabaseA.beginTransaction();
                QueryState result;
                try {
                    // The drop counts are read inside a transaction, so all rows come from one
                    // consistent view.
                    result = (QueryState) EventStoreDb.tryWithCursor(sQLiteDatabaseA.rawQuery("SELECT log_source, reason, events_dropped_count FROM log_event_dropped", new String[0]), new QueryCallback(8, store, map, metrics));
                    sQLiteDatabaseA.setTransactionSuccessful();
                } finally {
                    sQLiteDatabaseA.endTransaction();
                }
                return result;
            case 14:
                EventStoreDb store2 = (EventStoreDb) ((SourceCloseable) obj);
                // This is the cutoff time. For example, now at 10,000,000 ms and cleanUpAgeMs of
                // 7,000,000 gives 3,000,000; older events go.
                long FunctionReferenceImpl = store2.clock.getTime() - store2.config.cleanUpAgeMs;
                SQLiteDatabase sQLiteDatabaseA2 = store2.getDb();
                sQLiteDatabaseA2.beginTransaction();
                int iDelete;
                try {
                    String[] strArr2 = {String.valueOf(FunctionReferenceImpl)};
                    // Per-transport counts are recorded as MESSAGE_TOO_OLD drops before the
                    // delete. Both happen in the same transaction, so the counts match the rows
                    // removed.
                    Cursor cursorRawQuery = sQLiteDatabaseA2.rawQuery("SELECT COUNT(*), transport_name FROM events WHERE timestamp_ms < ? GROUP BY transport_name", strArr2);
                    try {
                        while (cursorRawQuery.moveToNext()) {
                            int i2 = cursorRawQuery.getInt(0);
                            String string = cursorRawQuery.getString(1);
                            store2.recordDropped(i2, DropReason.MESSAGE_TOO_OLD, string);
                        }
                    } finally {
                        cursorRawQuery.close();
                    }
                    // The same cutoff argument is used as in the count, and the number of deleted
                    // rows is returned.
                    iDelete = sQLiteDatabaseA2.delete("events", "timestamp_ms < ?", strArr2);
                    sQLiteDatabaseA2.setTransactionSuccessful();
                } finally {
                    sQLiteDatabaseA2.endTransaction();
                }
                return Integer.valueOf(iDelete);
            case 15:
                EventStoreDb store3 = (EventStoreDb) ((tE0) obj).i;
                SQLiteDatabase sQLiteDatabaseA3 = store3.getDb();
                sQLiteDatabaseA3.beginTransaction();
                try {
                    // Clearing drop counts and stamping the upload time commit together or not at
                    // all.
                    sQLiteDatabaseA3.compileStatement("DELETE FROM log_event_dropped").execute();
                    sQLiteDatabaseA3.compileStatement("UPDATE global_log_event_state SET last_metrics_upload_ms=" + store3.clock.getTime()).execute();
                    sQLiteDatabaseA3.setTransactionSuccessful();
                    return null;
                } finally {
                    sQLiteDatabaseA3.endTransaction();
                }
            default:
                cy0 initializer = (cy0) obj;
                // Every transport context returned by the transaction is scheduled with the same
                // arguments.
                for (p9 transportContext : (Iterable<p9>) ((EventStoreDb) (SourceCloseable) initializer.C).inTransaction(new TransportContextQuery())) {
                    ((TaggedHolder) initializer.D).schedule(transportContext, 1, false);
                }
                return null;
        }
    }

    @Override
    public void dispatch(Object obj, JB flags) {
        ((PlayerListener) obj).handleEvents((PlayerCore) this.target, new KeyHolder(flags));
    }

    @Override
    public So load() {
        switch (this.kind) {
            case 3:
                return new ProxyDataSource((ResolvedStream) this.target, new ValueSelector(18));
            default:
                return new ContentSniffingSource(((Loader) this.target).load());
        }
    }
}
