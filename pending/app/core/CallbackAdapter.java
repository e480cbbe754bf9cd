package app.core;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import bg.orbit.tv.MainActivity;

import java.util.ArrayList;
import java.util.HashMap;

import kotlin.jvm.internal.FunctionReferenceImpl;

/**
 * One adapter implements many callbacks. kind picks the branch and fixes the runtime type target
 * must have. A mismatched pairing throws ClassCastException.
 */
public final class CallbackAdapter implements Loader, Consumer3, LongProvider, TimedCallback, ValueConsumer, ActionConsumer, TaskCallable {
    public final int kind;
    public final Object target;

    public CallbackAdapter(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public void handleResult(Object obj) {
        ChannelTaskHolder holder = (ChannelTaskHolder) this.target;
        MainActionTask task = (MainActionTask) holder.lookup;
        PermissionStep step = (PermissionStep) holder.sink;
        MainActivity mainActivity = (MainActivity) holder.filter;
        // sink is cleared before anything else, so no outcome leaves a stale permission step
        // behind.
        holder.sink = null;
        // Nothing happens when no callback is pending.
        if (((DialogCallback) holder.source) != null) {
            // With the reminders channel off, the pending callback is dropped and the fallback
            // task runs.
            if (!NotificationSettings.isChannelEnabled(mainActivity, "programme_reminders")) {
                holder.source = null;
                holder.sink = null;
                task.call();
            } else {
                // Fields are cleared before run(), so re-entry during the callback finds nothing
                // pending and it runs only once.
                if (RecordingScheduler2.canScheduleExactAlarms(mainActivity)) {
                    DialogCallback callback = (DialogCallback) holder.source;
                    holder.source = null;
                    holder.sink = null;
                    if (callback != null) {
                        callback.run();
                    }
                    return;
                }
                // After the notification step, alarm permission is requested next. At any other
                // step the flow gives up and runs the fallback task.
                if (step == PermissionStep.NOTIFICATIONS) {
                    holder.requestPermission(PermissionStep.ALARMS);
                } else {
                    holder.source = null;
                    holder.sink = null;
                    task.call();
                }
            }
        }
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
    public Long getLong(int i) {
        Converter converter = (Converter) this.target;
        // Values below 10 get a fixed 3,000. Otherwise the result is converter(5000) + 15,000; a
        // converter returning 5,000 gives 20,000.
        if (i < 10) {
            return 3000L;
        }
        return Long.valueOf(((Number) converter.convert((Object) 5000L)).longValue() + 15000);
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
                for (p9 transportContext : (Iterable<p9>) ((EventStoreDb) (SourceCloseable) initializer.C).inTransaction(new MiscAdapters())) {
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
